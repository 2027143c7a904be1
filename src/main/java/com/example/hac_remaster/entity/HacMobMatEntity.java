/*
 * Carries one captured passenger along with its craft. bindToCraft measures the rider's offset
 * from the craft, turns it back into the craft's unturned frame using the craft's own axes, and
 * stores it as text in tracked data. updateFollowerPosition rebuilds the world position from that
 * offset and the craft's current yaw. On the server, each tick finds the rider again if needed,
 * then either moves the seat to its place or removes the seat. Removal happens when the rider is
 * gone, has left, or never turns up within RECOVERY_TICKS. The offset is saved; loading forgets
 * the rider so it is searched for again.
 */
package com.example.hac_remaster.entity;

import java.util.List;

import net.minecraft.class_11368;
import net.minecraft.class_11372;
import net.minecraft.class_1297;
import net.minecraft.class_1299;
import net.minecraft.class_1937;
import net.minecraft.class_2338;
import net.minecraft.class_243;
import net.minecraft.class_2940;
import net.minecraft.class_2943;
import net.minecraft.class_2945;

// The seat a captured passenger rides, so it moves and turns with its craft.
public final class HacMobMatEntity extends HacFollowerEntity {
    // The rider's place in the craft's own frame (unturned), as "x,y,z" from the craft's position.
    private static final class_2940<String> LOCAL_OFFSET = class_2945.method_12791(HacMobMatEntity.class, class_2943.field_13326);
    /**
     * Default offset and the value loaded when none was saved, putting the rider at the craft's
     * own position.
     */
    private static final String NO_OFFSET = "0.0,0.0,0.0";

    /**
     * Not saved: after a load it stays null until findRider sees an entity whose method_5854 is
     * this seat.
     */
    private class_1297 rider;
    private int ticksWithoutRider;

    public HacMobMatEntity(class_1299<? extends HacMobMatEntity> entityType, class_1937 level) {
        super(entityType, level);
    }

    public void bindToCraft(HacPyxisEntity owner, class_1297 passenger) {
        this.bindCraft(owner);
        this.rider = passenger;
        // Example: with axes {0, 1, -1, 0}, where local +X points along world +Z, a rider 2 blocks
        // along world +Z gets localX 2 and localZ 0.
        double[] axes = craftAxes(owner, owner.method_36454());
        double dx = passenger.method_23317() - owner.method_23317();
        double dy = passenger.method_23318() - owner.method_23318();
        // dy is kept unchanged, since yaw turns only x and z.
        double dz = passenger.method_23321() - owner.method_23321();
        // The axes are orthonormal, so projecting onto them undoes the turn.
        double localX = dx * axes[0] + dz * axes[1];
        double localZ = dx * axes[2] + dz * axes[3];
        // localOffset reads this text back, so it must stay three comma-separated numbers.
        this.field_6011.method_12778(LOCAL_OFFSET, localX + "," + dy + "," + localZ);
        this.updateFollowerPosition(owner);
    }

    public HacPyxisEntity owner() {
        return this.followedCraft();
    }

    @Override
    public void updateFollowerPosition(HacPyxisEntity craft) {
        double[] local = this.localOffset();
        float craftYaw = craft.method_36454();
        // The block cell the rider is in, turned by the craft, plus where in that cell it is.
        class_2338 cell = new class_2338((int) Math.round(local[0]), (int) Math.round(local[1]), (int) Math.round(local[2]));
        class_243 cellOffset = craft.rotatedRelativeFollowerOffset(cell, craftYaw);
        double[] axes = craftAxes(craft, craftYaw);
        double restX = local[0] - cell.method_10263();
        double restY = local[1] - cell.method_10264();
        double restZ = local[2] - cell.method_10260();
        // World x uses axes[0] and axes[2], and world z uses axes[1] and axes[3], which reverses
        // the projection in bindToCraft.
        this.method_5814(
            craft.method_23317() + cellOffset.field_1352 + restX * axes[0] + restZ * axes[2],
            craft.method_23318() + cellOffset.field_1351 + restY,
            craft.method_23321() + cellOffset.field_1350 + restX * axes[1] + restZ * axes[3]);
    }

    @Override
    protected void tickWithCraft(HacPyxisEntity craft) {
        // After a load the rider is null, so each tick searches for it until it is found.
        if (this.rider == null) {
            this.rider = this.findRider();
        }
        if (this.rider == null) {
            // A loaded seat waits a while for its rider to be put back on it.
            if (++this.ticksWithoutRider > RECOVERY_TICKS) {
                this.method_31472();
            }
            return;
        }
        // Once the rider is removed or its method_5854 no longer points at this seat, the seat
        // removes itself.
        if (this.rider.method_31481() || this.rider.method_5854() != this) {
            this.method_31472();
            return;
        }
        this.updateFollowerPosition(craft);
    }

    @Override
    protected void registerWithRecoveredCraft(HacPyxisEntity craft) {
        craft.registerRecoveredMobMat(this);
    }

    private class_1297 findRider() {
        // Searches the seat's box grown by 2 for entities riding this seat and keeps the first;
        // any others found are ignored.
        List<class_1297> riders = this.method_73183().method_8333(this, this.method_5829().method_1014(2.0D),
            entity -> entity.method_5854() == this);
        return riders.isEmpty() ? null : riders.get(0);
    }

    private double[] localOffset() {
        String[] parts = this.field_6011.method_12789(LOCAL_OFFSET).split(",");
        // Malformed text gives a zero offset, the same as NO_OFFSET.
        if (parts.length != 3) {
            return new double[] {0.0D, 0.0D, 0.0D};
        }
        try {
            return new double[] {Double.parseDouble(parts[0]), Double.parseDouble(parts[1]), Double.parseDouble(parts[2])};
        } catch (NumberFormatException exception) {
            return new double[] {0.0D, 0.0D, 0.0D};
        }
    }

    // World x/z of the craft's local +X and +Z at this yaw: {xOfX, zOfX, xOfZ, zOfZ}.
    // Centre-to-centre steps between neighbouring blocks give them in the craft's own rotation.
    private static double[] craftAxes(HacPyxisEntity craft, float craftYaw) {
        // These are the turned centres of cells (0, 0, 0), (1, 0, 0) and (0, 0, 1) at this yaw;
        // their differences give the turned unit steps.
        class_243 root = craft.rotatedRelativeCenter(class_2338.field_10980, craftYaw);
        class_243 stepX = craft.rotatedRelativeCenter(new class_2338(1, 0, 0), craftYaw);
        class_243 stepZ = craft.rotatedRelativeCenter(new class_2338(0, 0, 1), craftYaw);
        return new double[] {
            stepX.field_1352 - root.field_1352,
            stepX.field_1350 - root.field_1350,
            stepZ.field_1352 - root.field_1352,
            stepZ.field_1350 - root.field_1350};
    }

    @Override
    protected void method_5693(class_2945.class_9222 builder) {
        super.method_5693(builder);
        builder.method_56912(LOCAL_OFFSET, NO_OFFSET);
    }

    @Override
    protected void method_5749(class_11368 input) {
        super.method_5749(input);
        // The rider is cleared so tickWithCraft searches again, and the wait counter starts over.
        this.field_6011.method_12778(LOCAL_OFFSET, input.method_71428("local_offset", NO_OFFSET));
        this.rider = null;
        this.ticksWithoutRider = 0;
    }

    @Override
    protected void method_5652(class_11372 output) {
        super.method_5652(output);
        output.method_71469("local_offset", this.field_6011.method_12789(LOCAL_OFFSET));
    }
}
