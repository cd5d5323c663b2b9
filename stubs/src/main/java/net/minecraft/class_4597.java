// Stand-in for Minecraft's MultiBufferSource under its Fabric name: records what is drawn, one
// line for each quad and each text.
package net.minecraft;

import java.util.ArrayList;
import java.util.List;

public class class_4597 {
    public final List<String> lines = new ArrayList<>();

    public class_4588 getBuffer(class_1921 type) {
        return new class_4588(type.texture(), lines);
    }
}
