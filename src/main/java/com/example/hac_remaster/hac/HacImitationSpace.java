/*
 * Holds a captured block structure positioned relative to a root, split into all blocks, outer
 * surface blocks and the layer just inside that surface, along with a tint snapshot and wall
 * entities. fromCapturedBlocks performs the split by checking each block's neighbors from
 * class_2350.values() against the captured states. Instances are built through Builder, hold
 * unmodifiable lists, and withWallEntities returns a new instance instead of changing this one.
 * renderShellBlocks merges the surface and semi-surface layers without repeating positions, and
 * customRenderBlocks filters that merged list through a HacCore.
 */
package com.example.hac_remaster.hac;

import com.example.hac_remaster.hac.wallentity.HacStoredWallEntity;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Optional;
import java.util.Set;

import net.minecraft.class_2338;
import net.minecraft.class_2350;
import net.minecraft.class_2487;
import net.minecraft.class_2680;

public final class HacImitationSpace {
    private final class_2338 rootPos;
    private final List<HacStoredBlock> allBlocks;
    /**
     * Blocks with at least one neighbor that is absent from the captured set or whose state fails
     * method_26225.
     */
    private final List<HacStoredBlock> surfaceBlocks;
    /**
     * Blocks that are not surface themselves but become surface once every surface block is
     * removed, which makes them the second layer inward.
     */
    private final List<HacStoredBlock> semiSurfaceBlocks;
    private final HacTintSnapshot tintSnapshot;
    private final List<HacStoredWallEntity> wallEntities;

    private HacImitationSpace(
            class_2338 rootPos,
            List<HacStoredBlock> allBlocks,
            List<HacStoredBlock> surfaceBlocks,
            List<HacStoredBlock> semiSurfaceBlocks,
            HacTintSnapshot tintSnapshot,
            List<HacStoredWallEntity> wallEntities
    ) {
        this.rootPos = rootPos.method_10062();
        // List.copyOf gives unmodifiable lists, so the getters can return them directly; it also
        // throws on null elements.
        this.allBlocks = List.copyOf(allBlocks);
        this.surfaceBlocks = List.copyOf(surfaceBlocks);
        this.semiSurfaceBlocks = List.copyOf(semiSurfaceBlocks);
        // A null tint falls back to NEUTRAL, which matches the Builder's default.
        this.tintSnapshot = tintSnapshot == null ? HacTintSnapshot.NEUTRAL : tintSnapshot;
        this.wallEntities = List.copyOf(wallEntities);
    }

    public static HacImitationSpace empty(class_2338 rootPos) {
        return builder(rootPos).build();
    }

    public static Builder builder(class_2338 rootPos) {
        return new Builder(rootPos);
    }

    /**
     * Classification uses absolute positions so neighbor lookups line up, but the stored blocks
     * keep their relative positions. For a solid 3x3x3 cube whose states all pass method_26225,
     * the 26 outer blocks are surface; removing them leaves only the centre, whose neighbors are
     * now absent, so the centre is semi-surface. In a 5x5x5 cube, 98 blocks are surface, the 26
     * around the centre are semi-surface, and the centre is neither.
     */
    public static HacImitationSpace fromCapturedBlocks(class_2338 rootPos, List<HacStoredBlock> allBlocks) {
        Builder builder = builder(rootPos);
        Map<class_2338, class_2680> allStates = new HashMap<>();
        for (HacStoredBlock block : allBlocks) {
            // If two blocks share a position, the later state wins here, but both blocks are still
            // added to the lists below.
            allStates.put(block.absolutePos(rootPos), block.state());
        }

        Set<class_2338> surfacePositions = new HashSet<>();
        for (class_2338 pos : allStates.keySet()) {
            if (isSurface(allStates, pos)) {
                surfacePositions.add(pos);
            }
        }

        // A copy is needed so that removing surface positions leaves allStates unchanged for the
        // isSurface checks above.
        Map<class_2338, class_2680> innerStates = new HashMap<>(allStates);
        for (class_2338 surfacePos : surfacePositions) {
            innerStates.remove(surfacePos);
        }

        for (HacStoredBlock block : allBlocks) {
            class_2338 absolutePos = block.absolutePos(rootPos);
            builder.addAllBlock(block);
            if (surfacePositions.contains(absolutePos)) {
                builder.addSurfaceBlock(block);
            }
            // Surface positions were removed from innerStates, so the containsKey check keeps any
            // block from landing in both lists.
            if (innerStates.containsKey(absolutePos) && isSurface(innerStates, absolutePos)) {
                builder.addSemiSurfaceBlock(block);
            }
        }
        return builder.build();
    }

    public class_2338 rootPos() {
        return rootPos;
    }

    public List<HacStoredBlock> allBlocks() {
        return allBlocks;
    }

    public List<HacStoredBlock> surfaceBlocks() {
        return surfaceBlocks;
    }

    public List<HacStoredBlock> semiSurfaceBlocks() {
        return semiSurfaceBlocks;
    }

    public HacTintSnapshot tintSnapshot() {
        return tintSnapshot;
    }

    public List<HacStoredWallEntity> wallEntities() {
        return wallEntities;
    }

    /**
     * The block lists and tint are shared with this space; only the entity list differs, and the
     * constructor copies it.
     */
    public HacImitationSpace withWallEntities(List<HacStoredWallEntity> entities) {
        return new HacImitationSpace(
                rootPos,
                allBlocks,
                surfaceBlocks,
                semiSurfaceBlocks,
                tintSnapshot,
                entities
        );
    }

    /**
     * Surface blocks come first in their stored order, followed by semi-surface blocks whose
     * relative position has not been seen yet. Because the comparison uses relative positions, the
     * root does not affect the result.
     */
    public List<HacStoredBlock> renderShellBlocks() {
        List<HacStoredBlock> renderShell = new ArrayList<>(surfaceBlocks);
        Set<class_2338> knownPositions = new HashSet<>();
        for (HacStoredBlock block : renderShell) {
            knownPositions.add(block.relativePos());
        }
        for (HacStoredBlock block : semiSurfaceBlocks) {
            if (knownPositions.add(block.relativePos())) {
                renderShell.add(block);
            }
        }
        return renderShell;
    }

    /**
     * Only the merged shell is walked, so blocks deeper than the semi-surface layer are never
     * checked, even when core.hasSpecialRender would accept them.
     */
    public List<HacStoredBlock> customRenderBlocks(HacCore core) {
        List<HacStoredBlock> custom = new ArrayList<>();
        for (HacStoredBlock block : renderShellBlocks()) {
            if (core.hasSpecialRender(block.state())) {
                custom.add(block);
            }
        }
        return custom;
    }

    public boolean hasBlocks() {
        return !allBlocks.isEmpty();
    }

    public int blockCount() {
        return allBlocks.size();
    }

    /**
     * Returns true as soon as one neighbor is missing from the map or fails method_26225. A
     * missing position counts as open, which is why removing the surface exposes the next layer.
     */
    private static boolean isSurface(Map<class_2338, class_2680> states, class_2338 pos) {
        for (class_2350 direction : class_2350.values()) {
            class_2338 neighbor = pos.method_10093(direction);
            class_2680 neighborState = states.get(neighbor);
            if (neighborState == null || !neighborState.method_26225()) {
                return true;
            }
        }
        return false;
    }

    /**
     * Collects blocks without classifying them, so callers choose the list each block goes into;
     * fromCapturedBlocks fills all three lists consistently. build copies every list, so later
     * additions do not affect spaces that were already built.
     */
    public static final class Builder {
        private final class_2338 rootPos;
        private final List<HacStoredBlock> allBlocks = new ArrayList<>();
        private final List<HacStoredBlock> surfaceBlocks = new ArrayList<>();
        private final List<HacStoredBlock> semiSurfaceBlocks = new ArrayList<>();
        private HacTintSnapshot tintSnapshot = HacTintSnapshot.NEUTRAL;
        private List<HacStoredWallEntity> wallEntities = new ArrayList<>();

        private Builder(class_2338 rootPos) {
            this.rootPos = rootPos.method_10062();
        }

        public Builder addAllBlock(HacStoredBlock block) {
            allBlocks.add(block);
            return this;
        }

        public Builder addSurfaceBlock(HacStoredBlock block) {
            surfaceBlocks.add(block);
            return this;
        }

        public Builder addSemiSurfaceBlock(HacStoredBlock block) {
            semiSurfaceBlocks.add(block);
            return this;
        }

        public Builder tintSnapshot(HacTintSnapshot tintSnapshot) {
            this.tintSnapshot = tintSnapshot == null ? HacTintSnapshot.NEUTRAL : tintSnapshot;
            return this;
        }

        public Builder addWallEntity(HacStoredWallEntity entity) {
            wallEntities.add(entity);
            return this;
        }

        /**
         * Replaces any entities added earlier instead of appending to them.
         */
        public Builder withWallEntities(List<HacStoredWallEntity> entities) {
            this.wallEntities = new ArrayList<>(entities);
            return this;
        }

        public HacImitationSpace build() {
            return new HacImitationSpace(
                    rootPos,
                    allBlocks,
                    surfaceBlocks,
                    semiSurfaceBlocks,
                    tintSnapshot,
                    wallEntities
            );
        }
    }

    public record HacStoredBlock(
            class_2338 relativePos,
            class_2680 state,
            Optional<class_2487> tilePayload
    ) {
        /**
         * Every instance, however it is created, runs its position through method_10062 and any
         * tile payload through method_10553.
         */
        public HacStoredBlock {
            relativePos = relativePos.method_10062();
            tilePayload = tilePayload.map(class_2487::method_10553);
        }

        public class_2338 absolutePos(class_2338 rootPos) {
            return rootPos.method_10081(relativePos);
        }

        public static HacStoredBlock withoutTile(class_2338 relativePos, class_2680 state) {
            return new HacStoredBlock(relativePos, state, Optional.empty());
        }
    }
}
