// Stand-in for Minecraft's VoxelShape, written from hac_remaster's calls; not the real thing.
package net.minecraft;

/** One box in block-local coordinates, or nothing. */
public final class class_265 {
    private final class_238 box;

    class_265(class_238 box) { this.box = box; }

    public boolean method_1110() { return box == null; }
    public class_238 method_1107() {
        if (box == null) throw new UnsupportedOperationException("No bounds for empty shape.");
        return box;
    }

    boolean isFullCube() { return box != null && box.equals(class_259.FULL_CUBE.box); }

    @Override public String toString() { return box == null ? "VoxelShape[empty]" : "VoxelShape[" + box + "]"; }
}
