// Stand-in for Minecraft 1.20.1's Blocks: air, stone and the block the frame copies its
// properties from.
package net.minecraft.world.level.block;

import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.level.block.state.BlockBehaviour;
import net.minecraftforge.registries.ForgeRegistries;

public class Blocks {
    public static final Block f_50016_ = register("air");
    public static final Block STONE = register("stone");
    /**
     * Not registered here, unlike the blocks in Minecraft's Blocks.
     */
    public static final Block f_50011_ = new Block(new BlockBehaviour.Properties());

    private static Block register(String name) {
        Block block = new Block(new BlockBehaviour.Properties());
        ForgeRegistries.BLOCKS.register(new ResourceLocation("minecraft", name), block);
        return block;
    }
}
