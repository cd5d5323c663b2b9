// Stand-in for Minecraft 1.20.1's AbstractTexture. There is no GPU: a texture keeps the image
// uploaded to it.
package net.minecraft.client.renderer.texture;

import java.awt.image.BufferedImage;

public abstract class AbstractTexture {
    private volatile BufferedImage image;
    private boolean released;

    protected void upload(BufferedImage image) {
        this.image = image;
    }

    public BufferedImage image() {
        return image;
    }

    public boolean isReleased() {
        return released;
    }

    /** releaseId */
    public void m_117964_() {
        released = true;
    }
}
