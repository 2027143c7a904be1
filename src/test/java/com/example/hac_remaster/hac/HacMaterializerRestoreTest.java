/*
 * Captures a pyxis root with a plank on one side and stairs on another. It then restores that one
 * space four times, 10 blocks apart along x, once with each rotation in the array. Each copy must
 * hold 3 blocks, with the plank position and the stair facing turned by the same quarter turns.
 */
package com.example.hac_remaster.hac;

import static org.junit.jupiter.api.Assertions.*;

import com.example.hac_remaster.HacTestGame;
import com.example.hac_remaster.registry.ModBlocks;
import net.minecraft.*;
import org.junit.jupiter.api.Test;

class HacMaterializerRestoreTest {
    @Test
    void restoreTurnsPositionsAndFacingsByEachRotation() {
        HacTestGame g = new HacTestGame();
        HacMaterializer materializer = new HacMaterializer();
        class_2338 root = new class_2338(0, 64, 0);
        g.set(1, 64, 0, class_2246.OAK_PLANKS.method_9564());
        g.set(0, 64, 1, class_2246.OAK_STAIRS.method_9564());
        HacImitationSpace space = materializer.capture(new HacMaterializer.CaptureRequest(g.world, root, ModBlocks.PYXIS.method_9564(),
            new HacMaterializer.CaptureOptions(true, true, 100))).space();
        assertTrue(g.get(1, 64, 0).method_26215());
        // The plank offset for each rotation: (1, 0) as captured, then one quarter turn further at
        // each step.
        int[][] plank = {{1, 0}, {0, 1}, {-1, 0}, {0, -1}};
        class_2350[] stairs = {class_2350.field_11043, class_2350.field_11034, class_2350.field_11035, class_2350.field_11039};
        class_2470[] rotations = {class_2470.field_11467, class_2470.field_11463, class_2470.field_11464, class_2470.field_11465};
        for (int r = 0; r < 4; r++) {
            // The 10-block spacing keeps the four restored copies from overlapping.
            int x = 10 * r;
            HacMaterializer.RestoreResult result = materializer.restore(new HacMaterializer.RestoreRequest(g.world, new class_2338(x, 64, 0),
                rotations[r], space, HacMaterializer.RestoreOptions.defaults()));
            // Three is the root, the plank and the stairs.
            assertEquals(3, result.restoredCount());
            assertSame(ModBlocks.PYXIS, g.get(x, 64, 0).method_26204());
            assertSame(class_2246.OAK_PLANKS, g.get(x + plank[r][0], 64, plank[r][1]).method_26204(), "rotation " + r);
            // the stairs sit one quarter turn behind the plank
            int[] s = plank[(r + 1) % 4];
            // For example, at r = 2 the stairs sit at plank[3] = (0, -1), that is (20, 64, -1),
            // facing stairs[2]; at r = 0 this shows the captured facing was stairs[0].
            assertEquals(stairs[r], g.get(x + s[0], 64, s[1]).method_11654(class_2741.field_12481), "rotation " + r);
        }
    }
}
