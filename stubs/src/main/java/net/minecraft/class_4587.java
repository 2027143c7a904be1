// Stand-in for Minecraft's MatrixStack, written from hac_remaster's calls; not the real thing.
package net.minecraft;

import java.util.ArrayDeque;
import java.util.Deque;

import org.joml.Matrix3f;
import org.joml.Matrix4f;
import org.joml.Quaternionf;

public class class_4587 {
    private final Deque<class_4665> stack = new ArrayDeque<>();

    public class_4587() {
        stack.addLast(new class_4665(new Matrix4f(), new Matrix3f()));
    }

    public void method_22903() {
        stack.addLast(stack.getLast().copy());
    }

    public void method_22909() {
        if (stack.size() == 1) throw new IllegalStateException("Pose stack underflow");
        stack.removeLast();
    }

    public void method_22904(double x, double y, double z) {
        method_46416((float) x, (float) y, (float) z);
    }

    public void method_46416(float x, float y, float z) {
        stack.getLast().position.translate(x, y, z);
    }

    public void method_22907(Quaternionf rotation) {
        class_4665 entry = stack.getLast();
        entry.position.rotate(rotation);
        entry.normal.rotate(rotation);
    }

    public class_4665 peek() {
        return stack.getLast();
    }

    /**
     * Unlike Minecraft's MatrixStack.Entry, which exposes its position and normal matrices through
     * public getters, this stub keeps them package-private with no accessor.
     */
    public static final class class_4665 {
        final Matrix4f position;
        final Matrix3f normal;

        class_4665(Matrix4f position, Matrix3f normal) {
            this.position = position;
            this.normal = normal;
        }

        public class_4665 copy() {
            return new class_4665(new Matrix4f(position), new Matrix3f(normal));
        }
    }
}
