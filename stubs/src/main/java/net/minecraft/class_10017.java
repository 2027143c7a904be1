// Stand-in for Minecraft's EntityRenderState, written from hac_remaster's calls; not the real thing.
package net.minecraft;

public class class_10017 {
    public class_1299<?> entityType;
    public double x;
    public double y;
    public double z;

    public class_10017() {
    }
}
