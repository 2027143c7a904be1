/*
 * Shortens one axis of movement so the entity box stops at the face of the body box. It first
 * checks that the two boxes overlap on the other two axes. It then compares the boxes' centres to
 * see whether the movement heads toward the body. If it does, the movement is capped at the gap.
 * Otherwise the input comes back unchanged.
 */
package com.example.hac_remaster.util;

import net.minecraft.class_238;

/** Clips movement along one axis (0 = x, 1 = y, otherwise z) against a body's box. */
public final class CollisionClipUtil {
    private CollisionClipUtil() {
    }

    public static double clipAxis(double movement, class_238 entityBox, class_238 bodyBox, int axis) {
        boolean overlapA;
        boolean overlapB;
        double e0;
        double e1;
        double b0;
        double b1;
        if (axis == 0) {
            // The comparisons are strict, so boxes that only touch on a face do not count as
            // overlapping and are never clipped.
            overlapA = entityBox.field_1325 > bodyBox.field_1322 && entityBox.field_1322 < bodyBox.field_1325;
            overlapB = entityBox.field_1324 > bodyBox.field_1321 && entityBox.field_1321 < bodyBox.field_1324;
            e0 = entityBox.field_1323;
            e1 = entityBox.field_1320;
            b0 = bodyBox.field_1323;
            b1 = bodyBox.field_1320;
        } else if (axis == 1) {
            overlapA = entityBox.field_1320 > bodyBox.field_1323 && entityBox.field_1323 < bodyBox.field_1320;
            overlapB = entityBox.field_1324 > bodyBox.field_1321 && entityBox.field_1321 < bodyBox.field_1324;
            e0 = entityBox.field_1322;
            e1 = entityBox.field_1325;
            b0 = bodyBox.field_1322;
            b1 = bodyBox.field_1325;
        } else {
            overlapA = entityBox.field_1320 > bodyBox.field_1323 && entityBox.field_1323 < bodyBox.field_1320;
            overlapB = entityBox.field_1325 > bodyBox.field_1322 && entityBox.field_1322 < bodyBox.field_1325;
            e0 = entityBox.field_1321;
            e1 = entityBox.field_1324;
            b0 = bodyBox.field_1321;
            b1 = bodyBox.field_1324;
        }

        if (!overlapA || !overlapB) {
            return movement;
        }

        // Comparing sums compares centres without halving. For example, with an entity at 2..3, a
        // body at 0..1 and a movement of -1.5, the sums are 5 > 1 and the limit is 1 - 2 = -1. The
        // result is -1, which leaves the entity touching the body at 1..2.
        if (movement < 0.0 && e0 + e1 > b0 + b1) {
            // If the boxes already intersect on this axis, the limit has the opposite sign to the
            // movement, so the result moves the entity back out.
            double limit = b1 - e0;
            if (movement < limit) {
                movement = limit;
            }
        } else if (movement > 0.0 && e0 + e1 < b0 + b1) {
            double limit = b0 - e1;
            if (movement > limit) {
                movement = limit;
            }
        }
        // Zero movement and equal centres skip both branches and return the input as given.
        return movement;
    }
}
