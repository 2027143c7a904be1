/*
 * Wires the client side of the HAC payloads. Surface payloads go straight to HacCore, split on the
 * semiSurface flag. Tile-data chunks are rebuilt by a HacTilePayloadAssembler before they reach
 * HacCore, and wall-entity payloads go to HacWallEntityPayloadHandler. Each receiver defers its
 * work with context.client().execute so that it runs on the client thread, and an end-of-tick hook
 * drives the assembler's timeouts. Requests flow the other way through sendRequestSurfaceToServer,
 * and initialize has to run before any of these payloads arrive.
 */
package com.example.hac_remaster.client.network;

import com.example.hac_remaster.entity.HacPyxisEntity;
import com.example.hac_remaster.hac.HacCore;
import com.example.hac_remaster.network.HacRequestSurfacePayload;
import com.example.hac_remaster.network.HacSurfacePayload;
import com.example.hac_remaster.network.HacTileDataPayload;

import net.fabricmc.api.EnvType;
import net.fabricmc.api.Environment;
import net.fabricmc.fabric.api.client.event.lifecycle.v1.ClientTickEvents;
import net.fabricmc.fabric.api.client.networking.v1.ClientPlayNetworking;
import net.minecraft.class_310;
import net.minecraft.class_638;

@Environment(EnvType.CLIENT)
public final class HacClientPayloads {

    /**
     * Created in initialize. The receiver and tick lambdas read this field, which is why it is
     * assigned before they are registered.
     */
    private static HacTilePayloadAssembler tileAssembler;

    private HacClientPayloads() {
    }

    public static void initialize() {
        tileAssembler = new HacTilePayloadAssembler(
            (entityId, tags) -> HacCore.getInstance().processAppendTileEntityData(entityId, tags),
            entityId -> {
                class_638 level = class_310.method_1551().field_1687;
                if (level != null && level.method_8469(entityId) instanceof HacPyxisEntity entity) {
                    HacClientImitatorSync.requestSurface(entity);
                }
            }
        );

        ClientPlayNetworking.registerGlobalReceiver(HacSurfacePayload.ID, (payload, context) -> {
            context.client().execute(() -> {
                if (payload.semiSurface()) {
                    HacCore.getInstance().processAppendSemiSurface(payload.entityId(), payload.data());
                } else {
                    HacCore.getInstance().processAppendSurface(payload.entityId(), payload.data());
                }
            });
        });

        ClientPlayNetworking.registerGlobalReceiver(HacTileDataPayload.ID, (payload, context) -> {
            context.client().execute(() -> tileAssembler.accept(payload));
        });

        ClientTickEvents.END_CLIENT_TICK.register(client -> tileAssembler.tick());

        HacWallEntityPayloadHandler.register();
    }

    public static void sendRequestSurfaceToServer(int entityId) {
        ClientPlayNetworking.send(new HacRequestSurfacePayload(entityId));
    }

}
