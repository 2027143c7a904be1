/*
 * Tests the Pyxis block: how a placement context sets its facing and its upper or lower half, the
 * collision shape of each half, rotation and mirroring, the break event, and using the block to
 * launch a craft under the creative-only setting. Each test instance gets a fresh HacTestGame, but
 * the creative-only flag lives on the HacCore singleton, so it is cleared after each test.
 */
package com.example.hac_remaster.block;

import static org.junit.jupiter.api.Assertions.*;

import com.example.hac_remaster.HacTestGame;
import com.example.hac_remaster.hac.HacCore;
import com.example.hac_remaster.registry.ModBlocks;
import java.util.List;
import net.minecraft.*;
import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.Test;

class PyxisBlockTest {
    private final HacTestGame g = new HacTestGame();

    @AfterEach
    void reset() {
        HacCore.getInstance().setCreativeOnly(false);
    }

    /**
     * Builds a placement context aimed at (0, 64, 0) with the hit point at x and z 0.5 and the
     * given y on the given side, and returns the state the block chooses.
     */
    private class_2680 place(class_2350 side, double hitY) {
        class_3965 hit = new class_3965(new class_243(0.5D, hitY, 0.5D), side, new class_2338(0, 64, 0), false);
        return ModBlocks.PYXIS.method_9605(new class_1750(g.world, g.player, class_1268.field_5808, new class_1799(ModBlocks.PYXIS), hit));
    }

    @Test
    void placementTakesFacingAndHalfFromTheClickAndRotatesMirrorsAndBreaks() {
        PyxisBlock block = (PyxisBlock) ModBlocks.PYXIS;
        g.set(0, 64, 0, class_2246.STONE.method_9564());
        // The lower block below faces field_11039 although its top face was clicked, so facing
        // follows the player's yaw of 90 and not the clicked side.
        g.player.method_36456(90.0F);
        class_2680 lower = place(class_2350.field_11036, 65.0D);
        assertEquals(class_2350.field_11039, lower.method_11654(PyxisBlock.FACING));
        assertFalse(PyxisBlock.isUpper(lower));
        // The half follows the click: the top face gives lower, the bottom face gives upper, and
        // on a side face the block's middle splits them, 64.7 giving upper and 64.2 lower.
        assertTrue(PyxisBlock.isUpper(place(class_2350.field_11033, 64.0D)));
        assertTrue(PyxisBlock.isUpper(place(class_2350.field_11043, 64.7D)));
        assertFalse(PyxisBlock.isUpper(place(class_2350.field_11043, 64.2D)));
        class_2680 upper = place(class_2350.field_11033, 64.0D);
        // Each half's shape has a bound at 0.5, one on the lower shape and the other on the upper,
        // so each covers half the block height.
        assertEquals(0.5D, lower.method_26220(g.world, class_2338.field_10980).method_1107().field_1325);
        assertEquals(0.5D, upper.method_26220(g.world, class_2338.field_10980).method_1107().field_1322);

        // The last check chains rotate and mirror on the same state, showing the two compose on
        // FACING.
        assertEquals(class_2350.field_11043, lower.method_26186(class_2470.field_11463).method_11654(PyxisBlock.FACING));
        assertEquals(class_2350.field_11034, block.method_9569(lower, class_2415.field_11301).method_11654(PyxisBlock.FACING));
        assertEquals(class_2350.field_11035, block.method_9569(lower.method_26186(class_2470.field_11463), class_2415.field_11300).method_11654(PyxisBlock.FACING));

        class_2338 pos = new class_2338(3, 64, 3);
        // Breaking at (3, 64, 3) must log, as the newest world event, one whose data is the raw id
        // of field_10205's default state, not the Pyxis state.
        block.method_33614(g.world, g.player, pos, lower);
        class_1937.WorldEvent event = g.world.worldEvents().get(g.world.worldEvents().size() - 1);
        assertEquals(new class_1937.WorldEvent(g.player, 2001, pos, class_2248.method_9507(class_2246.field_10205.method_9564())), event);
    }

    @Test
    void useLaunchesTheCraftAndRemovesTheBlockUnlessCreativeOnlyRefuses() {
        g.buildPlatform();
        // With creative-only on and this ability flag unset, use launches nothing and leaves the
        // block in place.
        HacCore.getInstance().setCreativeOnly(true);
        use();
        assertNull(g.craft());
        assertSame(ModBlocks.PYXIS, g.get(0, 64, 0).method_26204());
        // The ability flag is set only for this use and cleared right after, so the checks below
        // run with the player as before.
        g.player.method_31549().field_7477 = true;
        use();
        g.player.method_31549().field_7477 = false;
        assertTrue(g.get(0, 64, 0).method_26215());
        assertNotNull(g.craft());
        // The chat holds only this line, so the refused use sent no message.
        assertEquals(List.of("Pyxis launched."), g.chat());
    }

    /**
     * placePyxis puts a fresh block down on each call, so each use acts on a new block at the same
     * spot, hit on its top face at y 64.25.
     */
    private void use() {
        g.placePyxis(0, 64, 0).onUse(g.world, g.player, new class_3965(new class_243(0.5D, 64.25D, 0.5D), class_2350.field_11036, new class_2338(0, 64, 0), false));
    }
}
