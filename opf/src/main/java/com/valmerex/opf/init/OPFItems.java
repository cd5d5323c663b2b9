/*
 * Registers one BlockItem for the main frame block. The dummy blocks get no item here.
 */
package com.valmerex.opf.init;

import net.minecraft.world.item.BlockItem;
import net.minecraft.world.item.Item;
import net.minecraftforge.registries.DeferredRegister;
import net.minecraftforge.registries.ForgeRegistries;
import net.minecraftforge.registries.RegistryObject;

public class OPFItems
{
    public static final DeferredRegister<Item> ITEMS = DeferredRegister.create(ForgeRegistries.ITEMS, "opf");

    /**
     * BLOCK_OPF.get() runs inside the supplier, so the block must be registered before items are
     * created.
     */
    public static final RegistryObject<Item> ITEM_OPF = ITEMS.register("opf", () -> new BlockItem(OPFBlocks.BLOCK_OPF.get(), new Item.Properties()));
}
