package com.valmerex.opf.client;

import com.valmerex.opf.OPFMod;
import com.valmerex.opf.TEOPF;
import com.valmerex.opf.client.gui.GuiOPF;

import net.minecraft.client.Minecraft;
import net.minecraft.client.renderer.blockentity.BlockEntityRenderers;
import net.minecraftforge.fml.event.lifecycle.FMLClientSetupEvent;

public class OPFModClient {

    public static void init(FMLClientSetupEvent e) {
        BlockEntityRenderers.m_173590_(OPFMod.TE_OPF, t -> new OPFRenderer(t));
    }

    public static class OpenGUI {
        public OpenGUI(TEOPF te){
            Minecraft.m_91087_().m_91152_(new GuiOPF(te));
        }
    }
}
