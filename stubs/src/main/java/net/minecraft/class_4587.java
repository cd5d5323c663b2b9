// Stand-in for Minecraft's PoseStack under its Fabric name: a stack of joml matrices.
package net.minecraft;

import java.util.ArrayDeque;
import java.util.Deque;

import org.joml.Matrix4f;
import org.joml.Quaternionf;

public class class_4587 {
    private final Deque<Pose> stack = new ArrayDeque<>();

    public class_4587() {
        stack.push(new Pose(new Matrix4f()));
    }

    /** pushPose */
    public void method_22903() {
        stack.push(new Pose(new Matrix4f(stack.peek().pose)));
    }

    /** popPose */
    public void method_22909() {
        stack.pop();
    }

    /** translate */
    public void method_22904(double x, double y, double z) {
        stack.peek().pose.translate((float) x, (float) y, (float) z);
    }

    /** scale */
    public void method_22905(float x, float y, float z) {
        stack.peek().pose.scale(x, y, z);
    }

    /** mulPose */
    public void method_22907(Quaternionf rotation) {
        stack.peek().pose.rotate(rotation);
    }

    /** last */
    public Pose method_23760() {
        return stack.peek();
    }

    /**
     * Minecraft's Pose also carries a normal matrix, which this stub leaves out.
     */
    public static final class Pose {
        private final Matrix4f pose;

        Pose(Matrix4f pose) {
            this.pose = pose;
        }

        /** pose */
        public Matrix4f method_23761() {
            return pose;
        }
    }
}
