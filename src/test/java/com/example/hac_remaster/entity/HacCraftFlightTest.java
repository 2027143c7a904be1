/*
 * Tests a launched craft's flight on the server: owner input moving, turning, strafing, rising and
 * sinking at fixed per-tick rates, stopping on contact with blocks, ignoring input from other
 * players or for other entities, held movement timing out, and body entities and passengers
 * following while mobs are pushed aside. fly sends one HacCraftInputPayload, runs ticks and checks
 * the change in position and yaw.
 */
package com.example.hac_remaster.entity;

import static org.junit.jupiter.api.Assertions.*;

import com.example.hac_remaster.HacTestGame;
import com.example.hac_remaster.hac.HacCore;
import com.example.hac_remaster.network.HacCraftInputPayload;
import java.util.*;
import net.fabricmc.fabric.api.client.networking.v1.ClientPlayNetworking;
import net.fabricmc.fabric.api.networking.v1.ServerPlayNetworking;
import net.minecraft.*;
import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.Test;

class HacCraftFlightTest {
    /**
     * A plain living entity type, 0.6 by 0.9, built so the test can spawn a mob near the craft.
     */
    static final class_1299<class_1309> MOB = class_1299.class_1300.<class_1309>method_5903((t, w) -> new class_1309(t, w) { }, class_1311.field_6302)
        .method_17687(0.6F, 0.9F).method_5905(null);
    private final HacTestGame g = new HacTestGame();
    private HacPyxisEntity craft;

    @AfterEach
    void reset() {
        // Move keep time lives on the HacCore singleton; it goes back to 1200 because one test
        // lowers it to 3.
        HacCore.getInstance().setMoveKeepTime(1200);
    }

    private void launch() {
        g.set(20, 63, 20, class_2246.STONE.method_9564());
        g.buildPlatform();
        craft = g.launch(0, 64, 0);
    }

    /** The keys held, as letters: f b l r (turn) L R (strafe) u d s (stop) t (terminate). */
    static HacCraftInputPayload input(HacPyxisEntity craft, String keys) {
        // Each flag is true when its letter occurs in keys; the check is case-sensitive, so l
        // turns while L strafes.
        return new HacCraftInputPayload(craft.method_5628(), keys.contains("f"), keys.contains("b"), keys.contains("l"), keys.contains("r"),
            keys.contains("L"), keys.contains("R"), keys.contains("u"), keys.contains("d"), keys.contains("s"), keys.contains("t"));
    }

    /**
     * One payload, then the given ticks: the deltas expect that single input to last the whole run
     * while keep time is not shorter.
     */
    private void fly(String keys, int ticks, double dx, double dy, double dz, float dyaw) {
        double x = craft.method_23317(), y = craft.method_23318(), z = craft.method_23321();
        float yaw = craft.method_36454();
        ClientPlayNetworking.send(input(craft, keys));
        g.ticks(ticks);
        assertEquals(x + dx, craft.method_23317(), 1e-6, keys);
        assertEquals(y + dy, craft.method_23318(), 1e-6, keys);
        assertEquals(z + dz, craft.method_23321(), 1e-6, keys);
        assertEquals(yaw + dyaw, craft.method_36454(), 1e-4, keys);
    }

    @Test
    void ownerInputMovesTurnsStrafesRisesAndSinks() {
        launch();
        // Per-tick rates follow from these cases: forward and back 0.2 (1.0 in 5), up and down
        // 0.15 (0.6 in 4), strafe 0.2 with R toward negative x, turn 2 degrees (10 in 5).
        fly("f", 5, 0, 0, 1.0, 0);
        fly("b", 2, 0, 0, -0.4, 0);
        fly("u", 4, 0, 0.6, 0, 0);
        fly("R", 5, -1.0, 0, 0, 0);
        fly("L", 1, 0.2, 0, 0, 0);
        fly("r", 5, 0, 0, 0, 10);
        fly("l", 1, 0, 0, 0, -2);
        fly("d", 2, 0, -0.3, 0, 0);
    }

    @Test
    void hittingABlockStopsTheCraftWithAMessage() {
        launch();
        // Sinking is refused at once: the position is unchanged after 3 ticks and chat reports the
        // hit at the craft's position.
        fly("d", 3, 0, 0, 0, 0);
        assertTrue(g.chat().contains("The craft hit blocks at 0, 64, 0."), g.chat().toString());
        // Even with the block below gone the craft stays at y 64, so the contact ended the stored
        // movement rather than pausing it.
        g.set(0, 63, 0, class_2246.field_10124.method_9564());
        g.ticks(2);
        assertEquals(64.0, craft.method_23318(), 1e-6);
    }

    @Test
    void othersInputAndInputForAnotherEntityAreIgnoredAndMovementTimesOut() {
        launch();
        class_3222 other = new class_3222(g.world, "Other");
        other.method_5814(5.5, 64, 5.5);
        // Input delivered as another player is ignored, since only the owner steers.
        ServerPlayNetworking.deliver(other, input(craft, "f"));
        // The owner's input for an entity that is not this craft moves nothing either.
        ClientPlayNetworking.send(new HacCraftInputPayload(craft.method_5628() + 100, true, false, false, false, false, false, false, false, false, false));
        g.ticks(3);
        // 0.5 is the starting z, so neither payload moved the craft in 3 ticks.
        assertEquals(0.5, craft.method_23321(), 1e-6);
        HacCore.getInstance().setMoveKeepTime(3);
        // With keep time 3, one forward input moves 3 × 0.2 = 0.6 although 10 ticks run.
        fly("f", 10, 0, 0, 0.6, 0);
    }

    @Test
    void bodiesAndPassengersFollowAndMobsArePushedAside() {
        // Standing beside the Pyxis before launch makes the player a passenger of the mob mat.
        g.player.method_5814(1.5, 65, 0.5);
        launch();
        // The mob starts at z 3.6, on the +z side that forward flight at yaw 0 moves toward.
        class_1309 mob = MOB.method_5883(g.world, class_3730.field_16459);
        mob.method_5814(0.5, 64, 3.6);
        g.world.method_8649(mob);
        g.ticks(2);
        assertInstanceOf(HacMobMatEntity.class, g.player.method_5854());
        // Each body's box is recorded before flying so its shift can be compared afterwards.
        Map<HacCraftBodyEntity, class_238> bodies = new HashMap<>();
        for (class_1297 e : g.world.entities()) {
            if (e instanceof HacCraftBodyEntity body) bodies.put(body, body.method_5829());
        }
        assertEquals(3, bodies.size());
        double playerZ = g.player.method_23321();
        fly("f", 5, 0, 0, 1.0, 0);
        // The compared coordinate of every body box moved by the same 1.0 as the craft.
        bodies.forEach((body, box) -> assertEquals(box.method_989(0, 0, 1.0).field_1321, body.method_5829().field_1321, 1e-6));
        assertEquals(playerZ + 1.0, g.player.method_23321(), 1e-6);
        double push = 0;
        // The push is the largest z velocity over four ticks, since it need not peak on the first.
        for (int i = 0; i < 4; i++) {
            g.ticks(1);
            push = Math.max(push, mob.method_18798().field_1350);
        }
        assertTrue(push > 0.3, "pushed " + push);
    }
}
