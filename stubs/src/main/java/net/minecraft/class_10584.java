// Stand-in for Minecraft's PositionInterpolator, written from hac_remaster's calls; not the real thing.
package net.minecraft;

public class class_10584 {
    private final class_1297 entity;
    private final int lerpDuration;
    private int step;
    private double x, y, z;
    private float yaw, pitch;

    public class_10584(class_1297 entity, int lerpDuration) {
        this.entity = entity;
        this.lerpDuration = lerpDuration;
    }

    /** The latest position the entity should glide to over the next lerpDuration ticks. */
    void target(double x, double y, double z, float yaw, float pitch) {
        this.x = x;
        this.y = y;
        this.z = z;
        this.yaw = yaw;
        this.pitch = pitch;
        this.step = Math.max(1, lerpDuration);
        if (lerpDuration <= 0) method_66271();
    }

    public void method_66271() {
        if (step <= 0) return;
        double f = 1.0 / step;
        entity.method_5814(entity.method_23317() + (x - entity.method_23317()) * f,
                entity.method_23318() + (y - entity.method_23318()) * f,
                entity.method_23321() + (z - entity.method_23321()) * f);
        entity.method_36456(entity.method_36454() + class_3532.method_15393(yaw - entity.method_36454()) * (float) f);
        entity.method_36457(entity.method_36455() + (pitch - entity.method_36455()) * (float) f);
        step--;
    }
}
