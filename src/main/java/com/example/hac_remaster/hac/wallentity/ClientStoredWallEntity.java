/*
 * Holds one wall entity's relative anchor, type id, tag and facing for client use. The tag goes
 * through method_10553 both when the record is built and on every entityNbt() read.
 */
package com.example.hac_remaster.hac.wallentity;

import net.minecraft.class_2338;
import net.minecraft.class_2350;
import net.minecraft.class_2487;
import net.minecraft.class_2960;

public record ClientStoredWallEntity(
    class_2338 relativeAnchorPos,
    class_2960 entityTypeId,
    class_2487 entityNbt,
    class_2350 attachFacing
) {
    public ClientStoredWallEntity {
        entityNbt = entityNbt.method_10553();
    }

    @Override
    public class_2487 entityNbt() {
        return entityNbt.method_10553();
    }
}
