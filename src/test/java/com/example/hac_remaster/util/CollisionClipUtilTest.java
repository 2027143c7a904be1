/*
 * Checks CollisionClipUtil.clipAxis against a 4 by 2 by 4 body box. A move on one axis toward the
 * body is shortened to the gap between the faces, but only when the moving box overlaps the body
 * on the other two axes. Moves smaller than the gap, moves that miss, and moves away from the body
 * come back unchanged.
 */
package com.example.hac_remaster.util;

import static org.junit.jupiter.api.Assertions.*;

import net.minecraft.class_238;

import org.junit.jupiter.api.Test;

class CollisionClipUtilTest {
    private static final class_238 BODY = new class_238(0, 0, 0, 4, 2, 4);
    private static final class_238 WEST = new class_238(-1.5, 0.5, 1, -0.5, 1.5, 2);

    @Test
    void clipsMovementIntoTheBodyOnEachAxisOnly() {
        // WEST ends at x -0.5 and the body starts at 0, so a move of 2.0 is cut to the 0.5 gap.
        assertEquals(0.5, CollisionClipUtil.clipAxis(2.0, WEST, BODY, 0), 1e-9);
        // The bottom at 2.25 sits above the body top at 2, so a move of -1 is cut to -0.25.
        assertEquals(-0.25, CollisionClipUtil.clipAxis(-1.0, new class_238(1, 2.25, 1, 2, 4, 2), BODY, 1), 1e-9);
        // The min z of 4.5 lies past the body face at 4, so a move of -3 is cut to -0.5.
        assertEquals(-0.5, CollisionClipUtil.clipAxis(-3.0, new class_238(1, 0.5, 4.5, 2, 1.5, 5), BODY, 2), 1e-9);
        // 0.1 is less than the 0.5 gap, so it passes unchanged.
        assertEquals(0.1, CollisionClipUtil.clipAxis(0.1, WEST, BODY, 0));
        assertEquals(2.0, CollisionClipUtil.clipAxis(2.0, WEST.method_989(0, 0, 5), BODY, 0));
        assertEquals(2.0, CollisionClipUtil.clipAxis(2.0, WEST.method_989(0, 3, 0), BODY, 0));
        // y 2.5–3.5 does not overlap the body's 0–2, so the z move is kept whole.
        assertEquals(-3.0, CollisionClipUtil.clipAxis(-3.0, new class_238(1, 2.5, 4.5, 2, 3.5, 5), BODY, 2));
    }

    @Test
    void movementAwayFromTheBodyIsLeftAlone() {
        // Walking west away from the body's west face, and jumping off its top.
        assertEquals(-0.2, CollisionClipUtil.clipAxis(-0.2, WEST, BODY, 0));
        // The box rests on the body top at y 2; a move of 0.42 upward leaves it and is kept.
        assertEquals(0.42, CollisionClipUtil.clipAxis(0.42, new class_238(1, 2, 1, 2, 3.8, 2), BODY, 1));
    }
}
