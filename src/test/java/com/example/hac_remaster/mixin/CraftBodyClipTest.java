/*
 * Launches the craft, drops a small anonymous mob onto a body and checks that it rests on top at y
 * 65. It then moves the mob diagonally toward the plank at (1, 64, 0) and checks that the mob's
 * box never enters that block's cell.
 */
package com.example.hac_remaster.mixin;

import static org.junit.jupiter.api.Assertions.*;

import com.example.hac_remaster.HacTestGame;
import net.minecraft.*;
import org.junit.jupiter.api.Test;

class CraftBodyClipTest {
    @Test
    void aFallingMobStopsOnTopOfACraftBody() {
        HacTestGame g = new HacTestGame();
        g.buildPlatform();
        g.launch(0, 64, 0);
        // The mob is 0.6 wide and 0.9 tall.
        class_1309 mob = class_1299.class_1300.<class_1309>method_5903((t, w) -> new class_1309(t, w) { }, class_1311.field_6302)
            .method_17687(0.6F, 0.9F).method_5905(null).method_5883(g.world, class_3730.field_16459);
        g.ticks(2);
        mob.method_5814(1.5, 67.0, 0.5);
        g.world.method_8649(mob);
        g.ticks(7);
        // 65.0 is the top face of the craft row at y 64.
        assertEquals(65.0, mob.method_23318(), 1e-9);

        // Moving diagonally toward the corner of the plank at (1, 64, 0), the mob stops at its south face.
        mob.method_5814(2.5, 64.0, 1.5);
        // The box starts at x 2.2–2.8 and z 1.2–1.8; the full move would reach x 1.7–2.3 and z
        // 0.7–1.3, which lies inside the plank's cell.
        mob.method_5784(class_1313.field_6308, new class_243(-0.5, 0.0, -0.5));
        assertFalse(mob.method_5829().method_994(new class_238(1, 64, 0, 2, 65, 1)), mob.method_5829().toString());
    }
}
