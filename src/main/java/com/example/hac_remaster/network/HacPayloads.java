/*
 * Registers the mod's payload types with Fabric, two client-to-server and three server-to-client,
 * and routes the two incoming types to the HacCore singleton along with the sending player. The
 * send helpers wrap outgoing data; tile data is split into byte-bounded chunks that go out as one
 * numbered series. initialize has to run before any helper sends, since the types are registered
 * there.
 */
package com.example.hac_remaster.network;

import com.example.hac_remaster.hac.HacCore;

import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.atomic.AtomicLong;

import net.fabricmc.fabric.api.networking.v1.PayloadTypeRegistry;
import net.fabricmc.fabric.api.networking.v1.ServerPlayNetworking;
import net.minecraft.class_3222;

public final class HacPayloads {
    /**
     * incrementAndGet hands out 1, 2, 3 and so on, distinct across threads, so all chunks of one
     * sendTileDataToClient call share an id that no other call gets.
     */
    private static final AtomicLong TILE_DATA_SESSION_IDS = new AtomicLong();

    private HacPayloads() {
    }

    public static void initialize() {
        PayloadTypeRegistry.playC2S().register(HacCraftInputPayload.ID, HacCraftInputPayload.CODEC);
        PayloadTypeRegistry.playC2S().register(HacRequestSurfacePayload.ID, HacRequestSurfacePayload.CODEC);

        PayloadTypeRegistry.playS2C().register(HacSurfacePayload.ID, HacSurfacePayload.CODEC);
        PayloadTypeRegistry.playS2C().register(HacTileDataPayload.ID, HacTileDataPayload.CODEC);
        PayloadTypeRegistry.playS2C().register(HacWallEntityPayload.ID, HacWallEntityPayload.CODEC);

        ServerPlayNetworking.registerGlobalReceiver(HacCraftInputPayload.ID, (payload, context) ->
                HacCore.getInstance().processMoveServer(payload, context.player()));
        ServerPlayNetworking.registerGlobalReceiver(HacRequestSurfacePayload.ID, (payload, context) ->
                HacCore.getInstance().processRequestSurfaces(payload.entityId(), context.player()));
    }

    public static void sendSurfaceToClient(class_3222 player, int entityId, boolean semiSurface, byte[] data) {
        ServerPlayNetworking.send(player, new HacSurfacePayload(semiSurface, entityId, data));
    }

    public static void sendTileDataToClient(class_3222 player, int entityId, List<String> tags) {
        List<List<String>> chunks = chunkTileData(tags, HacCore.getInstance().getTileDataChunkBytes());
        long sessionId = TILE_DATA_SESSION_IDS.incrementAndGet();
        int total = chunks.size();

        // Chunks go out in order with sequence 0 to total - 1. total is at least 1, so even an
        // empty tag list sends one packet holding an empty list.
        for (int sequence = 0; sequence < total; sequence++) {
            ServerPlayNetworking.send(player, new HacTileDataPayload(entityId, sessionId, sequence, total, chunks.get(sequence)));
        }
    }

    /**
     * Packs greedily by the UTF-8 length of the tag text alone, without encoding overhead. With a
     * limit of 10 and tags of 4, 4 and 4 bytes, the third would reach 12, so the result is [4, 4]
     * and [4]; a single 15-byte tag gets a chunk to itself.
     */
    private static List<List<String>> chunkTileData(List<String> tags, int chunkBytes) {
        // A zero or negative setting becomes 1, so a chunk still ends after each non-empty tag.
        int maxChunkBytes = Math.max(1, chunkBytes);
        List<List<String>> chunks = new ArrayList<>();
        List<String> currentChunk = new ArrayList<>();
        int currentBytes = 0;

        for (String tag : tags) {
            int tagBytes = tag.getBytes(StandardCharsets.UTF_8).length;
            if (!currentChunk.isEmpty() && currentBytes + tagBytes > maxChunkBytes) {
                // Copies are stored because currentChunk is cleared and reused for the next chunk.
                chunks.add(List.copyOf(currentChunk));
                currentChunk.clear();
                currentBytes = 0;
            }

            currentChunk.add(tag);
            currentBytes += tagBytes;

            if (currentBytes >= maxChunkBytes) {
                chunks.add(List.copyOf(currentChunk));
                currentChunk.clear();
                currentBytes = 0;
            }
        }

        // Also adds one empty chunk when tags is empty, so the result is never empty.
        if (!currentChunk.isEmpty() || chunks.isEmpty()) {
            chunks.add(List.copyOf(currentChunk));
        }
        return chunks;
    }
}
