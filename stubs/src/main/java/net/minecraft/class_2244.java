// Stand-in for Minecraft's BedBlock, written from hac_remaster's calls; not the real thing.
package net.minecraft;

public class class_2244 extends class_2383 {
    private static final class_265 SHAPE = class_259.method_1081(0.0, 0.0, 0.0, 1.0, 0.5625, 1.0);

    public class_2244(class_4970.class_2251 settings) {
        super(settings);
        method_9590(method_9564().method_11657(class_2741.field_12481, class_2350.field_11043).method_11657(class_2741.field_12483, class_2742.field_12560)
                .method_11657(class_2741.field_12528, false));
    }

    @Override protected void method_9515(class_2689.class_2690<class_2248, class_2680> builder) {
        builder.method_11667(class_2741.field_12481, class_2741.field_12483, class_2741.field_12528);
    }

    /**
     * One fixed slab for every state here; Minecraft's bed shape varies with facing.
     */
    @Override protected class_265 method_9530(class_2680 state, class_1922 world, class_2338 pos, class_3726 context) { return SHAPE; }
}
