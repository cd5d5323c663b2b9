/*
 * Registers three OPFBlock variants under "opf". The first constructor flag is true for both
 * dummies, and the second is true only for the floor dummy.
 */
package com.valmerex.opf.init;

import com.valmerex.opf.OPFBlock;

import net.minecraft.world.level.block.Block;
import net.minecraftforge.registries.DeferredRegister;
import net.minecraftforge.registries.ForgeRegistries;
import net.minecraftforge.registries.RegistryObject;

public class OPFBlocks
{
    public static final DeferredRegister<Block> BLOCKS = DeferredRegister.create(ForgeRegistries.BLOCKS, "opf");

    /**
     * Only this block is given a block entity type and an item in the shown registries.
     */
    public static final RegistryObject<OPFBlock> BLOCK_OPF = BLOCKS.register("opf", () -> new OPFBlock(false, false));
    public static final RegistryObject<OPFBlock> BLOCK_OPF_DUMMY = BLOCKS.register("opfdummy", () -> new OPFBlock(true, false));
    public static final RegistryObject<OPFBlock> BLOCK_OPF_DUMMY_FLOOR = BLOCKS.register("opffloordummy", () -> new OPFBlock(true, true));
}
