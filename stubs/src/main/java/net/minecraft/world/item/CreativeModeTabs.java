// Stand-in for Minecraft 1.20.1's CreativeModeTabs: the tab the mod fills.
package net.minecraft.world.item;

import net.minecraft.resources.ResourceLocation;

public class CreativeModeTabs {
    /**
     * Minecraft holds a ResourceKey here, not a ResourceLocation.
     */
    public static final ResourceLocation f_256791_ = new ResourceLocation("minecraft", "functional_blocks");
}
