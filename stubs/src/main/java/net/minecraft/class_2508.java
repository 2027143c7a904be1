// Stand-in for Minecraft's SignBlock, written from hac_remaster's calls; not the real thing.
package net.minecraft;

public class class_2508 extends class_2478 {
    private static final class_265 SHAPE = class_259.method_1081(0.25, 0.0, 0.25, 0.75, 1.0, 0.75);

    public class_2508(class_4970.class_2251 settings) {
        super(settings);
        method_9590(method_9564().method_11657(class_2741.field_12532, 0).method_11657(class_2741.field_12508, false));
    }

    @Override protected void method_9515(class_2689.class_2690<class_2248, class_2680> builder) {
        builder.method_11667(class_2741.field_12532, class_2741.field_12508);
    }

    @Override protected class_265 method_9530(class_2680 state, class_1922 world, class_2338 pos, class_3726 context) { return SHAPE; }

    @Override protected boolean canPlaceAt(class_2680 state, class_1922 world, class_2338 pos) {
        class_2338 below = pos.method_10093(class_2350.field_11033);
        return world.method_8320(below).isSolid(world, below);
    }
}
