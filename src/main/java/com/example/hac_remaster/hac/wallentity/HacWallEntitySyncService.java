/*
 * Sends a pyxis entity's stored wall entities to clients as one payload of string-serialized tags,
 * keyed by the entity's method_5628 id. syncIfPresent reads the list from the given imitation
 * space and targets every player tracking the entity. syncTo reads the entity's own list and
 * targets a single player. Both return without sending when the list is empty, and each send draws
 * a new session id.
 */
package com.example.hac_remaster.hac.wallentity;

import com.example.hac_remaster.entity.HacPyxisEntity;
import com.example.hac_remaster.hac.HacImitationSpace;
import com.example.hac_remaster.network.HacWallEntityPayload;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;
import java.util.concurrent.atomic.AtomicLong;

import net.fabricmc.fabric.api.networking.v1.PlayerLookup;
import net.fabricmc.fabric.api.networking.v1.ServerPlayNetworking;
import net.minecraft.class_2487;
import net.minecraft.class_3222;

public final class HacWallEntitySyncService {
    /**
     * Both send paths share this counter. incrementAndGet makes the first id 1 and keeps ids
     * distinct across threads.
     */
    private static final AtomicLong SESSION_IDS = new AtomicLong();

    private HacWallEntitySyncService() {
    }

    public static void syncIfPresent(HacPyxisEntity entity, HacImitationSpace space) {
        List<HacStoredWallEntity> wallEntities = space.wallEntities();
        if (wallEntities.isEmpty()) {
            return;
        }
        sendTo(entity.method_5628(), serialize(wallEntities), PlayerLookup.tracking(entity));
    }

    public static void syncTo(HacPyxisEntity entity, class_3222 player) {
        List<HacStoredWallEntity> wallEntities = entity.wallEntities();
        if (wallEntities.isEmpty()) {
            return;
        }
        sendToPlayer(entity.method_5628(), serialize(wallEntities), player);
    }

    private static void sendTo(int entityId, List<String> tags, Collection<class_3222> players) {
        // One session id and one payload object serve every tracking player in this broadcast.
        long sessionId = SESSION_IDS.incrementAndGet();
        HacWallEntityPayload payload = new HacWallEntityPayload(entityId, sessionId, 0, 1, tags);
        for (class_3222 player : players) {
            // A player whose client cannot receive HacWallEntityPayload.ID is skipped without
            // error.
            if (ServerPlayNetworking.canSend(player, HacWallEntityPayload.ID)) {
                ServerPlayNetworking.send(player, payload);
            }
        }
    }

    private static void sendToPlayer(int entityId, List<String> tags, class_3222 player) {
        long sessionId = SESSION_IDS.incrementAndGet();
        HacWallEntityPayload payload = new HacWallEntityPayload(entityId, sessionId, 0, 1, tags);
        if (ServerPlayNetworking.canSend(player, HacWallEntityPayload.ID)) {
            ServerPlayNetworking.send(player, payload);
        }
    }

    /**
     * Each wall entity becomes a flat tag with rel_x, rel_y, rel_z, type, facing from method_10146
     * and the entity tag as text. That tag's string form is added to the list, and list order
     * matches the input.
     */
    static List<String> serialize(List<HacStoredWallEntity> wallEntities) {
        List<String> tags = new ArrayList<>(wallEntities.size());
        for (HacStoredWallEntity wallEntity : wallEntities) {
            class_2487 tag = new class_2487();
            tag.method_10569("rel_x", wallEntity.relativeAnchorPos().method_10263());
            tag.method_10569("rel_y", wallEntity.relativeAnchorPos().method_10264());
            tag.method_10569("rel_z", wallEntity.relativeAnchorPos().method_10260());
            tag.method_10582("type", wallEntity.entityTypeId().toString());
            tag.method_10569("facing", wallEntity.attachFacing().method_10146());
            tag.method_10582("nbt", wallEntity.entityNbt().toString());
            tags.add(tag.toString());
        }
        return tags;
    }
}
