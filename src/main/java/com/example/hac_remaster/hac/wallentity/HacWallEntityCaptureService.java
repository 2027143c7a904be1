/*
 * Finds wall entities of three supported types around a set of captured block positions. For each
 * one hanging on a captured block, it records the tag, the anchor relative to the request root,
 * the type id and the facing, then discards the entity with method_31472. The search box is the
 * captured blocks' bounds plus one block of margin on every side. When a single entity fails, from
 * a missing registry key or any throwable while saving or discarding, it is logged and left out,
 * and the loop continues.
 */
package com.example.hac_remaster.hac.wallentity;

import com.example.hac_remaster.ModMain;
import com.example.hac_remaster.hac.HacMaterializer;

import java.util.ArrayList;
import java.util.List;
import java.util.Set;

import net.minecraft.class_11362;
import net.minecraft.class_1299;
import net.minecraft.class_1530;
import net.minecraft.class_2338;
import net.minecraft.class_2350;
import net.minecraft.class_238;
import net.minecraft.class_2487;
import net.minecraft.class_2960;
import net.minecraft.class_7923;
import net.minecraft.class_8942;

public final class HacWallEntityCaptureService {
    private HacWallEntityCaptureService() {}

    public static List<HacStoredWallEntity> captureWallEntities(
        HacMaterializer.CaptureRequest request,
        Set<class_2338> capturedPositions
    ) {
        // Returning early avoids expandedCaptureBounds, which throws on an empty set.
        if (capturedPositions.isEmpty()) {
            return List.of();
        }

        class_238 searchBox = expandedCaptureBounds(capturedPositions);
        List<HacStoredWallEntity> capturedWallEntities = new ArrayList<>();

        // The box only narrows the candidates; the real test is the support-block check below.
        for (class_1530 entity : request.level().method_18467(class_1530.class, searchBox)) {
            if (!isSupportedEntityType(entity.method_5864())) {
                continue;
            }

            class_2338 entityPos = entity.method_59940();
            // The support block is one step from the entity's own position, toward the direction
            // that method_10153 gives for its facing.
            class_2338 supportPos = entityPos.method_10093(entity.method_5735().method_10153());
            // An entity inside the box whose support block was not captured is left untouched.
            if (!capturedPositions.contains(supportPos)) {
                continue;
            }

            class_2350 attachFacing = entity.method_5735();
            class_2338 relativeAnchorPos = entityPos.method_10059(request.rootPos());
            class_2960 entityTypeId = class_7923.field_41177.method_10221(entity.method_5864());
            if (entityTypeId == null) {
                logSkip(entity.method_5864(), relativeAnchorPos, "missing registry key");
                continue;
            }
            try {
                // The tag is written before method_31472 runs, so a failed write leaves the entity
                // in the level and only skips it. If method_31481 is still false afterwards, the
                // entry is logged and not stored, even though method_31472 has already run.
                class_11362 output = class_11362.method_71459(class_8942.field_60348, request.level().method_30349());
                entity.method_5647(output);
                class_2487 entityNbt = output.method_71475();
                entity.method_31472();
                if (!entity.method_31481()) {
                    throw new IllegalStateException("discard() left entity active");
                }
                capturedWallEntities.add(new HacStoredWallEntity(
                    relativeAnchorPos,
                    entityTypeId,
                    entityNbt,
                    attachFacing
                ));
            } catch (Throwable throwable) {
                // getMessage() can be null, and is then logged as the reason.
                logSkip(entity.method_5864(), relativeAnchorPos, throwable.getMessage(), throwable);
            }
        }

        // Returns an unmodifiable copy.
        return List.copyOf(capturedWallEntities);
    }

    static boolean isSupportedEntityType(class_1299<?> entityType) {
        return entityType == class_1299.field_6120
            || entityType == class_1299.field_6043
            || entityType == class_1299.field_28401;
    }

    /**
     * For example, positions (0,0,0) and (2,1,3) give a box from (-1,-1,-1) to (4,3,5). That is
     * one unit of margin below the minimum and two above the maximum coordinate.
     */
    static class_238 expandedCaptureBounds(Set<class_2338> capturedPositions) {
        if (capturedPositions.isEmpty()) {
            throw new IllegalArgumentException("capturedPositions must not be empty");
        }

        int minX = Integer.MAX_VALUE;
        int minY = Integer.MAX_VALUE;
        int minZ = Integer.MAX_VALUE;
        int maxX = Integer.MIN_VALUE;
        int maxY = Integer.MIN_VALUE;
        int maxZ = Integer.MIN_VALUE;

        for (class_2338 pos : capturedPositions) {
            minX = Math.min(minX, pos.method_10263());
            minY = Math.min(minY, pos.method_10264());
            minZ = Math.min(minZ, pos.method_10260());
            maxX = Math.max(maxX, pos.method_10263());
            maxY = Math.max(maxY, pos.method_10264());
            maxZ = Math.max(maxZ, pos.method_10260());
        }

        return new class_238(
            minX - 1.0,
            minY - 1.0,
            minZ - 1.0,
            maxX + 2.0,
            maxY + 2.0,
            maxZ + 2.0
        );
    }

    private static void logSkip(class_1299<?> entityType, class_2338 relativeAnchorPos, String reason) {
        ModMain.LOGGER.warn(
            "[HacWallEntityCaptureService] Skipping wall entity type={} relAnchor={} reason={}",
            describeType(entityType),
            relativeAnchorPos,
            reason
        );
    }

    private static void logSkip(class_1299<?> entityType, class_2338 relativeAnchorPos, String reason, Throwable throwable) {
        ModMain.LOGGER.warn(
            "[HacWallEntityCaptureService] Skipping wall entity type={} relAnchor={} reason={}",
            describeType(entityType),
            relativeAnchorPos,
            reason,
            throwable
        );
    }

    /**
     * Falls back to the type's toString when the registry lookup gives null.
     */
    private static String describeType(class_1299<?> entityType) {
        class_2960 typeId = class_7923.field_41177.method_10221(entityType);
        return typeId != null ? typeId.toString() : entityType.toString();
    }
}
