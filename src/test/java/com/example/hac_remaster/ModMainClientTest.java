/*
 * Checks that client start wires up the mod's client side: renderer factories for the three entity
 * types, receivers for the three server-to-client payloads, the camera key binding and the
 * per-tick listeners. The one test builds a platform, places the player beside the Pyxis, launches
 * a craft and runs one tick. It then reads the client copy of the craft, the camera controller
 * singleton and, by reflection, a private field of the pilot view tracker. The camera singleton
 * outlives each test, so it is reset afterwards.
 */
package com.example.hac_remaster;

import static org.junit.jupiter.api.Assertions.*;

import com.example.hac_remaster.client.input.HacCameraController;
import com.example.hac_remaster.client.input.HacPilotViewTracker;
import com.example.hac_remaster.client.render.HacInvisibleEntityRenderer;
import com.example.hac_remaster.client.render.HacPyxisEntityRenderer;
import com.example.hac_remaster.entity.HacPyxisEntity;
import com.example.hac_remaster.network.HacSurfacePayload;
import com.example.hac_remaster.network.HacTileDataPayload;
import com.example.hac_remaster.network.HacWallEntityPayload;
import com.example.hac_remaster.registry.ModEntities;

import java.lang.reflect.Field;
import java.util.List;

import net.fabricmc.fabric.api.client.keybinding.v1.KeyBindingHelper;
import net.fabricmc.fabric.api.client.networking.v1.ClientPlayNetworking;
import net.fabricmc.fabric.api.client.rendering.v1.EntityRendererRegistry;
import net.minecraft.class_2960;
import net.minecraft.class_304;
import net.minecraft.class_3675;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.Test;

class ModMainClientTest {
    /**
     * HacCameraController is process-wide, so without this reset the active state set by this
     * test's launch could carry over into other test classes that read the distance.
     */
    @AfterEach
    void resetCamera() {
        HacCameraController.getInstance().reset();
    }

    @Test
    void clientStartRegistersRenderersReceiversSyncKeysAndPilotView() throws Exception {
        HacTestGame game = new HacTestGame();
        // Each factory is called with a null context, so the check passes only if the renderer
        // constructors accept one; only the returned type is compared.
        assertInstanceOf(HacPyxisEntityRenderer.class, EntityRendererRegistry.factory(ModEntities.HAC_PYXIS).create(null));
        assertInstanceOf(HacInvisibleEntityRenderer.class, EntityRendererRegistry.factory(ModEntities.HAC_CRAFT_BODY).create(null));
        assertInstanceOf(HacInvisibleEntityRenderer.class, EntityRendererRegistry.factory(ModEntities.HAC_MOB_MAT).create(null));
        for (var id : List.of(HacSurfacePayload.ID, HacTileDataPayload.ID, HacWallEntityPayload.ID)) {
            assertTrue(ClientPlayNetworking.canReceive(game.player, id), id.id().toString());
        }
        // Fabric refuses a second binding with the id the mod already registered.
        class_304 twin = new class_304("key.hac_remaster.camera", class_3675.class_307.field_1668, -1,
            new class_304.class_11900(class_2960.method_60655("hac_remaster", "controls")));
        // The twin uses the same translation key as the mod's camera binding, so the
        // IllegalArgumentException shows the mod's binding was registered first.
        assertThrows(IllegalArgumentException.class, () -> KeyBindingHelper.registerKeyBinding(twin));

        // The client tick listeners: surface request, key/camera state, pilot view.
        game.buildPlatform();
        game.player.method_5814(1.5D, 65.0D, 0.5D);
        HacPyxisEntity craft = game.launch(0, 64, 0);
        game.ticks(1);
        // The client world holds its own entity under the server craft's id; the assertions below
        // read this copy.
        HacPyxisEntity copy = (HacPyxisEntity) game.clientWorld.method_8469(craft.method_5628());
        assertTrue(copy.clientSurfaceRequested());
        // 4.0 is the first camera level squared (2 × 2) while the controller is active, so one
        // tick after launch the camera is on and at its starting level.
        assertEquals(4.0F, HacCameraController.getInstance().getDistance());
        // prevCraftYaw is private, so reflection reads it; matching the copy's yaw shows the
        // tracker sampled the craft during the tick just run.
        Field seen = HacPilotViewTracker.class.getDeclaredField("prevCraftYaw");
        seen.setAccessible(true);
        assertEquals(copy.method_36454(), seen.getFloat(HacPilotViewTracker.getInstance()));
    }
}
