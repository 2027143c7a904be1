// Stand-in for Minecraft's CameraRenderState, written from hac_remaster's calls; not the real thing.
package net.minecraft;

public class class_12075 {
    public double x;
    public double y;
    public double z;

    public class_12075() {
    }
}
