// Stand-in for Minecraft's BlockRenderView, written from hac_remaster's calls; not the real thing.
package net.minecraft;

public interface class_1920 extends class_1922 {
    float method_24852(class_2350 direction, boolean shaded);
    class_3568 method_22336();
    int method_23752(class_2338 pos, class_6539 colorResolver);
    int method_31607();
    int method_31605();
}
