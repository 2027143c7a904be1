/*
 * Caches, per entity id, the render-ready view of a pyxis's imitation data and rebuilds it only
 * when the received version changes. A build sorts the blocks, picks out the ones needing special
 * rendering, computes block bounds and a position-to-state map, and wraps them with the tile data
 * in a CachedRenderBlockSource. That source lazily creates block entities from tile data and keeps
 * them until the next rebuild. When a build has no normal blocks, get keeps returning the previous
 * non-empty source for under a second, bridging brief empty updates.
 */
package com.example.hac_remaster.client.render;

import com.example.hac_remaster.ModMain;
import com.example.hac_remaster.hac.HacClientImitationData;
import com.example.hac_remaster.hac.HacCore;
import com.example.hac_remaster.hac.HacRenderShellCodec;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

import net.fabricmc.api.EnvType;
import net.fabricmc.api.Environment;
import net.minecraft.class_2246;
import net.minecraft.class_2338;
import net.minecraft.class_238;
import net.minecraft.class_2487;
import net.minecraft.class_2586;
import net.minecraft.class_2680;
import net.minecraft.class_5455;

import org.jetbrains.annotations.Nullable;

@Environment(EnvType.CLIENT)
public final class HacRenderBlockCache {

    /**
     * Entries stay until invalidateEntity removes them; nothing here evicts them automatically.
     */
    private final Map<Integer, EntityCacheEntry> byEntity = new HashMap<>();

    /**
     * Three paths: first sight of an id builds and stores an entry; an unchanged version reuses
     * the stored source, keeping its loaded block entities; a changed version rebuilds and
     * replaces it. Each path hands an empty result to fallback.
     */
    public RenderBlockSource get(int entityId, HacClientImitationData clientImitationData, HacCore core, class_2338 stableBasePos, class_5455 registryAccess) {
        int version = clientImitationData.receivedVersion();
        EntityCacheEntry entry = byEntity.get(entityId);
        if (entry == null) {
            EntityCache built = EntityCache.build(version, clientImitationData, core, stableBasePos, registryAccess);
            EntityCacheEntry created = new EntityCacheEntry(built);
            recordLastGood(created, built.source);
            byEntity.put(entityId, created);
            return hasNormalBlocks(built.source) ? built.source : fallback(created);
        }

        // Only equality is tested, so any different version, older or newer, triggers a rebuild.
        if (entry.current.version == version) {
            return hasNormalBlocks(entry.current.source) ? entry.current.source : fallback(entry);
        }
        EntityCache rebuilt = EntityCache.build(version, clientImitationData, core, stableBasePos, registryAccess);
        entry.current = rebuilt;
        recordLastGood(entry, rebuilt.source);
        return hasNormalBlocks(rebuilt.source) ? rebuilt.source : fallback(entry);
    }

    public void invalidateEntity(int entityId) {
        // The next get for this id builds from scratch, with no last-good source to fall back on.
        byEntity.remove(entityId);
    }

    private static boolean hasNormalBlocks(RenderBlockSource source) {
        return !source.normalBlocks().isEmpty();
    }

    /**
     * Only non-empty sources are recorded, and the timestamp is the build time, not the last time
     * the source was returned.
     */
    private static void recordLastGood(EntityCacheEntry entry, RenderBlockSource source) {
        if (hasNormalBlocks(source)) {
            entry.lastGood = source;
            entry.lastGoodTimestampMs = System.currentTimeMillis();
        }
    }

    /**
     * Example: a 20-block source built at t=0, then an empty version at t=400 ms, returns the
     * 20-block source; a call at t=1200 ms returns the empty one. With no last-good source, the
     * current one is returned.
     */
    private static RenderBlockSource fallback(EntityCacheEntry entry) {
        long ageMs = System.currentTimeMillis() - entry.lastGoodTimestampMs;
        if (entry.lastGood != null && ageMs < 1000L) {
            return entry.lastGood;
        }
        return entry.current.source;
    }

    @Environment(EnvType.CLIENT)
    public interface RenderBlockSource {
        List<HacRenderShellCodec.RenderShellBlock> normalBlocks();

        List<HacRenderShellCodec.RenderShellBlock> customBlocks();

        Map<class_2338, class_2680> imitationStates();

        @Nullable
        class_238 craftBounds();

        /**
         * Takes a position relative to the storage root; may return null when no block entity can
         * be made there.
         */
        class_2586 getOrLoadBlockEntity(class_2338 relativePos);

        /**
         * Captured at build time, so it only changes when the source is rebuilt for a new version.
         */
        boolean isTileDataPending();
    }

    @Environment(EnvType.CLIENT)
    private static final class EntityCacheEntry {
        EntityCache current;
        @Nullable
        RenderBlockSource lastGood;
        /**
         * Starts at zero, so before any good build the age is huge and fallback never uses
         * lastGood.
         */
        long lastGoodTimestampMs;

        EntityCacheEntry(EntityCache current) {
            this.current = current;
        }
    }

    @Environment(EnvType.CLIENT)
    private static final class EntityCache {
        final int version;
        final RenderBlockSource source;

        EntityCache(int version, RenderBlockSource source) {
            this.version = version;
            this.source = source;
        }

        /**
         * Builds a complete source for one version; everything here comes from the data as it
         * stands at this call.
         */
        static EntityCache build(int version, HacClientImitationData clientImitationData, HacCore core, class_2338 stableBasePos, class_5455 registryAccess) {
            List<HacRenderShellCodec.RenderShellBlock> normalBlocks = clientImitationData.renderBlocks(core);
            // Puts blocks whose state returns true from method_26225 ahead of the rest. List.sort
            // is stable, so the order within each group is kept.
            normalBlocks.sort((a, b) -> {
                boolean aOpaque = a.state().method_26225();
                boolean bOpaque = b.state().method_26225();
                if (aOpaque == bOpaque) return 0;
                return aOpaque ? -1 : 1;
            });

            // Keyed by position and filled with putIfAbsent, so only the first special block at a
            // position, in sorted order, is kept; the LinkedHashMap keeps that order.
            Map<class_2338, HacRenderShellCodec.RenderShellBlock> customMap = new LinkedHashMap<>();
            for (HacRenderShellCodec.RenderShellBlock block : normalBlocks) {
                if (core.hasSpecialRender(block.state())) {
                    customMap.putIfAbsent(block.relativePos(), block);
                }
            }
            List<HacRenderShellCodec.RenderShellBlock> customBlocks = new ArrayList<>(customMap.values());

            @Nullable
            class_238 craftBounds = null;
            // Bounds stay null for an empty block list, which the renderer reads as "use default
            // culling".
            if (!normalBlocks.isEmpty()) {
                int minX = Integer.MAX_VALUE;
                int minY = Integer.MAX_VALUE;
                int minZ = Integer.MAX_VALUE;
                int maxX = Integer.MIN_VALUE;
                int maxY = Integer.MIN_VALUE;
                int maxZ = Integer.MIN_VALUE;
                for (HacRenderShellCodec.RenderShellBlock block : normalBlocks) {
                    class_2338 relativePos = block.relativePos();
                    minX = Math.min(minX, relativePos.method_10263());
                    minY = Math.min(minY, relativePos.method_10264());
                    minZ = Math.min(minZ, relativePos.method_10260());
                    // Max is position + 1 so the box covers each whole block: a lone block at
                    // (0,0,0) gives 0..1 on every axis.
                    maxX = Math.max(maxX, relativePos.method_10263() + 1);
                    maxY = Math.max(maxY, relativePos.method_10264() + 1);
                    maxZ = Math.max(maxZ, relativePos.method_10260() + 1);
                }
                craftBounds = new class_238(minX, minY, minZ, maxX, maxY, maxZ);
            }

            // Unlike the custom map, later blocks at the same position overwrite earlier ones
            // here.
            Map<class_2338, class_2680> imitationStates = new HashMap<>(normalBlocks.size() * 2);
            for (HacRenderShellCodec.RenderShellBlock block : normalBlocks) {
                imitationStates.put(block.relativePos(), block.state());
            }

            Map<class_2338, class_2487> tileSnapshot = clientImitationData.tileData();
            boolean isTileDataPending = clientImitationData.isTileDataPending();
            RenderBlockSource source = new CachedRenderBlockSource(
                    normalBlocks,
                    customBlocks,
                    imitationStates,
                    tileSnapshot,
                    stableBasePos,
                    registryAccess,
                    isTileDataPending,
                    craftBounds
            );
            return new EntityCache(version, source);
        }
    }

    @Environment(EnvType.CLIENT)
    private static final class CachedRenderBlockSource implements RenderBlockSource {
        private final List<HacRenderShellCodec.RenderShellBlock> normalBlocks;
        private final List<HacRenderShellCodec.RenderShellBlock> customBlocks;
        private final Map<class_2338, class_2680> imitationStates;
        private final Map<class_2338, class_2487> tileData;
        private final class_2338 stableBasePos;
        private final class_5455 registryAccess;
        private final boolean isTileDataPending;
        @Nullable
        private final class_238 craftBounds;
        private final Map<class_2338, class_2586> loadedEntities = new HashMap<>();
        private final Set<class_2338> blacklisted = new HashSet<>();

        CachedRenderBlockSource(List<HacRenderShellCodec.RenderShellBlock> normalBlocks, List<HacRenderShellCodec.RenderShellBlock> customBlocks, Map<class_2338, class_2680> imitationStates, Map<class_2338, class_2487> tileData, class_2338 stableBasePos, class_5455 registryAccess, boolean isTileDataPending, @Nullable class_238 craftBounds) {
            this.normalBlocks = normalBlocks;
            this.customBlocks = customBlocks;
            this.imitationStates = imitationStates;
            this.tileData = tileData;
            this.stableBasePos = stableBasePos;
            this.registryAccess = registryAccess;
            this.isTileDataPending = isTileDataPending;
            this.craftBounds = craftBounds;
        }

        @Override
        public List<HacRenderShellCodec.RenderShellBlock> normalBlocks() {
            return normalBlocks;
        }

        @Override
        public List<HacRenderShellCodec.RenderShellBlock> customBlocks() {
            return customBlocks;
        }

        @Override
        public Map<class_2338, class_2680> imitationStates() {
            return imitationStates;
        }

        @Nullable
        @Override
        public class_238 craftBounds() {
            return craftBounds;
        }

        @Override
        public class_2586 getOrLoadBlockEntity(class_2338 relativePos) {
            // A position that failed once is never retried for this source; a rebuild on a new
            // version starts with an empty blacklist.
            if (blacklisted.contains(relativePos)) return null;
            class_2586 cached = loadedEntities.get(relativePos);
            if (cached != null) return cached;

            class_2487 stored = tileData.get(relativePos);
            // Positions without stored tile data get no block entity and are not cached, so each
            // call looks them up again.
            if (stored == null) return null;

            try {
                class_2338 absolutePos = stableBasePos.method_10081(relativePos);
                // Falls back to the default state of class_2246.field_10124 when no state is known
                // at this position.
                class_2680 state = imitationStates.getOrDefault(relativePos, class_2246.field_10124.method_9564());
                // The stored tag is copied and given the absolute position derived from
                // stableBasePos, so the created block entity sits at that world position.
                class_2487 relocated = stored.method_10553();
                relocated.method_10569("x", absolutePos.method_10263());
                relocated.method_10569("y", absolutePos.method_10264());
                relocated.method_10569("z", absolutePos.method_10260());
                class_2586 be = class_2586.method_11005(absolutePos, state, relocated, registryAccess);
                // A null result is not cached or blacklisted, so later calls try to load it again.
                if (be != null) {
                    loadedEntities.put(relativePos, be);
                }
                return be;
            } catch (Throwable t) {
                ModMain.LOGGER.warn("[HacRenderBlockCache] Failed to load BlockEntity at relativePos {}: {}", relativePos, t.getMessage());
                blacklisted.add(relativePos);
                return null;
            }
        }

        @Override
        public boolean isTileDataPending() {
            return isTileDataPending;
        }
    }
}
