/*
 * Renders an entity as nothing. The constructor sets field_4673 to 0, each frame gets a fresh
 * class_10017 state that is never filled, and method_3936 has an empty body, so nothing is
 * submitted to the collector.
 */
package com.example.hac_remaster.client.render;

import net.fabricmc.api.EnvType;
import net.fabricmc.api.Environment;
import net.minecraft.class_10017;
import net.minecraft.class_11659;
import net.minecraft.class_12075;
import net.minecraft.class_1297;
import net.minecraft.class_2960;
import net.minecraft.class_4587;
import net.minecraft.class_5617;
import net.minecraft.class_897;

@Environment(EnvType.CLIENT)
public final class HacInvisibleEntityRenderer<T extends class_1297> extends class_897<T, class_10017> {
    public HacInvisibleEntityRenderer(class_5617.class_5618 context) {
        super(context);
        // This assignment runs after super, so it overrides whatever value the superclass
        // constructor gave field_4673.
        this.field_4673 = 0.0F;
    }

    @Override
    public class_10017 method_55269() {
        return new class_10017();
    }

    public void method_3936(class_10017 renderState,
                            class_4587 poseStack,
                            class_11659 submitNodeCollector,
                            class_12075 cameraRenderState) {
    }

    public class_2960 getTextureLocation() {
        return class_2960.method_60655("hac_remaster", "textures/empty.png");
    }
}
