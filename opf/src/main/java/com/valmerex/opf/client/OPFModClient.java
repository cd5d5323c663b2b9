/*
 * Client-only setup that registers a factory building an OPFRenderer for each OPF block entity,
 * plus a helper that shows a GuiOPF screen for an entity.
 */
package com.valmerex.opf.client;

import com.valmerex.opf.OPFEntity;
import com.valmerex.opf.init.OPFBlockEntities;
import com.valmerex.opf.client.gui.GuiOPF;

import net.minecraft.client.Minecraft;
import net.minecraft.client.renderer.blockentity.BlockEntityRenderers;
import net.minecraftforge.fml.event.lifecycle.FMLClientSetupEvent;

public class OPFModClient {

    public static void init(FMLClientSetupEvent e) {
        BlockEntityRenderers.m_173590_(OPFBlockEntities.TE_OPF.get(), t -> new OPFRenderer(t));
    }

    public static class OpenGUI {
        /**
         * The constructor does all the work, so creating an instance is the whole action.
         */
        public OpenGUI(OPFEntity te){
            Minecraft.m_91087_().m_91152_(new GuiOPF(te));
        }
    }
}
