// Stand-in for Minecraft's DyeColor under its Fabric name: the two the renderer uses.
package net.minecraft;

public enum class_1767 {
    field_7961(0x00FF00), field_7964(0xFF0000);

    private final int textColor;

    class_1767(int textColor) {
        this.textColor = textColor;
    }

    /** getTextColor */
    public int method_16357() {
        return textColor;
    }
}
