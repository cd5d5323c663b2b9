// Stand-in for Minecraft 1.20.1's Font (screens; the renderer's class_327 is the same).
package net.minecraft.client.gui;

public class Font {
}
