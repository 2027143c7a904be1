// Stand-in for Minecraft's BlockMirror, written from hac_remaster's calls; not the real thing.
package net.minecraft;

public enum class_2415 {
    field_11302, field_11300, field_11301;

    public class_2470 method_10345(class_2350 direction) {
        class_2350.class_2351 axis = direction.method_10166();
        return this == field_11300 && axis == class_2350.class_2351.field_11051 || this == field_11301 && axis == class_2350.class_2351.field_11048
                ? class_2470.field_11464 : class_2470.field_11467;
    }

    /** Mirrors a 0..fullTurn-1 rotation value (e.g. a sign's 0..15). */
    int mirror(int rotation, int fullTurn) {
        int half = fullTurn / 2, r = rotation > half ? rotation - fullTurn : rotation;
        return switch (this) {
            case field_11300 -> Math.floorMod(fullTurn - r, fullTurn);
            case field_11301 -> Math.floorMod(half - r, fullTurn);
            default -> rotation;
        };
    }
}
