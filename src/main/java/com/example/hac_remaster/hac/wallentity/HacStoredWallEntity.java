package com.example.hac_remaster.hac.wallentity;

import net.minecraft.class_2338;
import net.minecraft.class_2350;
import net.minecraft.class_2487;
import net.minecraft.class_2960;

/**
 * Relative-coordinate snapshot of a hanging entity (painting / item frame / glow item frame).
 * Stored by {@link HacWallEntityCaptureService} and replayed on restore.
 */
public record HacStoredWallEntity(
    class_2338 relativeAnchorPos,
    class_2960 entityTypeId,
    class_2487 entityNbt,
    class_2350 attachFacing
) {
    public HacStoredWallEntity {
        // Defensive copy to keep capture data immutable.
        entityNbt = entityNbt.method_10553();
    }

    @Override
    public class_2487 entityNbt() {
        return entityNbt.method_10553();
    }
}
