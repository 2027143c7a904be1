/*
 * Checks that a player seated on the craft's mob mat turns with the craft: after the turn key is
 * held for ten ticks, the pilot's yaw on the client has changed by exactly the craft's yaw change,
 * and field_5982 equals the new yaw.
 */
package com.example.hac_remaster.client.input;

import static org.junit.jupiter.api.Assertions.*;

import com.example.hac_remaster.HacTestGame;
import com.example.hac_remaster.entity.HacMobMatEntity;
import com.example.hac_remaster.entity.HacPyxisEntity;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.Test;

class HacPilotViewTrackerTest {
    private static final int KEY_TURN_RIGHT = 'C';

    @AfterEach
    void restore() {
        HacCameraController.getInstance().reset();
    }

    @Test
    void seatedPilotTurnsWithTheCraft() {
        HacTestGame game = new HacTestGame();
        game.buildPlatform();
        // Placed beside the Pyxis, the player is seated on a HacMobMatEntity by the launch, as the
        // instanceOf check confirms.
        game.player.method_5814(1.5D, 65.0D, 0.5D);
        HacPyxisEntity craft = game.launch(0, 64, 0);
        game.ticks(1);
        HacPyxisEntity copy = (HacPyxisEntity) game.clientWorld.method_8469(craft.method_5628());
        assertInstanceOf(HacMobMatEntity.class, game.clientPlayer.method_5854());
        float craftYaw = copy.method_36454();
        float pilotYaw = game.clientPlayer.method_36454();
        game.client.pressKey(KEY_TURN_RIGHT);
        try {
            game.ticks(10);
        } finally {
            game.client.releaseKey(KEY_TURN_RIGHT);
        }
        // Two ticks after release let the last input and yaw updates reach the client before
        // comparing.
        game.ticks(2);
        float turned = copy.method_36454() - craftYaw;
        assertTrue(turned > 10.0F, "craft turned " + turned);
        // The pilot gains the same yaw as the craft, to within 0.001 degrees.
        assertEquals(pilotYaw + turned, game.clientPlayer.method_36454(), 1.0E-3F);
        assertEquals(game.clientPlayer.method_36454(), game.clientPlayer.field_5982, 1.0E-3F);
    }
}
