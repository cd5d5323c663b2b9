// Stand-in for Minecraft 1.20.1's DyeColor (Mojang name; the renderer's class_1767 is the same).
package net.minecraft.world.item;

public enum DyeColor {
    /**
     * Only WHITE; Minecraft has sixteen colors.
     */
    WHITE(0xFFFFFF);

    private final int textColor;

    DyeColor(int textColor) {
        this.textColor = textColor;
    }

    public int m_41071_() {
        return textColor;
    }
}
