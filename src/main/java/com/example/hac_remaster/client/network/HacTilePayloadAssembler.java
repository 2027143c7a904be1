/*
 * Rebuilds tile-data tag lists that arrive split into numbered chunks, keeping at most one pending
 * session per entity id. accept stores chunks until every sequence from 0 to total-1 is present,
 * then passes the tags joined in order to onComplete. tick reads the clock, drops sessions older
 * than SESSION_TIMEOUT_MS and reports each one to onTimeout, while discardEntity drops a session
 * without any callback. The map has no synchronization; in HacClientPayloads every call runs on
 * the client thread.
 */
package com.example.hac_remaster.client.network;

import com.example.hac_remaster.network.HacTileDataPayload;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.function.BiConsumer;
import java.util.function.IntConsumer;
import java.util.function.LongSupplier;

import net.fabricmc.api.EnvType;
import net.fabricmc.api.Environment;

@Environment(EnvType.CLIENT)
public final class HacTilePayloadAssembler {
    static final long SESSION_TIMEOUT_MS = 3_000L;

    private final BiConsumer<Integer, List<String>> onComplete;
    private final IntConsumer onTimeout;
    private final LongSupplier clock;
    private final Map<Integer, PendingSession> pendingByEntityId = new HashMap<>();

    public HacTilePayloadAssembler(BiConsumer<Integer, List<String>> onComplete, IntConsumer onTimeout) {
        this(onComplete, onTimeout, System::currentTimeMillis);
    }

    HacTilePayloadAssembler(BiConsumer<Integer, List<String>> onComplete, IntConsumer onTimeout, LongSupplier clock) {
        this.onComplete = onComplete;
        this.onTimeout = onTimeout;
        this.clock = clock;
    }

    public void accept(HacTileDataPayload chunk) {
        if (!isValid(chunk)) {
            return;
        }

        PendingSession pending = pendingByEntityId.get(chunk.entityId());
        // A different sessionId replaces the pending session and discards its chunks. A chunk with
        // the same session but a different total is ignored.
        if (pending == null || pending.sessionId != chunk.sessionId()) {
            pending = new PendingSession(chunk.sessionId(), chunk.total(), clock.getAsLong());
            pendingByEntityId.put(chunk.entityId(), pending);
        } else if (pending.total != chunk.total()) {
            return;
        }

        // A repeated sequence keeps its first copy. Because isValid bounds sequence to [0, total)
        // and total is fixed for a session, a size equal to total means every slot is filled.
        pending.chunks.putIfAbsent(chunk.sequence(), List.copyOf(chunk.tags()));
        if (pending.chunks.size() != pending.total) {
            return;
        }

        List<String> merged = new ArrayList<>();
        // Example: with total 3 and chunks arriving as 2, 0, 1, the third chunk completes the
        // session and the tags are merged in the order 0, 1, 2.
        for (int sequence = 0; sequence < pending.total; sequence++) {
            List<String> tags = pending.chunks.get(sequence);
            if (tags == null) {
                return;
            }
            merged.addAll(tags);
        }
        pendingByEntityId.remove(chunk.entityId(), pending);
        onComplete.accept(chunk.entityId(), List.copyOf(merged));
    }

    public void discardEntity(int entityId) {
        pendingByEntityId.remove(entityId);
    }

    public void tick() {
        long now = clock.getAsLong();
        List<Integer> timedOutEntityIds = new ArrayList<>();
        for (Map.Entry<Integer, PendingSession> entry : pendingByEntityId.entrySet()) {
            // Age counts from the session's first chunk, not its latest one. A session created at
            // 10000 survives a tick at 13000 and times out at 13001.
            if (now - entry.getValue().createdMs > SESSION_TIMEOUT_MS) {
                timedOutEntityIds.add(entry.getKey());
            }
        }
        for (int entityId : timedOutEntityIds) {
            pendingByEntityId.remove(entityId);
            onTimeout.accept(entityId);
        }
    }

    private static boolean isValid(HacTileDataPayload chunk) {
        return chunk.total() > 0
            && chunk.sequence() >= 0
            && chunk.sequence() < chunk.total()
            && chunk.tags() != null;
    }

    @Environment(EnvType.CLIENT)
    private record PendingSession(long sessionId, int total, long createdMs, Map<Integer, List<String>> chunks) {
        private PendingSession(long sessionId, int total, long createdMs) {
            this(sessionId, total, createdMs, new HashMap<>());
        }
    }
}
