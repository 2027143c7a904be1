/*
 * Shared base for the mod's craft entities. It advances a three-step interpolation when the
 * level's method_8608 check holds, moves the entity directly, and finds and captures passengers.
 * getRidingEntities gathers candidates from a box around the entity, and isUncapturedPassenger
 * decides which may be taken. capturePassenger spawns a HacMobMatEntity, mounts the entity on it,
 * and registers the mat with the owning HacPyxisEntity.
 */
package com.example.hac_remaster.entity;

import com.example.hac_remaster.registry.ModEntities;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.class_10255;
import net.minecraft.class_10584;
import net.minecraft.class_1297;
import net.minecraft.class_1299;
import net.minecraft.class_1309;
import net.minecraft.class_1542;
import net.minecraft.class_1657;
import net.minecraft.class_1688;
import net.minecraft.class_1937;
import net.minecraft.class_238;

public abstract class HacAirCraftEntity extends class_1297 {

    protected boolean captured;

    private final class_10584 interpolation = new class_10584(this, 3);

    protected HacAirCraftEntity(class_1299<?> entityType, class_1937 level) {
        super(entityType, level);
        this.field_5960 = true;
        this.field_23807 = false;
    }

    public class_10584 method_66233() {
        return this.interpolation;
    }

    @Override
    public void method_5773() {
        super.method_5773();
        if (this.method_73183().method_8608()) {
            this.interpolation.method_66271();
        }
    }

    /**
     * turn is ignored; position and both angles are applied at once through the superclass,
     * without touching the interpolation.
     */
    public void setNextPosition(double x, double y, double z, float yaw, float pitch, int turn) {
        super.method_5814(x, y, z);
        super.method_36456(yaw);
        super.method_36457(pitch);
    }

    public void stopImmediately() {
        // Re-applies the current position and angles with turn 0.
        this.setNextPosition(this.method_23317(), this.method_23318(), this.method_23321(), this.method_36454(), this.method_36455(), 0);
    }

    public boolean isEntityHitBlocks() {
        // A null box counts as no contact; otherwise a single result from the collision query over
        // the box is enough.
        return this.method_5829() != null
            && this.method_73183().method_20812(this, this.method_5829()).iterator().hasNext();
    }

    protected List<class_1297> getRidingEntities() {
        List<class_1297> result = new ArrayList<>();
        class_238 aabb = this.method_5829();
        if (aabb != null) {
            aabb = aabb.method_1009(0D, 2D, 0D).method_989(0D, 2D, 0D);
            // Skips other crafts, entities flagged by method_31481, and any entity whose
            // method_5854 is set.
            result.addAll(this.method_73183().method_8333(this, aabb, entity ->
                !(entity instanceof HacAirCraftEntity)
                    && !entity.method_31481()
                    && entity.method_5854() == null));
        }
        return result;
    }

    protected boolean isUncapturedPassenger(class_1297 entity) {
        // Checks run in order: anything with method_5854 set, the mod's own pyxis, body and mat
        // entities, and players for whom method_7325 holds are all rejected before the type test.
        if (entity.method_5854() != null) {
            return false;
        }
        if (entity instanceof HacPyxisEntity || entity instanceof HacCraftBodyEntity || entity instanceof HacMobMatEntity) {
            return false;
        }
        if (entity instanceof class_1657 player) {
            return !player.method_7325();
        }
        return entity instanceof class_1309
            || entity instanceof class_1542
            || entity instanceof class_1688
            || entity instanceof class_10255;
    }

    protected void capturePassenger(class_1297 entity, HacPyxisEntity owner) {
        // The mat is bound before it is spawned, and the owner registers it only after the entity
        // is mounted.
        HacMobMatEntity mat = new HacMobMatEntity(ModEntities.HAC_MOB_MAT, this.method_73183());
        mat.bindToCraft(owner, entity);
        this.method_73183().method_8649(mat);
        entity.method_5873(mat, true, true);
        owner.registerRecoveredMobMat(mat);
    }

    protected String ownerName() {
        return "";
    }
}
