// Stand-in for Minecraft's Font under its Fabric name (the renderer's; screens use Font): records
// each text drawn with its colour.
package net.minecraft;

import org.joml.Matrix4f;

public class class_327 {

    /** drawInBatch */
    public void method_27521(String text, float x, float y, int color, boolean shadow, Matrix4f pose, class_4597 buffers, class_6415 mode, int background, int light) {
        buffers.lines.add(String.format("text '%s' #%06X", text, color & 0xFFFFFF));
    }

    public enum class_6415 {
        /** NORMAL */
        field_33993
    }
}
