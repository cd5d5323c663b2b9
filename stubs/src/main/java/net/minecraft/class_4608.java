// Stand-in for Minecraft's OverlayTexture under its Fabric name.
package net.minecraft;

public class class_4608 {
    /** NO_OVERLAY */
    public static final int field_21444 = 10 << 16;
}
