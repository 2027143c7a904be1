/*
 * Drives the client key bindings through the test game: held flight keys move the craft on the
 * server, the camera key cycles the zoom, and a terminate press made with no craft is not kept for
 * the next one. A second test walks HacCameraController through its levels directly. The
 * controller is a singleton shared across tests, so it is reset after each.
 */
package com.example.hac_remaster.client.input;

import static org.junit.jupiter.api.Assertions.*;

import com.example.hac_remaster.HacTestGame;
import com.example.hac_remaster.entity.HacPyxisEntity;
import com.example.hac_remaster.hac.HacCore;

import net.minecraft.class_4184;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.Test;

class HacKeyBindingsTest {
    /**
     * Raw key codes handed to the test client's pressKey; they must match the keys the mod binds
     * by default.
     */
    private static final int KEY_FORWARD = 'R';
    private static final int KEY_CAMERA = 332;
    private static final int KEY_TERMINATE = 'B';

    @AfterEach
    void restore() {
        HacCameraController.getInstance().reset();
    }

    @Test
    void heldKeysFlyTheCraftAndTheCameraKeyCyclesTheZoom() {
        HacTestGame game = new HacTestGame();
        game.buildPlatform();
        // Terminate pressed while no craft is controlled does not land the next craft.
        game.client.pressKey(KEY_TERMINATE);
        game.client.releaseKey(KEY_TERMINATE);
        game.ticks(1);
        HacPyxisEntity craft = game.launch(0, 64, 0);
        game.ticks(1);
        assertFalse(craft.method_31481());
        int keepTime = HacCore.getInstance().moveKeepTime();
        // Keep time drops to 2 ticks, so one input alone could not last 8 ticks; it is restored in
        // finally because HacCore is shared.
        HacCore.getInstance().setMoveKeepTime(2);
        try {
            double startZ = craft.method_23321();
            game.client.pressKey(KEY_FORWARD);
            game.ticks(8);
            // 8 ticks of 0.2 although one input keeps the craft going for 2 ticks only: it came every tick.
            double heldZ = craft.method_23321();
            assertEquals(1.6D, heldZ - startZ, 1.0E-6D);
            game.client.releaseKey(KEY_FORWARD);
            game.ticks(2);
            // The input sent after release stops the craft at once.
            assertEquals(heldZ, craft.method_23321());
        } finally {
            game.client.releaseKey(KEY_FORWARD);
            HacCore.getInstance().setMoveKeepTime(keepTime);
        }

        class_4184 camera = new class_4184();
        // The camera passes 1.5 as its default; while a craft is controlled it gets the
        // controller's distance, 4.0 at level 2.
        assertEquals(4.0F, camera.method_19318(1.5F));
        game.client.pressKey(KEY_CAMERA);
        game.client.releaseKey(KEY_CAMERA);
        game.ticks(1);
        // One press moves the level from 2 to 3, so the distance becomes 3 × 3 = 9.
        assertEquals(9.0F, camera.method_19318(1.5F));
        craft.method_31472();
        game.ticks(1);
        // With the craft removed and a tick run, the controller is inactive and the camera falls
        // back to the 1.5 it passed in.
        assertEquals(1.5F, camera.method_19318(1.5F));
    }

    @Test
    void cameraLevelCyclesFromTwoToEightAndIsOffWhileInactive() {
        HacCameraController camera = HacCameraController.getInstance();
        // Advancing before reset shows reset also returns the level to its start, since activation
        // then gives 4.0 and not 9.0.
        camera.advanceLevel();
        camera.reset();
        assertEquals(-1.0F, camera.getDistance());
        camera.setActive(true);
        assertEquals(4.0F, camera.getDistance());
        // Distance is the level squared: levels 3 to 8 give 9 up to 64, and one more advance wraps
        // back to level 2 with distance 4.
        for (int level = 3; level <= 8; level++) {
            camera.advanceLevel();
            assertEquals(level * level, camera.getDistance());
        }
        camera.advanceLevel();
        assertEquals(4.0F, camera.getDistance());
        camera.setActive(false);
        assertEquals(-1.0F, camera.getDistance());
    }
}
