// Stand-in for Minecraft's Camera, written from hac_remaster's calls; not the real thing.
package net.minecraft;

public class class_4184 {
    public class_4184() {
    }

    public float method_19318(float distance) {
        return distance;
    }
}
