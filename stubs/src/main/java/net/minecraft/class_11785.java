// Stand-in for Minecraft's RenderCommandQueue, written from hac_remaster's calls; not the real thing.
package net.minecraft;

import java.util.ArrayList;
import java.util.List;

import org.joml.Matrix4f;
import org.joml.Vector3f;

/** One batch of a frame's queue: every submit is recorded into the frame (class_11659) with this batch's order. */
public class class_11785 {
    final class_11659 frame;
    final int order;

    class_11785(class_11659 frame, int order) {
        this.frame = frame == null ? (class_11659) this : frame;
        this.order = order;
    }

    public void method_73485(class_4587 matrices, class_11791 state) {
        Matrix4f pose = new Matrix4f(matrices.peek().position);
        frame.movingBlocks.add(new class_11659.MovingBlock(order, state, pose, pose.transformPosition(new Vector3f())));
    }

    public void method_73483(class_4587 matrices, class_1921 layer, Custom custom) {
        class_4587.class_4665 entry = matrices.peek().copy();
        VertexRecorder recorder = new VertexRecorder();
        // The callback runs here and now into a recorder; the game stores it and calls it later
        // while drawing.
        custom.render(entry, recorder);
        frame.customGeometry.add(new class_11659.CustomGeometry(order, layer, new Matrix4f(entry.position), List.copyOf(recorder.vertices)));
    }

    void submitBlockEntity(class_4587 matrices, class_11954 state) {
        frame.blockEntityStates.add(new class_11659.BlockEntityState(order, state, new Matrix4f(matrices.peek().position)));
    }

    void submitEntity(class_4587 matrices, class_10017 state) {
        frame.entityStates.add(new class_11659.EntityState(order, state, new Matrix4f(matrices.peek().position)));
    }

    @FunctionalInterface
    public interface Custom {
        void render(class_4587.class_4665 entry, class_4588 vertexConsumer);
    }

    /** A recorded vertex: position and normal already transformed by the entry it was given. */
    public static final class Vertex {
        public final Vector3f position;
        public int color = -1;
        public float u;
        public float v;
        public int overlay;
        public int light;
        public Vector3f normal;

        Vertex(Vector3f position) {
            this.position = position;
        }
    }

    static final class VertexRecorder implements class_4588 {
        final List<Vertex> vertices = new ArrayList<>();
        private Vertex current;

        private Vertex current() {
            if (current == null) throw new IllegalStateException("Not building!");
            return current;
        }

        public class_4588 method_56824(class_4587.class_4665 entry, float x, float y, float z) {
            current = new Vertex(entry.position.transformPosition(new Vector3f(x, y, z)));
            vertices.add(current);
            return this;
        }

        public class_4588 method_1336(int red, int green, int blue, int alpha) {
            current().color = (alpha & 0xFF) << 24 | (red & 0xFF) << 16 | (green & 0xFF) << 8 | blue & 0xFF;
            return this;
        }

        public class_4588 method_22913(float u, float v) {
            current().u = u;
            current().v = v;
            return this;
        }

        public class_4588 method_22922(int overlay) {
            current().overlay = overlay;
            return this;
        }

        public class_4588 method_60803(int light) {
            current().light = light;
            return this;
        }

        public class_4588 method_60831(class_4587.class_4665 entry, float x, float y, float z) {
            Vector3f n = entry.normal.transform(new Vector3f(x, y, z));
            current().normal = n.lengthSquared() > 0 ? n.normalize() : n;
            return this;
        }
    }
}
