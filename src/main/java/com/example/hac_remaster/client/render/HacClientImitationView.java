/*
 * Exposes a HacCraftRenderContext through class_1920 by forwarding each of its eight overridden
 * methods unchanged. Every lookup therefore follows the context's rules: block states and block
 * entities come from the craft's imitation data, tint comes from the snapshot when it is set, and
 * everything else comes from the context's delegate.
 */
package com.example.hac_remaster.client.render;

import net.fabricmc.api.EnvType;
import net.fabricmc.api.Environment;
import net.minecraft.class_1920;
import net.minecraft.class_2338;
import net.minecraft.class_2350;
import net.minecraft.class_2586;
import net.minecraft.class_2680;
import net.minecraft.class_3568;
import net.minecraft.class_3610;
import net.minecraft.class_6539;

@Environment(EnvType.CLIENT)
final class HacClientImitationView implements class_1920 {
    /**
     * The view holds no state of its own, so its answers change only when the context's answers
     * do.
     */
    private final HacCraftRenderContext context;

    HacClientImitationView(HacCraftRenderContext context) {
        this.context = context;
    }

    @Override
    public class_2586 method_8321(class_2338 pos) {
        return context.method_8321(pos);
    }

    @Override
    public class_2680 method_8320(class_2338 pos) {
        return context.method_8320(pos);
    }

    @Override
    public class_3610 method_8316(class_2338 pos) {
        return context.method_8316(pos);
    }

    @Override
    public float method_24852(class_2350 direction, boolean shade) {
        return context.method_24852(direction, shade);
    }

    @Override
    public class_3568 method_22336() {
        return context.method_22336();
    }

    @Override
    public int method_23752(class_2338 pos, class_6539 colorResolver) {
        return context.method_23752(pos, colorResolver);
    }

    @Override
    public int method_31607() {
        return context.method_31607();
    }

    @Override
    public int method_31605() {
        return context.method_31605();
    }
}
