package com.example.hac_remaster.client.input;

import com.example.hac_remaster.entity.HacMobMatEntity;
import com.example.hac_remaster.entity.HacPyxisEntity;

import net.fabricmc.api.EnvType;
import net.fabricmc.api.Environment;
import net.fabricmc.fabric.api.client.event.lifecycle.v1.ClientTickEvents;
import net.minecraft.class_310;
import net.minecraft.class_3532;
import net.minecraft.class_746;

import org.jetbrains.annotations.Nullable;

/**
 * Rotating the craft rotates the pilot's view.
 *
 * <p>Each {@code END_CLIENT_TICK}, the change of the craft yaw since the last tick is added
 * to the pilot player's yaw and previous yaw.
 */
@Environment(EnvType.CLIENT)
public final class HacPilotViewTracker {

    private static final HacPilotViewTracker INSTANCE = new HacPilotViewTracker();

    /** The yaw of the craft that was observed last tick (NaN is initial state). */
    float prevCraftYaw = Float.NaN;

    private HacPilotViewTracker() {
    }

    public static HacPilotViewTracker getInstance() {
        return INSTANCE;
    }

    public void initialize() {
        ClientTickEvents.END_CLIENT_TICK.register(this::tick);
    }

    void tick(class_310 client) {
        if (client.field_1724 == null || client.field_1687 == null) {
            return;
        }
        HacPyxisEntity craft = HacKeyBindings.findControlledCraft(client);
        // Track only while the player rides a mat belonging to the controlled craft
        if (craft != null
                && !(client.field_1724.method_5854() instanceof HacMobMatEntity mat
                        && mat.owner() == craft)) {
            craft = null;
        }
        tick(craft, client.field_1724);
    }

    /**
     * Applies the yaw change of the craft since the last tick to the player's yaw and previous yaw.
     *
     * @param craft the controlled craft the player rides, or null to stop tracking
     */
    void tick(@Nullable HacPyxisEntity craft, class_746 player) {
        if (craft == null) {
            reset();
            return;
        }
        float craftYaw = craft.method_36454();
        if (Float.isNaN(prevCraftYaw)) {
            prevCraftYaw = craftYaw;
            return;
        }
        float delta = class_3532.method_15393(craftYaw - prevCraftYaw);
        // Shift the previous yaw as well so the turn is not interpolated
        player.method_36456(player.method_36454() + delta);
        player.field_5982 += delta;
        prevCraftYaw = craftYaw;
    }

    public void reset() {
        prevCraftYaw = Float.NaN;
    }
}
