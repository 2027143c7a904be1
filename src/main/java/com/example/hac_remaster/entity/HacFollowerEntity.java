package com.example.hac_remaster.entity;

import net.minecraft.class_11368;
import net.minecraft.class_11372;
import net.minecraft.class_1282;
import net.minecraft.class_1297;
import net.minecraft.class_1299;
import net.minecraft.class_1937;
import net.minecraft.class_2940;
import net.minecraft.class_2943;
import net.minecraft.class_2945;
import net.minecraft.class_3218;

// An entity that rides along with a craft (a body box or a passenger seat).
public abstract class HacFollowerEntity extends HacAirCraftEntity {
    // Ticks a loaded follower waits for its craft to show up before it gives up.
    protected static final int RECOVERY_TICKS = 100;
    // The craft's entity id, so the client copy can find the client copy of its craft.
    private static final class_2940<Integer> CRAFT_ID = class_2945.method_12791(HacFollowerEntity.class, class_2943.field_13327);

    private HacPyxisEntity craft;
    private String craftUuid = "";
    private int ticksWithoutCraft;

    protected HacFollowerEntity(class_1299<?> entityType, class_1937 level) {
        super(entityType, level);
    }

    // Moves this follower to its place on the craft at the craft's current pose.
    public abstract void updateFollowerPosition(HacPyxisEntity craft);

    // Server tick while the craft is present and not removed.
    protected abstract void tickWithCraft(HacPyxisEntity craft);

    // Called once when a loaded follower has found its craft again.
    protected abstract void registerWithRecoveredCraft(HacPyxisEntity craft);

    protected void bindCraft(HacPyxisEntity craft) {
        this.craft = craft;
        this.craftUuid = craft.method_5667().toString();
        this.field_6011.method_12778(CRAFT_ID, craft.method_5628());
    }

    // The craft this follows: the bound one on the server, the tracked id's entity on the client.
    protected HacPyxisEntity followedCraft() {
        if (this.method_73183().method_8608()) {
            class_1297 entity = this.method_73183().method_8469(this.field_6011.method_12789(CRAFT_ID));
            return entity instanceof HacPyxisEntity pyxis ? pyxis : null;
        }
        return this.craft;
    }

    @Override
    public void method_5773() {
        super.method_5773();
        HacPyxisEntity current = this.followedCraft();
        if (this.method_73183().method_8608()) {
            // The client copy follows the client copy of its craft, as it is drawn.
            if (current != null) {
                this.updateFollowerPosition(current);
            }
            return;
        }
        if (current == null) {
            current = this.recoverCraft();
        }
        if (current == null) {
            if (++this.ticksWithoutCraft > RECOVERY_TICKS) {
                this.method_31472();
            }
            return;
        }
        if (current.method_31481()) {
            this.method_31472();
            return;
        }
        this.tickWithCraft(current);
    }

    // After a load only the craft's UUID is known; the craft lists itself once it ticks.
    private HacPyxisEntity recoverCraft() {
        if (this.craftUuid.isEmpty()) {
            return null;
        }
        HacPyxisEntity found = HacPyxisEntity.activeByUuid(this.craftUuid);
        if (found == null || found.method_31481() || found.method_73183() != this.method_73183()) {
            return null;
        }
        this.bindCraft(found);
        this.registerWithRecoveredCraft(found);
        return found;
    }

    @Override
    protected void method_5693(class_2945.class_9222 builder) {
        builder.method_56912(CRAFT_ID, -1);
    }

    @Override
    protected void method_5749(class_11368 input) {
        this.craftUuid = input.method_71428("craft_uuid", "");
        this.craft = null;
        this.ticksWithoutCraft = 0;
    }

    @Override
    protected void method_5652(class_11372 output) {
        output.method_71469("craft_uuid", this.craftUuid);
    }

    @Override
    public boolean method_64397(class_3218 level, class_1282 damageSource, float amount) {
        return false;
    }
}
