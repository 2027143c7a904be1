package com.example.hac_remaster.entity;

import net.minecraft.class_2338;
import net.minecraft.class_3532;

// Grid snapping for a craft, which stands at the bottom centre (x+0.5, y, z+0.5) of its root block.
final class HacGridAlignment {
    private HacGridAlignment() {
    }

    // The block whose bottom centre is nearest to (x, y, z).
    static class_2338 snapCenteredRoot(double x, double y, double z) {
        return new class_2338(
            class_3532.method_15357(x),
            class_3532.method_15357(y + 0.5D),
            class_3532.method_15357(z));
    }
}
