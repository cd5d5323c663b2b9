// Stand-in for Minecraft 1.20.1's BlockEntityRenderers: renderer providers by block entity type.
package net.minecraft.client.renderer.blockentity;

import java.util.HashMap;
import java.util.Map;

import net.minecraft.class_5614;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.entity.BlockEntityType;

public class BlockEntityRenderers {
    /**
     * Public in this stub; Minecraft keeps this map private.
     */
    public static final Map<BlockEntityType<?>, class_5614<?>> PROVIDERS = new HashMap<>();

    /** register */
    public static <T extends BlockEntity> void m_173590_(BlockEntityType<? extends T> type, class_5614<T> provider) {
        PROVIDERS.put(type, provider);
    }
}
