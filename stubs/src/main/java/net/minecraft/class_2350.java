// Stand-in for Minecraft's Direction, written from hac_remaster's calls; not the real thing.
package net.minecraft;

public enum class_2350 implements class_3542 {
    field_11033(0, 1, -1, "down", class_2351.field_11052, 0, -1, 0),
    field_11036(1, 0, -1, "up", class_2351.field_11052, 0, 1, 0),
    field_11043(2, 3, 2, "north", class_2351.field_11051, 0, 0, -1),
    field_11035(3, 2, 0, "south", class_2351.field_11051, 0, 0, 1),
    field_11039(4, 5, 1, "west", class_2351.field_11048, -1, 0, 0),
    field_11034(5, 4, 3, "east", class_2351.field_11048, 1, 0, 0);

    private static final class_2350[] HORIZONTAL = {field_11035, field_11039, field_11043, field_11034};
    private final int id, opposite, horizontal;
    private final String name;
    private final class_2351 axis;
    final int dx, dy, dz;

    class_2350(int id, int opposite, int horizontal, String name, class_2351 axis, int dx, int dy, int dz) {
        this.id = id; this.opposite = opposite; this.horizontal = horizontal; this.name = name; this.axis = axis;
        this.dx = dx; this.dy = dy; this.dz = dz;
    }

    public static class_2350 method_10139(int value) { return HORIZONTAL[Math.abs(value % 4)]; }
    public static class_2350 method_10143(int id) { return values()[Math.abs(id % 6)]; }
    public static class_2350 method_10168(String name) {
        for (class_2350 d : values()) if (d.name.equals(name)) return d;
        return null;
    }

    public int method_10146() { return id; }
    public int method_10161() { return horizontal; }
    public class_2350 method_10153() { return values()[opposite]; }
    public class_2351 method_10166() { return axis; }
    public class_2350 method_10170() {
        if (horizontal < 0) throw new IllegalStateException("Unable to get Y-rotated facing of " + this);
        return HORIZONTAL[(horizontal + 1) & 3];
    }
    public class_2350 method_10160() {
        if (horizontal < 0) throw new IllegalStateException("Unable to get CCW facing of " + this);
        return HORIZONTAL[(horizontal + 3) & 3];
    }
    @Override public String method_15434() { return name; }
    @Override public String toString() { return name; }

    public enum class_2351 implements class_3542 {
        field_11048("x"), field_11052("y"), field_11051("z");
        private final String name;
        class_2351(String name) { this.name = name; }
        public boolean method_10179() { return this != field_11052; }
        @Override public String method_15434() { return name; }
        @Override public String toString() { return name; }
    }
}
