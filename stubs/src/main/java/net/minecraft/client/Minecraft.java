// Stand-in for Minecraft 1.20.1's Minecraft: the client, with its level, player, open screen and
// textures, and the integrated server's level and player.
package net.minecraft.client;

import java.io.File;

import net.minecraft.client.gui.Font;
import net.minecraft.client.gui.screens.Screen;
import net.minecraft.client.player.LocalPlayer;
import net.minecraft.client.renderer.texture.TextureManager;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.level.Level;

public class Minecraft {
    private static Minecraft instance;
    /** gameDirectory */
    public final File f_91069_;
    /** font */
    public final Font f_91062_ = new Font();
    /** player */
    public LocalPlayer f_91074_;
    public Level level;
    public ServerLevel serverLevel;
    public ServerPlayer serverPlayer;
    public Screen screen;
    public TextureManager textureManager = new TextureManager();

    public Minecraft(File gameDirectory) {
        this.f_91069_ = gameDirectory;
        instance = this;
    }

    public static Minecraft m_91087_() {
        return instance;
    }

    /** getTextureManager */
    public TextureManager m_91097_() {
        return textureManager;
    }

    /** setScreen: the screen gets a 320 by 240 window and is initialised. */
    public void m_91152_(Screen screen) {
        // Minecraft first calls removed() on the old screen, which this stub skips.
        this.screen = screen;
        if (screen != null) {
            screen.init(this, 320, 240);
        }
    }
}
