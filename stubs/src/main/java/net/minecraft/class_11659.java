// Stand-in for Minecraft's OrderedRenderCommandQueue, written from hac_remaster's calls; not the real thing.
package net.minecraft;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

import org.joml.Matrix4f;
import org.joml.Vector3f;

/** The command queue of one frame; records everything submitted to it or to its batches. */
public class class_11659 extends class_11785 {
    /**
     * Submissions land in these lists and stay there; nothing in this stub draws them.
     */
    final List<MovingBlock> movingBlocks = new ArrayList<>();
    final List<CustomGeometry> customGeometry = new ArrayList<>();
    final List<BlockEntityState> blockEntityStates = new ArrayList<>();
    final List<EntityState> entityStates = new ArrayList<>();
    private final Map<Integer, class_11785> batches = new TreeMap<>();

    public class_11659() {
        super(null, 0);
    }

    public class_11785 method_73529(int order) {
        return order == 0 ? this : batches.computeIfAbsent(order, o -> new class_11785(this, o));
    }

    public List<MovingBlock> movingBlocks() {
        return List.copyOf(movingBlocks);
    }

    public List<CustomGeometry> customGeometry() {
        return List.copyOf(customGeometry);
    }

    public List<BlockEntityState> blockEntityStates() {
        return List.copyOf(blockEntityStates);
    }

    public List<EntityState> entityStates() {
        return List.copyOf(entityStates);
    }

    public record MovingBlock(int order, class_11791 state, Matrix4f pose, Vector3f position) {
    }

    public record CustomGeometry(int order, class_1921 layer, Matrix4f pose, List<class_11785.Vertex> vertices) {
    }

    public record BlockEntityState(int order, class_11954 state, Matrix4f pose) {
    }

    public record EntityState(int order, class_10017 state, Matrix4f pose) {
    }
}
