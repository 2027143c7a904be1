// Stand-in for Minecraft's VoxelShapes, written from hac_remaster's calls; not the real thing.
package net.minecraft;

public final class class_259 {
    static final class_265 EMPTY = new class_265(null);
    static final class_265 FULL_CUBE = new class_265(new class_238(0, 0, 0, 1, 1, 1));

    public static class_265 method_1081(double x1, double y1, double z1, double x2, double y2, double z2) {
        if (x1 > x2 || y1 > y2 || z1 > z2) throw new IllegalArgumentException("The min values need to be smaller or equals to the max values");
        // Only exactly equal bounds give the empty shape here, while the game also treats extents
        // under 1.0E-7 as empty.
        return x1 == x2 || y1 == y2 || z1 == z2 ? EMPTY : new class_265(new class_238(x1, y1, z1, x2, y2, z2));
    }
}
