// Stand-in for Minecraft's SkullBlock, written from hac_remaster's calls; not the real thing.
package net.minecraft;

public class class_2484 extends class_2248 {
    public static final class_2769<Integer> field_11505 = class_2741.field_12532;
    private static final class_265 SHAPE = class_259.method_1081(0.25, 0.0, 0.25, 0.75, 0.5, 0.75);

    public class_2484(class_4970.class_2251 settings) {
        super(settings);
        method_9590(method_9564().method_11657(field_11505, 0));
    }

    /**
     * Only rotation here; Minecraft's skull states also carry a powered flag.
     */
    @Override protected void method_9515(class_2689.class_2690<class_2248, class_2680> builder) { builder.method_11667(field_11505); }

    @Override protected class_265 method_9530(class_2680 state, class_1922 world, class_2338 pos, class_3726 context) { return SHAPE; }
}
