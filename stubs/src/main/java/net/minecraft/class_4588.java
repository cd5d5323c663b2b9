// Stand-in for Minecraft's VertexConsumer under its Fabric name: records each quad's texture and
// its corners (position after the pose, u, v).
package net.minecraft;

import java.util.List;

import net.minecraft.resources.ResourceLocation;

import org.joml.Matrix4f;
import org.joml.Vector3f;

public class class_4588 {
    private final ResourceLocation texture;
    private final List<String> lines;
    private final StringBuilder quad = new StringBuilder();
    private int vertices;

    class_4588(ResourceLocation texture, List<String> lines) {
        this.texture = texture;
        this.lines = lines;
    }

    /** vertex */
    public class_4588 method_22918(Matrix4f pose, float x, float y, float z) {
        Vector3f position = pose.transformPosition(x, y, z, new Vector3f());
        quad.append(String.format(" (%.2f %.2f %.2f", position.x, position.y, position.z));
        return this;
    }

    /** color */
    public class_4588 method_22915(float red, float green, float blue, float alpha) {
        // Colour, overlay, light and normal, here and below, are ignored, so a recorded quad lists
        // only positions and uv.
        return this;
    }

    /** uv */
    public class_4588 method_22913(float u, float v) {
        quad.append(" u=").append(u).append(" v=").append(v).append(')');
        return this;
    }

    /** overlayCoords */
    public class_4588 method_22922(int overlay) {
        return this;
    }

    /** uv2 */
    public class_4588 method_22916(int light) {
        return this;
    }

    /** normal */
    public class_4588 method_22914(float x, float y, float z) {
        return this;
    }

    /** endVertex */
    public void method_1344() {
        if (++vertices == 4) {
            lines.add("quad " + texture + quad);
            quad.setLength(0);
            vertices = 0;
        }
    }
}
