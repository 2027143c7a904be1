/*
 * Tests the static helpers of HacBlockAdapterRegistry. These cover restore priority, rotating
 * sixteen-step states, capturing tile payloads, preparing state and payload for restore, the
 * replace check, and the drops when a restore fails. The capture helper places a state in the test
 * world and captures it back from the tile entity stored there.
 */
package com.example.hac_remaster.hac.adapter;

import static com.example.hac_remaster.hac.adapter.HacBlockAdapterRegistry.*;
import static org.junit.jupiter.api.Assertions.*;

import com.example.hac_remaster.HacTestGame;
import java.util.*;
import net.minecraft.*;
import org.junit.jupiter.api.Test;

class HacBlockAdapterRegistryTest {
    private final HacTestGame g = new HacTestGame();
    private final class_2338 pos = new class_2338(0, 64, 0);
    private static final class_2470 CW = class_2470.field_11463;

    /**
     * Flag 3 is passed to method_8652, and the tile entity is read back from the world so that the
     * payload reflects what the world stored.
     */
    private Optional<class_2487> capture(class_2680 state) {
        g.world.method_8652(pos, state, 3);
        return captureTilePayload(g.world, pos, state, g.world.method_8321(pos));
    }

    @Test
    void restoreOrderPutsDelicateBlocksAfterNormalAndBedHeadsLast() {
        class_2680 bed = class_2246.RED_BED.method_9564();
        assertEquals(PRIORITY_NORMAL, restorePriority(class_2246.OAK_PLANKS.method_9564()));
        assertEquals(PRIORITY_NORMAL, restorePriority(bed));
        assertEquals(PRIORITY_DELICATE, restorePriority(class_2246.OAK_SIGN.method_9564()));
        assertEquals(PRIORITY_DELICATE, restorePriority(class_2246.SKELETON_SKULL.method_9564()));
        // Only the bed state with field_12483 set to field_12557 moves to PRIORITY_MULTIBLOCK; the
        // default bed stays PRIORITY_NORMAL.
        assertEquals(PRIORITY_MULTIBLOCK, restorePriority(bed.method_11657(class_2741.field_12483, class_2742.field_12557)));
    }

    @Test
    void signsAndSkullsTurnTheirSixteenStepRotation() {
        class_2680 sign = class_2246.OAK_SIGN.method_9564().method_11657(class_2741.field_12532, 14);
        // The rotation array in the restore test gives field_11463 one quarter turn, four steps of
        // sixteen: 14 + 4 = 18, which wraps to 2.
        assertEquals(2, rotateForRestore(sign, CW).method_11654(class_2741.field_12532));
        // field_11465 is three quarter turns: 14 + 12 = 26, which wraps to 10.
        assertEquals(10, rotateForRestore(sign, class_2470.field_11465).method_11654(class_2741.field_12532));
        class_2680 skull = class_2246.SKELETON_SKULL.method_9564().method_11657(class_2484.field_11505, 3);
        // field_11464 is two quarter turns: 3 + 8 = 11.
        assertEquals(11, rotateForRestore(skull, class_2470.field_11464).method_11654(class_2484.field_11505));
        // With zero turns, the very same state instance comes back.
        assertSame(skull, rotateForRestore(skull, class_2470.field_11467));
    }

    @Test
    void chestKeepsTypeAndTurnedFacingAndDropsItsItemsWhenBlocked() {
        class_2680 chest = class_2246.CHEST.method_9564().method_11657(class_2281.field_10768, class_2350.field_11034)
            .method_11657(class_2741.field_12506, class_2745.field_12574);
        g.world.method_8652(pos, chest, 3);
        class_2595 box = (class_2595) g.world.method_8321(pos);
        box.method_5447(4, new class_1799(class_2246.GLASS, 30));
        Optional<class_2487> payload = captureTilePayload(g.world, pos, chest, box);
        // Capture empties slot 4 of the live chest, so the 30 glass exist only in the payload
        // afterwards.
        assertTrue(box.method_5438(4).method_7960());
        // The state passed in is a default chest, so the east facing turned to field_11035 and the
        // kept type both come from the payload.
        class_2680 restored = prepareStateForRestore(class_2246.CHEST.method_9564(), CW, payload);
        assertEquals(class_2350.field_11035, restored.method_11654(class_2281.field_10768));
        assertEquals(class_2745.field_12574, restored.method_11654(class_2741.field_12506));
        assertTrue(canReplace(g.world, pos, class_2246.field_10124.method_9564(), restored));
        // Air can be replaced but stone cannot.
        assertFalse(canReplace(g.world, pos, class_2246.STONE.method_9564(), restored));

        onRestoreFailed(g.world, pos, restored, prepareTilePayloadForRestore(restored, CW, payload));
        List<Integer> counts = new ArrayList<>();
        for (class_1297 e : g.world.entities()) {
            if (e instanceof class_1542 item) counts.add(item.method_6983().method_7947());
        }
        // The 30 captured glass come out as two item entities, of 21 and 9 in that order.
        assertEquals(List.of(21, 9), counts);
    }

    @Test
    void bedComesBackUnoccupiedAndCampfireKeepsItsState() {
        class_2680 bed = class_2246.RED_BED.method_9564().method_11657(class_2741.field_12528, true);
        class_2680 restoredBed = prepareStateForRestore(bed, CW, Optional.empty());
        // The bed comes back with field_12528 set to false even though it was true.
        assertFalse(restoredBed.method_11654(class_2741.field_12528));
        assertEquals(class_2350.field_11034, restoredBed.method_11654(class_2741.field_12481));
        assertFalse(canReplace(g.world, pos, class_2246.STONE.method_9564(), restoredBed));

        class_2680 fire = class_2246.CAMPFIRE.method_9564().method_11657(class_2741.field_12548, false)
            .method_11657(class_2741.field_17394, true).method_11657(class_2741.field_12481, class_2350.field_11039);
        // As with the chest, a default campfire is passed in. Both flags come from the captured
        // payload, and its field_11039 facing turned once gives field_11043.
        class_2680 restored = prepareStateForRestore(class_2246.CAMPFIRE.method_9564(), CW, capture(fire));
        assertFalse(restored.method_11654(class_2741.field_12548));
        assertTrue(restored.method_11654(class_2741.field_17394));
        assertEquals(class_2350.field_11043, restored.method_11654(class_2741.field_12481));
    }
}
