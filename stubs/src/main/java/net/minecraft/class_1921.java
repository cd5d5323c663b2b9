// Stand-in for Minecraft's RenderType under its Fabric name: which texture is drawn.
package net.minecraft;

import net.minecraft.resources.ResourceLocation;

public record class_1921(ResourceLocation texture) {

    /** entitySolid */
    public static class_1921 method_23580(ResourceLocation texture) {
        return new class_1921(texture);
    }
}
