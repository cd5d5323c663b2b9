/*
 * Mod entry point. The constructor binds common setup, client setup, creative tab and command
 * listeners, together with the block, item and block entity registers, to the mod event bus.
 * Common setup adds PacketOPFUpdate to NETWORK, and client setup attaches OPFRenderer to the frame
 * block entity type.
 */
package com.valmerex.opf;

import com.valmerex.opf.client.OPFRenderer;
import com.valmerex.opf.init.OPFBlockEntities;
import com.valmerex.opf.init.OPFBlocks;
import com.valmerex.opf.init.OPFItems;

import net.minecraft.client.renderer.blockentity.BlockEntityRenderers;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.item.CreativeModeTabs;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.api.distmarker.OnlyIn;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.event.BuildCreativeModeTabContentsEvent;
import net.minecraftforge.event.RegisterCommandsEvent;
import net.minecraftforge.eventbus.api.IEventBus;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;
import net.minecraftforge.fml.event.lifecycle.FMLClientSetupEvent;
import net.minecraftforge.fml.event.lifecycle.FMLCommonSetupEvent;
import net.minecraftforge.fml.javafmlmod.FMLJavaModLoadingContext;
import net.minecraftforge.fml.loading.FMLEnvironment;

import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;

import team.creative.creativecore.common.network.CreativeNetwork;

@Mod("opf")
public class OPFMod {
    
    public static final String ID = "opf";
    public static final Logger LOGGER = LogManager.getLogger(ID);
    /**
     * Channel that carries PacketOPFUpdate once setup has registered the type.
     */
    public static final CreativeNetwork NETWORK = new CreativeNetwork(1, LOGGER,
            new ResourceLocation("opf", "main"));
    
    public OPFMod() {
        IEventBus bus = FMLJavaModLoadingContext.get()
                .getModEventBus();
        bus.addListener(this::setup);
        // Client setup refers to renderer classes, so it is bound only on the client.
        if (FMLEnvironment.dist.isClient()) {
            bus.addListener(this::setupClient);
        }
        bus.addListener(this::initCreativeTab);
        // Commands are registered on the Forge game bus, not on the mod bus.
        MinecraftForge.EVENT_BUS.addListener(this::registerCommand);
        
        OPFBlocks.BLOCKS.register(bus);
        OPFItems.ITEMS.register(bus);
        OPFBlockEntities.BLOCK_ENTITY_TYPES.register(bus);
    }
    
    /** The Fabric start: sets the mod up as Forge's construction does. */
    public static void init() {
        new OPFMod();
    }
    
    public void setup(FMLCommonSetupEvent event) {
        // The no-argument constructor is the factory used to create incoming packets before their
        // fields are filled.
        NETWORK.registerType(PacketOPFUpdate.class, PacketOPFUpdate::new);
    }
    
    @OnlyIn(Dist.CLIENT)
    public void setupClient(FMLClientSetupEvent event) {
        BlockEntityRenderers.m_173590_(OPFBlockEntities.TE_OPF.get(), OPFRenderer::new);
    }
    
    public void initCreativeTab(BuildCreativeModeTabContentsEvent event) {
        // Adds the frame item only to the tab whose key matches.
        if (event.getTabKey() == CreativeModeTabs.f_256791_) {
            event.m_246326_(OPFItems.ITEM_OPF.get());
        }
    }
    
    @SubscribeEvent
    public void registerCommand(RegisterCommandsEvent event) {
        OPFCommand.register(event.getDispatcher());
    }
}
