/*
 * Scans the client world at the end of every client tick. For each running HacPyxisEntity that has
 * no imitation data and no request already marked, it asks the server for surface data.
 * requestSurface is also reached from the tile-data timeout in HacClientPayloads, so a stalled
 * transfer restarts through the same path.
 */
package com.example.hac_remaster.client.network;

import com.example.hac_remaster.entity.HacPyxisEntity;
import com.example.hac_remaster.hac.HacLifecycleState;

import net.fabricmc.api.EnvType;
import net.fabricmc.api.Environment;
import net.fabricmc.fabric.api.client.event.lifecycle.v1.ClientTickEvents;
import net.minecraft.class_1297;
import net.minecraft.class_310;

@Environment(EnvType.CLIENT)
public final class HacClientImitatorSync {
    private HacClientImitatorSync() {
    }

    public static void initialize() {
        ClientTickEvents.END_CLIENT_TICK.register(HacClientImitatorSync::onEndTick);
    }

    private static void onEndTick(class_310 client) {
        // When field_1687 is null there is nothing to iterate, and the tick does nothing.
        if (client.field_1687 == null) {
            return;
        }
        for (class_1297 rawEntity : client.field_1687.method_18112()) {
            if (rawEntity instanceof HacPyxisEntity entity
                    && entity.lifecycleState() == HacLifecycleState.RUNNING
                    && !entity.hasClientImitationData()
                    && !entity.clientSurfaceRequested()) {
                requestSurface(entity);
            }
        }
    }

    static void requestSurface(HacPyxisEntity entity) {
        entity.clearClientSurfaceCache();
        // The cache is cleared first so that data for this request starts from empty. The entity
        // is then marked before sending, which stops the per-tick scan from sending again while
        // this request is outstanding.
        entity.markClientSurfaceRequested();
        HacClientPayloads.sendRequestSurfaceToServer(entity.method_5628());
    }
}
