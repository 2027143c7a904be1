package com.example.hac_remaster.client.input;

import com.example.hac_remaster.ModMain;
import com.example.hac_remaster.entity.HacPyxisEntity;
import com.example.hac_remaster.hac.HacLifecycleState;
import com.example.hac_remaster.network.HacCraftInputPayload;

import java.util.Comparator;
import java.util.List;

import net.fabricmc.api.EnvType;
import net.fabricmc.api.Environment;
import net.fabricmc.fabric.api.client.event.lifecycle.v1.ClientTickEvents;
import net.fabricmc.fabric.api.client.keybinding.v1.KeyBindingHelper;
import net.fabricmc.fabric.api.client.networking.v1.ClientPlayNetworking;
import net.minecraft.class_238;
import net.minecraft.class_2960;
import net.minecraft.class_304;
import net.minecraft.class_310;
import net.minecraft.class_3675;

import org.lwjgl.glfw.GLFW;

/**
 * Pyxis control keybinds; each client tick the pressed state is sent to the server as a C2S payload.
 *
 * <p>Registered keybinds (10 controls plus camera):
 * <ul>
 *   <li>R Forward / F Backward / Z LookLeft / C LookRight /
 *       G MoveLeft / J MoveRight / Y Upward / H Downward
 *   <li>V StopMoving / B Terminate / Keypad * CameraChange
 * </ul>
 */
@Environment(EnvType.CLIENT)
public final class HacKeyBindings {

    private static final class_304.class_11900 CATEGORY =
            new class_304.class_11900(class_2960.method_60655(ModMain.MOD_ID, "controls"));

    private static final class_304 FORWARD = register("key.hac_remaster.forward", GLFW.GLFW_KEY_R);
    private static final class_304 BACKWARD = register("key.hac_remaster.backward", GLFW.GLFW_KEY_F);
    private static final class_304 TURN_LEFT = register("key.hac_remaster.left", GLFW.GLFW_KEY_Z);
    private static final class_304 TURN_RIGHT = register("key.hac_remaster.right", GLFW.GLFW_KEY_C);
    private static final class_304 STRAFE_LEFT = register("key.hac_remaster.strafe_left", GLFW.GLFW_KEY_G);
    private static final class_304 STRAFE_RIGHT = register("key.hac_remaster.strafe_right", GLFW.GLFW_KEY_J);
    private static final class_304 UP = register("key.hac_remaster.up", GLFW.GLFW_KEY_Y);
    private static final class_304 DOWN = register("key.hac_remaster.down", GLFW.GLFW_KEY_H);
    private static final class_304 STOP = register("key.hac_remaster.stop", GLFW.GLFW_KEY_V);
    private static final class_304 TERMINATE = register("key.hac_remaster.terminate", GLFW.GLFW_KEY_B);
    /** Cycles the camera distance level. */
    private static final class_304 CAMERA_CHANGE = register("key.hac_remaster.camera", GLFW.GLFW_KEY_KP_MULTIPLY);

    /** Whether movement keys were held last tick, so one more payload is sent after release. */
    private static boolean wasMoving = false;

    private HacKeyBindings() {
    }

    public static void initialize() {
        ClientTickEvents.END_CLIENT_TICK.register(HacKeyBindings::onEndTick);
    }

    private static void onEndTick(class_310 client) {
        if (client.field_1724 == null || client.field_1687 == null) {
            return;
        }
        HacPyxisEntity controlledCraft = findControlledCraft(client);
        if (controlledCraft == null) {
            // No controlled craft: turn the camera mode off
            HacCameraController.getInstance().reset();
            wasMoving = false;
            // Take the presses made without a controlled craft, so they do not act on the next one
            while (STOP.method_1436() || TERMINATE.method_1436() || CAMERA_CHANGE.method_1436()) {
            }
            return;
        }
        // Keep the camera mode active while a craft is controlled
        HacCameraController.getInstance().setActive(true);
        boolean forward = FORWARD.method_1434();
        boolean backward = BACKWARD.method_1434();
        boolean turnLeft = TURN_LEFT.method_1434();
        boolean turnRight = TURN_RIGHT.method_1434();
        boolean strafeLeft = STRAFE_LEFT.method_1434();
        boolean strafeRight = STRAFE_RIGHT.method_1434();
        boolean up = UP.method_1434();
        boolean down = DOWN.method_1434();
        boolean stopPressed = STOP.method_1436();
        boolean terminatePressed = TERMINATE.method_1436();
        boolean isMoving = forward || backward || turnLeft || turnRight
                || strafeLeft || strafeRight || up || down;
        boolean hasInput = isMoving || stopPressed || terminatePressed;
        // Advance the camera level once per press
        if (CAMERA_CHANGE.method_1436()) {
            HacCameraController.getInstance().advanceLevel();
        }
        // Skip sending while idle; the tick after releasing movement keys still sends once
        if (hasInput || wasMoving) {
            HacCraftInputPayload payload = new HacCraftInputPayload(
                    controlledCraft.method_5628(),
                    forward,
                    backward,
                    turnLeft,
                    turnRight,
                    strafeLeft,
                    strafeRight,
                    up,
                    down,
                    stopPressed,
                    terminatePressed
            );
            ClientPlayNetworking.send(payload);
        }
        wasMoving = isMoving;
    }

    /** Search range around the player for controlled crafts. */
    static final double CONTROLLABLE_CRAFT_SCAN_RANGE = 512.0;

    /**
     * Finds the nearest running craft owned by the client player, or null if there is none.
     */
    static HacPyxisEntity findControlledCraft(class_310 client) {
        String ownUuid = client.field_1724.method_5667().toString();
        class_238 searchBox = client.field_1724.method_5829().method_1014(CONTROLLABLE_CRAFT_SCAN_RANGE);
        List<HacPyxisEntity> candidates = client.field_1687.method_8390(
                HacPyxisEntity.class,
                searchBox,
                craft -> ownUuid.equals(craft.ownerUuid())
                        && craft.lifecycleState() == HacLifecycleState.RUNNING
        );
        return candidates.stream()
                .min(Comparator.comparingDouble(craft -> craft.method_5858(client.field_1724)))
                .orElse(null);
    }

    private static class_304 register(String translationKey, int key) {
        return KeyBindingHelper.registerKeyBinding(
                new class_304(translationKey, class_3675.class_307.field_1668, key, CATEGORY)
        );
    }
}
