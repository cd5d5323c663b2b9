// Stand-in for Minecraft 1.20.1's TextureManager: the registered textures.
package net.minecraft.client.renderer.texture;

import java.util.LinkedHashMap;
import java.util.Map;

import net.minecraft.resources.ResourceLocation;

public class TextureManager {
    public final Map<ResourceLocation, AbstractTexture> textures = new LinkedHashMap<>();

    /** register */
    public void m_118495_(ResourceLocation location, AbstractTexture texture) {
        textures.put(location, texture);
    }

    public void release(ResourceLocation location) {
        AbstractTexture texture = textures.remove(location);
        if (texture != null) {
            texture.m_117964_();
        }
    }

    /** getTexture */
    public AbstractTexture m_118506_(ResourceLocation location) {
        // Unregistered gives null here; Minecraft registers and loads a new SimpleTexture.
        return textures.get(location);
    }
}
