// Stand-in for Minecraft's LightingProvider, written from hac_remaster's calls; not the real thing.
package net.minecraft;

public class class_3568 {
    private final class_1937 world;

    public class_3568(class_1937 world) { this.world = world; }

    /** Sky-lit world without light sources: full light above any opaque block, none below one. */
    public int getLight(class_2338 pos, int ambientDarkness) {
        for (int y = pos.method_10264() + 1; y < world.method_31607() + world.method_31605(); y++) {
            if (world.method_8320(new class_2338(pos.method_10263(), y, pos.method_10260())).method_26225()) return 0;
        }
        return Math.max(0, 15 - ambientDarkness);
    }
}
