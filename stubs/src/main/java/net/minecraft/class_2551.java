// Stand-in for Minecraft's WallSignBlock, written from hac_remaster's calls; not the real thing.
package net.minecraft;

public class class_2551 extends class_2478 {
    public class_2551(class_4970.class_2251 settings) {
        super(settings);
        method_9590(method_9564().method_11657(class_2741.field_12481, class_2350.field_11043).method_11657(class_2741.field_12508, false));
    }

    @Override protected void method_9515(class_2689.class_2690<class_2248, class_2680> builder) {
        builder.method_11667(class_2741.field_12481, class_2741.field_12508);
    }

    @Override protected class_265 method_9530(class_2680 state, class_1922 world, class_2338 pos, class_3726 context) {
        return switch (state.method_11654(class_2741.field_12481)) {
            case field_11035 -> class_259.method_1081(0.0, 0.28125, 0.0, 1.0, 0.78125, 0.125);
            case field_11039 -> class_259.method_1081(0.875, 0.28125, 0.0, 1.0, 0.78125, 1.0);
            case field_11034 -> class_259.method_1081(0.0, 0.28125, 0.0, 0.125, 0.78125, 1.0);
            default -> class_259.method_1081(0.0, 0.28125, 0.875, 1.0, 0.78125, 1.0);
        };
    }

    @Override protected boolean canPlaceAt(class_2680 state, class_1922 world, class_2338 pos) {
        class_2338 behind = pos.method_10093(state.method_11654(class_2741.field_12481).method_10153());
        return world.method_8320(behind).isSolid(world, behind);
    }
}
