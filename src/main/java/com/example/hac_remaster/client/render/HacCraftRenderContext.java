/*
 * Answers world queries for rendering a craft from its imitation data instead of the live world.
 * Block states and block entities are looked up by the key that method_10059 derives from the
 * queried position and craftBasePos. Grass, foliage and water tint come from a fixed snapshot
 * whenever it holds a value. Shading, lighting and the two height methods pass through to the
 * delegate.
 */
package com.example.hac_remaster.client.render;

import com.example.hac_remaster.hac.HacTintSnapshot;

import net.fabricmc.api.EnvType;
import net.fabricmc.api.Environment;
import net.minecraft.class_1163;
import net.minecraft.class_1920;
import net.minecraft.class_2246;
import net.minecraft.class_2338;
import net.minecraft.class_2350;
import net.minecraft.class_2586;
import net.minecraft.class_2680;
import net.minecraft.class_3568;
import net.minecraft.class_3610;
import net.minecraft.class_6539;

@Environment(EnvType.CLIENT)
final class HacCraftRenderContext implements class_1920 {
    private final class_2338 craftBasePos;
    private final HacRenderBlockCache.RenderBlockSource source;
    private final HacTintSnapshot tintSnapshot;
    private final class_1920 delegate;

    HacCraftRenderContext(class_2338 craftBasePos,
                          HacRenderBlockCache.RenderBlockSource source,
                          HacTintSnapshot tintSnapshot,
                          class_1920 delegate) {
        this.craftBasePos = craftBasePos;
        this.source = source;
        // A null snapshot becomes HacTintSnapshot.NEUTRAL, so the tint lookups never dereference
        // null.
        this.tintSnapshot = tintSnapshot == null ? HacTintSnapshot.NEUTRAL : tintSnapshot;
        this.delegate = delegate;
    }

    @Override
    public class_2680 method_8320(class_2338 pos) {
        class_2680 state = this.source.imitationStates().get(pos.method_10059(this.craftBasePos));
        if (state == null) {
            return class_2246.field_10124.method_9564();
        }
        // States missing from the map, and states for which method_26225 is true, both read as the
        // default state of class_2246.field_10124.
        return state.method_26225() ? class_2246.field_10124.method_9564() : state;
    }

    @Override
    public class_2586 method_8321(class_2338 pos) {
        return this.source.getOrLoadBlockEntity(pos.method_10059(this.craftBasePos));
    }

    @Override
    public class_3610 method_8316(class_2338 pos) {
        // The fluid comes from the filtered block state, so a missing or filtered position reports
        // that default state's fluid.
        return this.method_8320(pos).method_26227();
    }

    @Override
    public float method_24852(class_2350 direction, boolean shade) {
        return this.delegate.method_24852(direction, shade);
    }

    @Override
    public class_3568 method_22336() {
        return this.delegate.method_22336();
    }

    @Override
    public int method_23752(class_2338 pos, class_6539 colorResolver) {
        // Resolvers are matched by identity. A negative snapshot value means unset and falls
        // through to the delegate, while a value of 0 or more ignores pos; for example, a grass
        // value of 123 returns 123 for every position in the craft.
        if (colorResolver == class_1163.field_5665 && this.tintSnapshot.grass() >= 0) {
            return this.tintSnapshot.grass();
        }
        if (colorResolver == class_1163.field_5664 && this.tintSnapshot.foliage() >= 0) {
            return this.tintSnapshot.foliage();
        }
        if (colorResolver == class_1163.field_5666 && this.tintSnapshot.water() >= 0) {
            return this.tintSnapshot.water();
        }
        return this.delegate.method_23752(pos, colorResolver);
    }

    @Override
    public int method_31607() {
        return this.delegate.method_31607();
    }

    @Override
    public int method_31605() {
        return this.delegate.method_31605();
    }
}
