// Stand-in for Minecraft's PlayerManager, written from hac_remaster's calls; not the real thing.
package net.minecraft;

public class class_3324 {
    private final int viewDistance;

    public class_3324(int viewDistance) {
        this.viewDistance = viewDistance;
    }

    public int method_14568() { return viewDistance; }
}
