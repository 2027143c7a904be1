/*
 * Lifts a connected group of blocks out of a level into a HacImitationSpace and later places it
 * back, possibly elsewhere and rotated. capture runs a breadth-first trace from the root and
 * stores each block as an offset from the root with an optional tile payload. It then sorts the
 * positions into all, surface and semi-surface sets, records wall entities and, if the options ask
 * for it, clears the originals. restore checks every target first and places nothing if any target
 * is blocked. Otherwise it places blocks in adapter priority order, reapplies tile payloads and
 * then restores wall entities. HacBlockAdapterRegistry supplies per-block priority, rotation,
 * payload handling and replace checks.
 */
package com.example.hac_remaster.hac;

import com.example.hac_remaster.ModMain;
import com.example.hac_remaster.hac.adapter.HacBlockAdapterRegistry;
import com.example.hac_remaster.hac.wallentity.HacStoredWallEntity;
import com.example.hac_remaster.hac.wallentity.HacWallEntityCaptureService;
import com.example.hac_remaster.hac.wallentity.HacWallEntityRestoreService;

import java.util.ArrayDeque;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.HashSet;
import java.util.List;
import java.util.Optional;
import java.util.Set;

import net.minecraft.class_11352;
import net.minecraft.class_1959;
import net.minecraft.class_2246;
import net.minecraft.class_2338;
import net.minecraft.class_2350;
import net.minecraft.class_2470;
import net.minecraft.class_2487;
import net.minecraft.class_2586;
import net.minecraft.class_2680;
import net.minecraft.class_2960;
import net.minecraft.class_3218;
import net.minecraft.class_7923;
import net.minecraft.class_8942;

public final class HacMaterializer {
    /**
     * Shared HacCore that isMoveable consults for its final per-block decision.
     */
    private static final HacCore CORE = HacCore.getInstance();

    public CaptureResult capture(CaptureRequest request) {
        TraceResult traceResult = traceCapturedPositions(request);

        // 블록 수집
        Set<class_2338> capturedPositions = traceResult.capturedPositions();
        List<HacImitationSpace.HacStoredBlock> storedBlocks = new ArrayList<>(capturedPositions.size() + 1);
        // The root goes first, built from request.rootState rather than a fresh read of the level;
        // the trace never returns the root, so it appears once in this list.
        HacImitationSpace.HacStoredBlock rootBlock = storedBlockAt(request, request.rootPos(), request.rootState());
        storedBlocks.add(rootBlock);
        for (class_2338 capturedPos : capturedPositions) {
            storedBlocks.add(storedBlockAt(request, capturedPos, request.level().method_8320(capturedPos)));
        }

        // ImitationSpace 빌더 생성
        HacImitationSpace.Builder spaceBuilder = HacImitationSpace.builder(request.rootPos())
                .tintSnapshot(captureTintSnapshot(request.level(), request.rootPos()));

        // Classification works on the stored list, so the root counts as part of the shape.
        populateCapturedBlocks(spaceBuilder, request.rootPos(), storedBlocks);

        // Wall Entity 캡처 (블록 좌표 수집 후)
        // 주의: 블록 제거 전에 wall entity를 먼저 캡처해야 함
        Set<class_2338> absoluteCapturedPositions = new HashSet<>();
        absoluteCapturedPositions.add(request.rootPos());
        for (HacImitationSpace.HacStoredBlock block : storedBlocks) {
            absoluteCapturedPositions.add(block.absolutePos(request.rootPos()));
        }

        // Wall entity capture is given the absolute position of every stored block, root included.
        List<HacStoredWallEntity> wallEntities = HacWallEntityCaptureService.captureWallEntities(
                request,
                absoluteCapturedPositions
        );
        spaceBuilder.withWallEntities(wallEntities);

        if (!wallEntities.isEmpty()) {
            ModMain.LOGGER.info("[HacMaterializer] Captured {} wall entities", wallEntities.size());
        }

        // ImitationSpace 빌드
        HacImitationSpace space = spaceBuilder.build();

        // 블록 제거
        if (request.options().removeCapturedBlocks()) {
            // Removal runs after build, so the space keeps the states and payloads as they were
            // read before clearing.
            removeCapturedBlocks(request, storedBlocks);
        }

        boolean hitLimit = traceResult.hitLimit();
        // capturedCount is the built space's count, root included; the trace's single hitLimit
        // value fills both flag fields.
        return new CaptureResult(space, space.blockCount(), hitLimit, hitLimit);
    }

    public RestoreResult restore(RestoreRequest request) {
        // 블록 배치 순서 정렬
        List<HacImitationSpace.HacStoredBlock> placementOrder = orderedBlocksForRestore(request.space().allBlocks());

        // 블록 복원
        List<BlockedRestore> blockedRestores = findBlockedRestores(request, placementOrder);
        // All-or-nothing: if any target is blocked, nothing is placed, each blocked block's
        // adapter is notified, and the result reports 0 restored with the blocked count as
        // skipped.
        if (!blockedRestores.isEmpty()) {
            notifyRestoreFailure(request, blockedRestores);
            return new RestoreResult(0, blockedRestores.size());
        }

        int restoredCount = 0;
        for (HacImitationSpace.HacStoredBlock block : placementOrder) {
            // Target is the destination root plus the offset rotated exactly as
            // findBlockedRestores computed it, so the check and the placement agree.
            class_2338 worldPos = request.targetRootPos()
                    .method_10081(rotateRelativePos(block.relativePos(), request.rotation()));
            class_2680 rotatedState = prepareStateForRestore(block.state(), request.rotation(), block.tilePayload());
            // The payload is loaded only after placement, because restoreTileEntity reads whatever
            // block entity the placed state left at worldPos.
            request.level().method_8652(worldPos, rotatedState, request.options().updateFlags());
            restoreTileEntity(request.level(), worldPos, HacBlockAdapterRegistry.prepareTilePayloadForRestore(
                    rotatedState, request.rotation(), block.tilePayload()));
            restoredCount++;
        }

        // Wall Entity 복원 (블록 복원 후)
        List<HacStoredWallEntity> wallEntities = request.space().wallEntities();
        if (!wallEntities.isEmpty()) {
            // These stats only feed the log; RestoreResult counts blocks alone.
            HacWallEntityRestoreService.WallEntityRestoreStats stats =
                HacWallEntityRestoreService.restoreWallEntities(request, wallEntities);

            ModMain.LOGGER.info("[HacMaterializer] Restored {} blocks + {} wall entities (skipped {} entities)",
                restoredCount, stats.restored(), stats.skipped());
        } else {
            ModMain.LOGGER.info("[HacMaterializer] Restored {} blocks", restoredCount);
        }

        return new RestoreResult(restoredCount, 0);
    }

    /**
     * With replaceExisting set, nothing counts as blocked. Otherwise each block's rotated,
     * prepared state is tested against the state now at its target, and every failing block is
     * kept in placement order, not just the first.
     */
    private List<BlockedRestore> findBlockedRestores(
            RestoreRequest request,
            List<HacImitationSpace.HacStoredBlock> orderedBlocks
    ) {
        if (request.options().replaceExisting()) {
            return List.of();
        }

        List<BlockedRestore> blockedRestores = new ArrayList<>();
        for (HacImitationSpace.HacStoredBlock block : orderedBlocks) {
            class_2338 worldPos = request.targetRootPos()
                    .method_10081(rotateRelativePos(block.relativePos(), request.rotation()));
            class_2680 rotatedState = prepareStateForRestore(block.state(), request.rotation(), block.tilePayload());
            if (!HacBlockAdapterRegistry.canReplace(
                    request.level(),
                    worldPos,
                    request.level().method_8320(worldPos),
                    rotatedState
            )) {
                blockedRestores.add(new BlockedRestore(block, worldPos, rotatedState));
            }
        }

        return blockedRestores;
    }

    private void removeCapturedBlocks(
            CaptureRequest request,
            List<HacImitationSpace.HacStoredBlock> storedBlocks
    ) {
        // Sorting a copy leaves the caller's storedBlocks order untouched.
        List<HacImitationSpace.HacStoredBlock> removalOrder = new ArrayList<>(storedBlocks);
        // Exact reverse of orderedBlocksForRestore: highest restore priority first, then
        // descending offsets in the same component order, so blocks that restore places last are
        // cleared first.
        removalOrder.sort((left, right) -> {
            int result = Integer.compare(
                    HacBlockAdapterRegistry.restorePriority(right.state()),
                    HacBlockAdapterRegistry.restorePriority(left.state())
            );
            if (result == 0) {
                result = Integer.compare(right.relativePos().method_10263(), left.relativePos().method_10263());
            }
            if (result == 0) {
                result = Integer.compare(right.relativePos().method_10260(), left.relativePos().method_10260());
            }
            if (result == 0) {
                result = Integer.compare(right.relativePos().method_10264(), left.relativePos().method_10264());
            }
            return result;
        });

        for (HacImitationSpace.HacStoredBlock storedBlock : removalOrder) {
            // Each stored block, root included, is set to field_10124's default state using the
            // removal policy's flags.
            request.level().method_8652(
                    storedBlock.absolutePos(request.rootPos()),
                    class_2246.field_10124.method_9564(),
                    HacCaptureRemovalPolicy.REMOVE_CAPTURED_BLOCK_FLAGS
            );
        }
    }

    private void restoreTileEntity(
            class_3218 level,
            class_2338 worldPos,
            Optional<class_2487> tilePayload
    ) {
        // With no payload, or no block entity at the target, nothing is loaded and no error is
        // raised.
        if (tilePayload.isEmpty()) {
            return;
        }

        class_2586 blockEntity = level.method_8321(worldPos);
        if (blockEntity == null) {
            return;
        }

        // The captured tag still holds the capture-time coordinates written by storedBlockAt, so
        // they are overwritten with the target position before loading.
        class_2487 tag = tilePayload.get().method_10553();
        tag.method_10569("x", worldPos.method_10263());
        tag.method_10569("y", worldPos.method_10264());
        tag.method_10569("z", worldPos.method_10260());
        blockEntity.method_58690(
                class_11352.method_71417(
                        class_8942.field_60348,
                        level.method_30349(),
                        tag
                )
        );
        blockEntity.method_5431();
    }

    /**
     * Turns an offset about the vertical axis through the root. Taking components in x, y, z
     * order, (2, 5, 3) becomes (-3, 5, 2) under field_11463, (-2, 5, -3) under field_11464 and (3,
     * 5, -2) under field_11465, and stays unchanged for any other value; height never changes.
     */
    private class_2338 rotateRelativePos(class_2338 relativePos, class_2470 rotation) {
        return switch (rotation) {
            case field_11463 -> new class_2338(-relativePos.method_10260(), relativePos.method_10264(), relativePos.method_10263());
            case field_11464 -> new class_2338(-relativePos.method_10263(), relativePos.method_10264(), -relativePos.method_10260());
            case field_11465 -> new class_2338(relativePos.method_10260(), relativePos.method_10264(), -relativePos.method_10263());
            default -> relativePos;
        };
    }

    private class_2680 rotateState(class_2680 state, class_2470 rotation) {
        return HacBlockAdapterRegistry.rotateForRestore(state, rotation);
    }

    /**
     * The adapter also receives the payload, so a restored state can depend on tile data as well
     * as on rotation.
     */
    private class_2680 prepareStateForRestore(
            class_2680 state,
            class_2470 rotation,
            Optional<class_2487> tilePayload
    ) {
        return HacBlockAdapterRegistry.prepareStateForRestore(state, rotation, tilePayload);
    }

    /**
     * Each adapter is handed the payload it would have received, prepared for rotation the same
     * way restore prepares it.
     */
    private void notifyRestoreFailure(RestoreRequest request, List<BlockedRestore> blockedRestores) {
        for (BlockedRestore blockedRestore : blockedRestores) {
            Optional<class_2487> payload = HacBlockAdapterRegistry.prepareTilePayloadForRestore(
                    blockedRestore.rotatedState(),
                    request.rotation(),
                    blockedRestore.block().tilePayload()
            );
            HacBlockAdapterRegistry.onRestoreFailed(
                    request.level(),
                    blockedRestore.worldPos(),
                    blockedRestore.rotatedState(),
                    payload
            );
        }
    }

    /**
     * Ascending adapter priority, with ties broken by offset components in x, z, y order; the sort
     * runs on a copy.
     */
    private List<HacImitationSpace.HacStoredBlock> orderedBlocksForRestore(
            List<HacImitationSpace.HacStoredBlock> blocks
    ) {
        List<HacImitationSpace.HacStoredBlock> orderedBlocks = new ArrayList<>(blocks);
        orderedBlocks.sort(
                Comparator
                        .comparingInt((HacImitationSpace.HacStoredBlock block) ->
                                HacBlockAdapterRegistry.restorePriority(block.state()))
                        .thenComparingInt(block -> block.relativePos().method_10263())
                        .thenComparingInt(block -> block.relativePos().method_10260())
                        .thenComparingInt(block -> block.relativePos().method_10264())
        );
        return orderedBlocks;
    }

    private HacImitationSpace.HacStoredBlock storedBlockAt(
            CaptureRequest request,
            class_2338 worldPos,
            class_2680 state
    ) {
        // A payload is read only when captureTilePayload is set and a block entity exists;
        // otherwise the stored block carries an empty payload.
        Optional<class_2487> tilePayload = Optional.empty();
        if (request.options().captureTilePayload()) {
            class_2586 blockEntity = request.level().method_8321(worldPos);
            if (blockEntity != null) {
                ModMain.LOGGER.info("[HacMaterializer] Found BlockEntity at {}: class={}, state={}",
                    worldPos, blockEntity.getClass().getSimpleName(), state.method_26204().method_9518().getString());

                // The adapter decides the payload and may return empty.
                tilePayload = HacBlockAdapterRegistry.captureTilePayload(request.level(), worldPos, state, blockEntity);
                if (tilePayload.isPresent()) {
                    // BlockEntity ID를 NBT에 저장
                    class_2487 tag = tilePayload.get();
                    // The type's registry id goes under "id", and the capture position under "x",
                    // "y" and "z", in the tag the adapter returned; a null id leaves "id" unset.
                    class_2960 blockEntityId = class_7923.field_41181.method_10221(blockEntity.method_11017());
                    if (blockEntityId != null) {
                        tag.method_10582("id", blockEntityId.toString());
                    }
                    tag.method_10569("x", worldPos.method_10263());
                    tag.method_10569("y", worldPos.method_10264());
                    tag.method_10569("z", worldPos.method_10260());
                }

                if (tilePayload.isPresent()) {
                    // size is the length of the tag's string form, not a byte count.
                    ModMain.LOGGER.info("[HacMaterializer] Captured tile data at {}: size={} bytes",
                        worldPos, tilePayload.get().toString().length());
                } else {
                    ModMain.LOGGER.warn("[HacMaterializer] BlockEntity at {} returned empty tile data", worldPos);
                }

                // afterCapture runs for every block entity found, whether or not a payload came
                // back.
                HacBlockAdapterRegistry.afterCapture(request.level(), worldPos, state, blockEntity);
            }
        }
        // Storing the offset from the root lets restore place the group around any target root.
        return new HacImitationSpace.HacStoredBlock(worldPos.method_10059(request.rootPos()), state, tilePayload);
    }

    /**
     * Every block goes into the all set. A surface block has a neighbor outside the captured
     * positions. A semi-surface block is not surface but has a neighbor outside the non-surface
     * set, which makes it the layer just beneath the surface. Shapes in which every block touches
     * a gap have no semi-surface blocks.
     */
    private void populateCapturedBlocks(
            HacImitationSpace.Builder builder,
            class_2338 rootPos,
            List<HacImitationSpace.HacStoredBlock> allBlocks
    ) {
        Set<class_2338> allPositions = new HashSet<>();
        for (HacImitationSpace.HacStoredBlock block : allBlocks) {
            allPositions.add(block.absolutePos(rootPos));
        }

        Set<class_2338> surfacePositions = new HashSet<>();
        for (class_2338 pos : allPositions) {
            if (isSurfacePosition(allPositions, pos)) {
                surfacePositions.add(pos);
            }
        }

        Set<class_2338> innerPositions = new HashSet<>(allPositions);
        innerPositions.removeAll(surfacePositions);

        for (HacImitationSpace.HacStoredBlock block : allBlocks) {
            class_2338 absolutePos = block.absolutePos(rootPos);
            builder.addAllBlock(block);

            if (surfacePositions.contains(absolutePos)) {
                builder.addSurfaceBlock(block);
            }

            if (innerPositions.contains(absolutePos) && isSurfacePosition(innerPositions, absolutePos)) {
                builder.addSemiSurfaceBlock(block);
            }
        }
    }

    /**
     * Returns true at the first neighbor missing from the set; only a fully enclosed position
     * returns false.
     */
    private boolean isSurfacePosition(Set<class_2338> allPositions, class_2338 pos) {
        for (class_2350 direction : class_2350.values()) {
            if (!allPositions.contains(pos.method_10093(direction))) {
                return true;
            }
        }
        return false;
    }

    /**
     * Tint values are read from the biome at the root; any Throwable during the lookup yields
     * HacTintSnapshot.NEUTRAL instead of failing the capture.
     */
    private HacTintSnapshot captureTintSnapshot(class_3218 level, class_2338 rootPos) {
        try {
            class_1959 biome = level.method_23753(rootPos).comp_349();
            return new HacTintSnapshot(
                    biome.method_8711(rootPos.method_10263(), rootPos.method_10260()),
                    biome.method_8698(),
                    biome.method_8687()
            );
        } catch (Throwable throwable) {
            return HacTintSnapshot.NEUTRAL;
        }
    }

    /**
     * Breadth-first flood from the root's neighbors over moveable blocks. A position is marked
     * visited when dequeued, before the moveable test, so an unmoveable one is rejected once and
     * never expanded, and duplicate queue entries are skipped by the same check.
     */
    private TraceResult traceCapturedPositions(CaptureRequest request) {
        Set<class_2338> visited = new HashSet<>();
        Set<class_2338> captured = new HashSet<>();
        ArrayDeque<class_2338> queue = new ArrayDeque<>();

        // The root is stored on its own, so the trace never takes it again.
        visited.add(request.rootPos());
        for (class_2350 direction : class_2350.values()) {
            queue.add(request.rootPos().method_10093(direction));
        }

        // The root takes one slot of blockLimit: a limit of 64 lets the trace take 63 more, and a
        // limit of 0 or 1 leaves only the root.
        int limitWithoutRoot = Math.max(0, request.options().blockLimit() - 1);
        while (!queue.isEmpty() && captured.size() < limitWithoutRoot) {
            class_2338 current = queue.removeFirst();
            if (!visited.add(current)) {
                continue;
            }

            class_2680 state = request.level().method_8320(current);
            if (!isMoveable(request.level(), current, state)) {
                continue;
            }

            captured.add(current.method_10062());
            for (class_2350 direction : class_2350.values()) {
                class_2338 neighbor = current.method_10093(direction);
                if (!visited.contains(neighbor)) {
                    queue.addLast(neighbor);
                }
            }
        }

        // hitLimit is true only when something left in the queue is still unvisited and moveable,
        // so a group that runs out exactly at the cap reports no limit.
        return new TraceResult(captured, queue.stream().anyMatch(pos -> !visited.contains(pos)
                && isMoveable(request.level(), pos, request.level().method_8320(pos))));
    }

    /**
     * States for which method_26215 is true, or that are field_9987, are rejected before HacCore
     * is asked.
     */
    private boolean isMoveable(class_3218 level, class_2338 pos, class_2680 state) {
        if (state.method_26215()) {
            return false;
        }
        if (state.method_27852(class_2246.field_9987)) {
            return false;
        }
        return CORE.isMoveable(level, pos, state);
    }

    public record CaptureRequest(
            class_3218 level,
            class_2338 rootPos,
            class_2680 rootState,
            CaptureOptions options
    ) {
    }

    public record CaptureOptions(
            boolean captureTilePayload,
            boolean removeCapturedBlocks,
            int blockLimit
    ) {
        /**
         * Defaults capture payloads, clear the originals and take the limit from HacCore.
         */
        public static CaptureOptions defaults() {
            return new CaptureOptions(true, true, HacCore.getInstance().blockLimit());
        }
    }

    public record CaptureResult(
            HacImitationSpace space,
            int capturedCount,
            boolean hitLimit,
            boolean partialCapture
    ) {
    }

    public record RestoreRequest(
            class_3218 level,
            class_2338 targetRootPos,
            class_2470 rotation,
            HacImitationSpace space,
            RestoreOptions options
    ) {
    }

    public record RestoreOptions(
            boolean replaceExisting,
            int updateFlags
    ) {
        /**
         * Defaults refuse to overwrite targets that fail canReplace and pass update flags 3 to
         * every placement.
         */
        public static RestoreOptions defaults() {
            return new RestoreOptions(false, 3);
        }
    }

    /**
     * skippedCount is nonzero only when the whole restore was refused.
     */
    public record RestoreResult(
            int restoredCount,
            int skippedCount
    ) {
    }

    private record TraceResult(
            Set<class_2338> capturedPositions,
            boolean hitLimit
    ) {
    }

    /**
     * Keeps the computed target and prepared state so the failure notice reuses them.
     */
    private record BlockedRestore(
            HacImitationSpace.HacStoredBlock block,
            class_2338 worldPos,
            class_2680 rotatedState
    ) {
    }
}
