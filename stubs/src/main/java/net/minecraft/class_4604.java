// Stand-in for Minecraft's Frustum, written from hac_remaster's calls; not the real thing.
package net.minecraft;

/** A frustum reduced to the box region it sees. */
public class class_4604 {
    private final class_238 region;

    public class_4604(class_238 region) {
        this.region = region;
    }

    public boolean method_23093(class_238 box) {
        return region.method_994(box);
    }
}
