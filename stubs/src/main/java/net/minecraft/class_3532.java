// Stand-in for Minecraft's MathHelper, written from hac_remaster's calls; not the real thing.
package net.minecraft;

public final class class_3532 {
    public static int method_15357(double value) { return (int) Math.floor(value); }
    public static int method_15375(float value) { return (int) Math.floor(value); }
    public static float method_15393(float degrees) {
        float f = degrees % 360.0F;
        if (f >= 180.0F) f -= 360.0F;
        if (f < -180.0F) f += 360.0F;
        return f;
    }
    public static float method_17821(float delta, float start, float end) { return start + delta * method_15393(end - start); }
}
