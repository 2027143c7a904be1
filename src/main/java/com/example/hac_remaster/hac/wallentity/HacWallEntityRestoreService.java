/*
 * Recreates captured wall entities at a restore target. For each stored entry, the relative anchor
 * is rotated by the request's rotation and added to targetRootPos, and the facing is rotated too.
 * Both are written into the entity tag along with the type id, and the entity is then loaded from
 * that tag and added to the level. Each entry increments exactly one of restored or skipped, so
 * the two counts always sum to the list size.
 */
package com.example.hac_remaster.hac.wallentity;

import com.example.hac_remaster.ModMain;
import com.example.hac_remaster.hac.HacMaterializer;

import java.util.List;
import java.util.Optional;

import net.minecraft.class_1297;
import net.minecraft.class_1299;
import net.minecraft.class_2338;
import net.minecraft.class_2350;
import net.minecraft.class_2487;
import net.minecraft.class_3730;

public final class HacWallEntityRestoreService {
    private HacWallEntityRestoreService() {}

    public static WallEntityRestoreStats restoreWallEntities(
            HacMaterializer.RestoreRequest request,
            List<HacStoredWallEntity> wallEntities) {
        // An empty list returns zero counts without touching the level.
        if (wallEntities.isEmpty()) {
            return new WallEntityRestoreStats(0, 0);
        }

        int restored = 0;
        int skipped = 0;

        for (HacStoredWallEntity stored : wallEntities) {
            class_2338 relPos = stored.relativeAnchorPos();
            try {
                // Rotate relative position, absolute position, and facing
                class_2338 rotatedRelative = HacWallEntityRotation.rotateRelativePos(relPos, request.rotation());
                class_2338 worldAnchorPos = request.targetRootPos().method_10081(rotatedRelative);
                class_2350 rotatedFacing = HacWallEntityRotation.rotateFacing(stored.attachFacing(), request.rotation());

                // Build restore NBT
                class_2487 nbt = stored.entityNbt();
                // The tag receives the absolute world anchor and the rotated facing, not the
                // stored relative values.
                HacWallEntityRotation.applyToNbt(nbt, worldAnchorPos, rotatedFacing);
                // The "id" key is set from entityTypeId, the same id that is checked below.
                nbt.method_10582("id", stored.entityTypeId().toString());

                // Create entity and add to level
                Optional<class_1299<?>> entityTypeOpt = class_1299.method_5898(stored.entityTypeId().toString());
                // The looked-up type serves only as a validity check; the entity itself is built
                // from the tag alone.
                if (entityTypeOpt.isEmpty()) {
                    ModMain.LOGGER.warn(
                            "[HacWallEntityRestoreService] Skipped wall entity at {} type={} reason={}",
                            relPos, stored.entityTypeId(), "unknown EntityType"
                    );
                    skipped++;
                    continue;
                }

                // The identity lambda returns each loaded entity unchanged. A null result is
                // counted as skipped.
                class_1297 entity = class_1299.method_71371(nbt, request.level(), class_3730.field_52444, e -> e);

                if (entity == null) {
                    ModMain.LOGGER.warn(
                            "[HacWallEntityRestoreService] Skipped wall entity at {} type={} reason={}",
                            relPos, stored.entityTypeId(), "loadEntityRecursive returned null"
                    );
                    skipped++;
                    continue;
                }

                boolean added = request.level().method_8649(entity);
                // A false result from method_8649 counts as skipped, and the loaded entity is not
                // tracked further here.
                if (!added) {
                    ModMain.LOGGER.warn(
                            "[HacWallEntityRestoreService] Skipped wall entity at {} type={} reason={}",
                            relPos, stored.entityTypeId(), "addFreshEntity returned false"
                    );
                    skipped++;
                    continue;
                }

                restored++;
            } catch (Exception ex) {
                ModMain.LOGGER.warn(
                        "[HacWallEntityRestoreService] Skipped wall entity at {} type={} reason={}",
                        relPos, stored.entityTypeId(), ex.getMessage()
                );
                skipped++;
            }
        }

        return new WallEntityRestoreStats(restored, skipped);
    }

    public record WallEntityRestoreStats(int restored, int skipped) {}
}
