// Stand-in for Minecraft's ChestBlock, written from hac_remaster's calls; not the real thing.
package net.minecraft;

public class class_2281 extends class_2248 {
    public static final class_2754<class_2350> field_10768 = class_2741.field_12481;
    private static final class_265 SHAPE = class_259.method_1081(0.0625, 0.0, 0.0625, 0.9375, 0.875, 0.9375);

    public class_2281(class_4970.class_2251 settings) {
        super(settings);
        method_9590(method_9564().method_11657(field_10768, class_2350.field_11043).method_11657(class_2741.field_12506, class_2745.field_12569)
                .method_11657(class_2741.field_12508, false));
    }

    @Override protected void method_9515(class_2689.class_2690<class_2248, class_2680> builder) {
        builder.method_11667(field_10768, class_2741.field_12506, class_2741.field_12508);
    }

    /**
     * Single-chest box for every chest type, unlike Minecraft, whose double-chest halves extend
     * toward their partner.
     */
    @Override protected class_265 method_9530(class_2680 state, class_1922 world, class_2338 pos, class_3726 context) { return SHAPE; }

    @Override protected class_2680 method_9569(class_2680 state, class_2415 mirror) {
        class_2680 mirrored = super.method_9569(state, mirror);
        class_2745 type = mirrored.method_11654(class_2741.field_12506);
        if (mirror == class_2415.field_11302 || type == class_2745.field_12569) return mirrored;
        return mirrored.method_11657(class_2741.field_12506, type == class_2745.field_12574 ? class_2745.field_12571 : class_2745.field_12574);
    }
}
