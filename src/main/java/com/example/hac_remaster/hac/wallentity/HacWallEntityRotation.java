package com.example.hac_remaster.hac.wallentity;

import java.util.UUID;

import net.minecraft.class_2338;
import net.minecraft.class_2350;
import net.minecraft.class_2470;
import net.minecraft.class_2487;
import net.minecraft.class_2489;
import net.minecraft.class_2499;
import net.minecraft.class_4844;

public final class HacWallEntityRotation {
    private HacWallEntityRotation() {}

    /** Rotate a relative position (relative to the root, origin = 0,0,0) around the Y axis. */
    public static class_2338 rotateRelativePos(class_2338 relativePos, class_2470 rotation) {
        return switch (rotation) {
            case field_11467 -> relativePos;
            case field_11463 -> new class_2338(-relativePos.method_10260(), relativePos.method_10264(), relativePos.method_10263());
            case field_11464 -> new class_2338(-relativePos.method_10263(), relativePos.method_10264(), -relativePos.method_10260());
            case field_11465 -> new class_2338(relativePos.method_10260(), relativePos.method_10264(), -relativePos.method_10263());
        };
    }

    /** Rotate the attach facing. */
    public static class_2350 rotateFacing(class_2350 facing, class_2470 rotation) {
        return rotation.method_10503(facing);
    }

    /**
     * Mutate the NBT map in-place: absolute Pos + block_pos + Facing + UUID.
     *
     * @param nbt           the original NBT (mutated in-place, caller already holds a copy)
     * @param rotatedAbsolutePos world position = targetRootPos + rotatedRelativePos
     * @param rotatedFacing final facing after rotation
     */
    public static void applyToNbt(class_2487 nbt, class_2338 rotatedAbsolutePos, class_2350 rotatedFacing) {
        // Pos (absolute, centered in the block).
        class_2499 posList = new class_2499();
        posList.add(class_2489.method_23241(rotatedAbsolutePos.method_10263() + 0.5));
        posList.add(class_2489.method_23241(rotatedAbsolutePos.method_10264() + 0.5));
        posList.add(class_2489.method_23241(rotatedAbsolutePos.method_10260() + 0.5));
        nbt.method_10566("Pos", posList);

        // block_pos entity anchor.
        nbt.method_10539("block_pos", new int[] {
                rotatedAbsolutePos.method_10263(),
                rotatedAbsolutePos.method_10264(),
                rotatedAbsolutePos.method_10260()
        });

        // Facing: "Facing" holds the 3D value, "facing" the 2D value.
        nbt.method_10567("Facing", (byte) rotatedFacing.method_10146());
        nbt.method_10567("facing", (byte) rotatedFacing.method_10161());

        // UUID: generate a fresh one.
        UUID newUuid = UUID.randomUUID();
        nbt.method_10539("UUID", class_4844.method_26275(newUuid));
    }
}
