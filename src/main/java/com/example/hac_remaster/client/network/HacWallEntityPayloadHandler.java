/*
 * Receives wall-entity payloads and, on the client thread, appends their tags to the target
 * HacPyxisEntity's client imitation data together with the entity's storage root position. Unlike
 * tile data, these payloads are neither chunked nor tracked per session, and each one is applied
 * as it arrives. A missing world or an entity that does not match only logs a warning and drops
 * the payload.
 */
package com.example.hac_remaster.client.network;

import com.example.hac_remaster.ModMain;
import com.example.hac_remaster.entity.HacPyxisEntity;
import com.example.hac_remaster.hac.HacClientImitationData;
import com.example.hac_remaster.network.HacWallEntityPayload;

import net.fabricmc.api.EnvType;
import net.fabricmc.api.Environment;
import net.fabricmc.fabric.api.client.networking.v1.ClientPlayNetworking;
import net.minecraft.class_1297;
import net.minecraft.class_638;

@Environment(EnvType.CLIENT)
public final class HacWallEntityPayloadHandler {
    private HacWallEntityPayloadHandler() {}

    public static void register() {
        // Work is deferred with execute so that world and entity access happen on the client
        // thread.
        ClientPlayNetworking.registerGlobalReceiver(HacWallEntityPayload.ID,
            (payload, context) -> context.client().execute(() -> handle(payload, context)));
    }

    private static void handle(HacWallEntityPayload payload, ClientPlayNetworking.Context context) {
        class_638 level = context.client().field_1687;
        if (level == null) {
            ModMain.LOGGER.warn("[HacWallEntityPayloadHandler] client level is null");
            return;
        }
        class_1297 entity = level.method_8469(payload.entityId());
        if (entity instanceof HacPyxisEntity hacPyxisEntity) {
            HacClientImitationData clientImitationData = hacPyxisEntity.clientImitationData();
            clientImitationData.appendWallEntityTags(payload.tags(), hacPyxisEntity.getStorageRootPos());
        } else {
            ModMain.LOGGER.warn("[HacWallEntityPayloadHandler] entity not found or not HacPyxisEntity: id={}", payload.entityId());
        }
    }
}
