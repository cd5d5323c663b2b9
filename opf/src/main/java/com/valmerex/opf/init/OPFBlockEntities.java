/*
 * Deferred registry in the "opf" namespace holding the single block entity type, which builds
 * OPFEntity instances.
 */
package com.valmerex.opf.init;

import com.valmerex.opf.OPFEntity;

import net.minecraft.world.level.block.entity.BlockEntityType;
import net.minecraftforge.registries.DeferredRegister;
import net.minecraftforge.registries.ForgeRegistries;
import net.minecraftforge.registries.RegistryObject;

public class OPFBlockEntities
{
    public static final DeferredRegister<BlockEntityType<?>> BLOCK_ENTITY_TYPES = DeferredRegister.create(ForgeRegistries.BLOCK_ENTITY_TYPES, "opf");

    /**
     * The supplier resolves BLOCK_OPF when registration runs, so only the main block, not the
     * dummies, is valid for this type, and the blocks must already be registered.
     */
    public static final RegistryObject<BlockEntityType<OPFEntity>> TE_OPF = BLOCK_ENTITY_TYPES.register("opf", () -> BlockEntityType.Builder.m_155273_(OPFEntity::new, OPFBlocks.BLOCK_OPF.get()).m_58966_(null));
}
