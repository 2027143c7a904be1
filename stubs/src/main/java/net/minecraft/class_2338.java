// Stand-in for Minecraft's BlockPos, written from hac_remaster's calls; not the real thing.
package net.minecraft;

public class class_2338 {
    public static final class_2338 field_10980 = new class_2338(0, 0, 0);
    private final int x, y, z;

    public class_2338(int x, int y, int z) { this.x = x; this.y = y; this.z = z; }

    public int method_10263() { return x; }
    public int method_10264() { return y; }
    public int method_10260() { return z; }
    public class_2338 method_10081(class_2338 o) { return new class_2338(x + o.x, y + o.y, z + o.z); }
    public class_2338 method_10059(class_2338 o) { return new class_2338(x - o.x, y - o.y, z - o.z); }
    public class_2338 method_10093(class_2350 d) { return new class_2338(x + d.dx, y + d.dy, z + d.dz); }
    public class_2338 method_10062() { return this; }
    public String method_23854() { return x + ", " + y + ", " + z; }

    @Override public boolean equals(Object o) { return o instanceof class_2338 p && p.x == x && p.y == y && p.z == z; }
    @Override public int hashCode() { return (y + z * 31) * 31 + x; }
    @Override public String toString() { return "class_2338{x=" + x + ", y=" + y + ", z=" + z + "}"; }
}
