/*
 * Keeps an invisible collision box fixed to one block of a flying craft. bindToCraft stores the
 * block's offset from the craft and its collision shape in tracked data (field_6011), so the
 * server and client copies read the same values. Each call to updateFollowerPosition rebuilds the
 * box from the craft's current position and yaw. On the server, each tick re-places the box and,
 * while the craft is RUNNING and not suppressing capture, asks the craft to catch riders around
 * the body once and those touching it every tick. Offset, shape and body key are saved and loaded,
 * and loading resets the one-time scan flag.
 */
package com.example.hac_remaster.entity;

import com.example.hac_remaster.hac.HacLifecycleState;

import net.minecraft.class_11368;
import net.minecraft.class_11372;
import net.minecraft.class_1299;
import net.minecraft.class_1937;
import net.minecraft.class_2338;
import net.minecraft.class_238;
import net.minecraft.class_243;
import net.minecraft.class_2940;
import net.minecraft.class_2943;
import net.minecraft.class_2945;

// Invisible collision box of one surface block of a craft.
public final class HacCraftBodyEntity extends HacFollowerEntity {
    /**
     * One integer per axis for the block's offset from the craft's root; all three default to 0 in
     * method_5693.
     */
    private static final class_2940<Integer> RELATIVE_X = class_2945.method_12791(HacCraftBodyEntity.class, class_2943.field_13327);
    private static final class_2940<Integer> RELATIVE_Y = class_2945.method_12791(HacCraftBodyEntity.class, class_2943.field_13327);
    private static final class_2940<Integer> RELATIVE_Z = class_2945.method_12791(HacCraftBodyEntity.class, class_2943.field_13327);
    // Collision shape inside its block (0..1 coordinates), as "minX,minY,minZ,maxX,maxY,maxZ".
    private static final class_2940<String> LOCAL_SHAPE = class_2945.method_12791(HacCraftBodyEntity.class, class_2943.field_13326);
    /**
     * Fallback shape: the default value, the value loaded when none was saved, and what
     * decodeShape returns for text it cannot read.
     */
    private static final String FULL_BLOCK = "0.0,0.0,0.0,1.0,1.0,1.0";

    /**
     * Kept outside tracked data, so only bindToCraft or a load sets it; it is saved under
     * body_key.
     */
    private String bodyKey = "";
    /**
     * False on a new body and reset by every load, so the around-body capture in tickWithCraft
     * runs once per body per load.
     */
    private boolean surroundingsScanned;
    /**
     * Cache of the last decoded shape and the text it came from, so the string is parsed again
     * only when LOCAL_SHAPE changes.
     */
    private String decodedShapeText = "";
    private class_238 decodedShape;

    public HacCraftBodyEntity(class_1299<? extends HacCraftBodyEntity> entityType, class_1937 level) {
        super(entityType, level);
    }

    /**
     * Binding the craft first also sets CRAFT_ID; the box is placed at once rather than on the
     * next tick.
     */
    public void bindToCraft(HacPyxisEntity owner, class_2338 relativePos, String bodyKey, class_238 localShape) {
        this.bindCraft(owner);
        this.bodyKey = bodyKey;
        this.field_6011.method_12778(RELATIVE_X, relativePos.method_10263());
        this.field_6011.method_12778(RELATIVE_Y, relativePos.method_10264());
        this.field_6011.method_12778(RELATIVE_Z, relativePos.method_10260());
        this.field_6011.method_12778(LOCAL_SHAPE, encodeShape(localShape));
        this.updateFollowerPosition(owner);
    }

    public String bodyKey() {
        return this.bodyKey;
    }

    @Override
    public void updateFollowerPosition(HacPyxisEntity craft) {
        class_238 shape = this.localShape();
        float craftYaw = craft.method_36454();
        // The point handed to the craft is the shape's centre inside its cell; for a shape from
        // 0,0,0 to 1,0.5,1 that is (0.5, 0.25, 0.5).
        class_243 offset = craft.rotatedRelativeBodyOffset(
            this.relativePos(),
            (float) ((shape.field_1323 + shape.field_1320) * 0.5D),
            (float) ((shape.field_1322 + shape.field_1325) * 0.5D),
            (float) ((shape.field_1321 + shape.field_1324) * 0.5D),
            craftYaw);
        double centerX = craft.method_23317() + offset.field_1352;
        double centerY = craft.method_23318() + offset.field_1351;
        double centerZ = craft.method_23321() + offset.field_1350;

        // The box stays axis-aligned: a turned shape gets the bounds of its turned footprint.
        double radians = Math.toRadians(craftYaw);
        double cos = roundOff(Math.abs(Math.cos(radians)));
        double sin = roundOff(Math.abs(Math.sin(radians)));
        double sizeX = shape.field_1320 - shape.field_1323;
        double sizeY = shape.field_1325 - shape.field_1322;
        double sizeZ = shape.field_1324 - shape.field_1321;
        // Example: a shape 1 wide in x and 0.5 deep in z at yaw 90 gets cos 0 and sin 1 after
        // roundOff, so halfX is 0.25 and halfZ is 0.5 and the footprint swaps axes; at yaw 45 both
        // halves come to about 0.53, enclosing the turned shape.
        double halfX = (sizeX * cos + sizeZ * sin) * 0.5D;
        double halfY = sizeY * 0.5D;
        double halfZ = (sizeX * sin + sizeZ * cos) * 0.5D;

        // The entity position goes at the bottom centre of the box, and the box itself is set
        // afterwards to the computed bounds.
        this.method_5814(centerX, centerY - halfY, centerZ);
        this.method_5857(new class_238(
            centerX - halfX,
            centerY - halfY,
            centerZ - halfZ,
            centerX + halfX,
            centerY + halfY,
            centerZ + halfZ));
    }

    @Override
    protected void tickWithCraft(HacPyxisEntity craft) {
        // Re-place the box every tick: stopImmediately resets it to the type's size.
        this.updateFollowerPosition(craft);
        // The box is still re-placed above when capture is suppressed or the craft is not RUNNING;
        // only the capture steps are skipped.
        if (craft.suppressPassengerCapture() || craft.lifecycleState() != HacLifecycleState.RUNNING) {
            return;
        }
        if (!this.surroundingsScanned) {
            // A new or reloaded body also looks over its neighbours for riders not yet caught.
            craft.capturePassengersAroundBody(this);
            this.surroundingsScanned = true;
        }
        craft.capturePassengersTouchingBody(this);
    }

    @Override
    protected void registerWithRecoveredCraft(HacPyxisEntity craft) {
        craft.registerRecoveredCraftBody(this);
    }

    private class_238 localShape() {
        String encoded = this.field_6011.method_12789(LOCAL_SHAPE);
        // The null check covers the first call, when the cached text has not yet been filled from
        // a decode.
        if (this.decodedShape == null || !encoded.equals(this.decodedShapeText)) {
            this.decodedShape = decodeShape(encoded);
            this.decodedShapeText = encoded;
        }
        return this.decodedShape;
    }

    /**
     * Rebuilt from tracked data on each call, so the client copy gets the same offset as the
     * server copy.
     */
    private class_2338 relativePos() {
        return new class_2338(
            this.field_6011.method_12789(RELATIVE_X),
            this.field_6011.method_12789(RELATIVE_Y),
            this.field_6011.method_12789(RELATIVE_Z));
    }

    @Override
    protected void method_5693(class_2945.class_9222 builder) {
        super.method_5693(builder);
        // Until bindToCraft or a load overwrites them, the defaults describe a full block at the
        // craft's root.
        builder.method_56912(RELATIVE_X, 0);
        builder.method_56912(RELATIVE_Y, 0);
        builder.method_56912(RELATIVE_Z, 0);
        builder.method_56912(LOCAL_SHAPE, FULL_BLOCK);
    }

    @Override
    protected void method_5749(class_11368 input) {
        super.method_5749(input);
        // Missing keys load as an empty key, offset 0, 0, 0 and a full block.
        this.bodyKey = input.method_71428("body_key", "");
        this.field_6011.method_12778(RELATIVE_X, input.method_71424("relative_x", 0));
        this.field_6011.method_12778(RELATIVE_Y, input.method_71424("relative_y", 0));
        this.field_6011.method_12778(RELATIVE_Z, input.method_71424("relative_z", 0));
        this.field_6011.method_12778(LOCAL_SHAPE, input.method_71428("local_shape", FULL_BLOCK));
        this.surroundingsScanned = false;
    }

    @Override
    protected void method_5652(class_11372 output) {
        super.method_5652(output);
        output.method_71469("body_key", this.bodyKey);
        output.method_71465("relative_x", this.field_6011.method_12789(RELATIVE_X));
        output.method_71465("relative_y", this.field_6011.method_12789(RELATIVE_Y));
        output.method_71465("relative_z", this.field_6011.method_12789(RELATIVE_Z));
        output.method_71469("local_shape", this.field_6011.method_12789(LOCAL_SHAPE));
    }

    /**
     * Writes min x, y, z then max x, y, z, the order decodeShape reads back.
     */
    private static String encodeShape(class_238 shape) {
        return shape.field_1323 + "," + shape.field_1322 + "," + shape.field_1321 + ","
            + shape.field_1320 + "," + shape.field_1325 + "," + shape.field_1324;
    }

    /**
     * Text without exactly six comma-separated parts, or with a part that is not a number, gives a
     * full block; the recursion ends because FULL_BLOCK always parses.
     */
    private static class_238 decodeShape(String encoded) {
        String[] parts = encoded.split(",");
        if (parts.length != 6) {
            return decodeShape(FULL_BLOCK);
        }
        try {
            return new class_238(
                Double.parseDouble(parts[0]),
                Double.parseDouble(parts[1]),
                Double.parseDouble(parts[2]),
                Double.parseDouble(parts[3]),
                Double.parseDouble(parts[4]),
                Double.parseDouble(parts[5]));
        } catch (NumberFormatException exception) {
            return decodeShape(FULL_BLOCK);
        }
    }

    // cos and sin of a quarter turn come out as 6e-17 and 0.9999999999999999; keep box edges on the grid.
    private static double roundOff(double value) {
        // Only values within 1e-9 of a whole number snap, e.g. 0.9999999999999999 becomes 1.0,
        // while about 0.7071 at 45 degrees is left as it is.
        return Math.abs(value - Math.rint(value)) < 1.0E-9D ? Math.rint(value) : value;
    }
}
