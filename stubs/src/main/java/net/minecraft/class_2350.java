// Stand-in for Minecraft's Direction under its Fabric name, in the same order.
package net.minecraft;

public enum class_2350 {
    field_11033, field_11036, field_11043, field_11035, field_11039, field_11034
}
