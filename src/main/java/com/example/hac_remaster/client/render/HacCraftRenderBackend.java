/*
 * Declares a two-step rendering contract for the blocks of a craft. A prepare method turns one
 * block state at a relative, a world and a seed position into a RenderNode, and submit later draws
 * a node at a relative position with a pose stack, node collector and camera state. Normal blocks
 * are prepared with a biome holder, and block entities with a partial tick.
 */
package com.example.hac_remaster.client.render;

import net.fabricmc.api.EnvType;
import net.fabricmc.api.Environment;
import net.minecraft.class_11659;
import net.minecraft.class_12075;
import net.minecraft.class_1959;
import net.minecraft.class_2338;
import net.minecraft.class_2680;
import net.minecraft.class_4587;
import net.minecraft.class_6880;

@Environment(EnvType.CLIENT)
public interface HacCraftRenderBackend {
    RenderNode prepareNormalNode(HacCraftRenderContext context,
                                 class_2680 state,
                                 class_2338 relativePos,
                                 class_2338 worldPos,
                                 class_2338 stableSeedPos,
                                 class_6880<class_1959> biome);

    RenderNode prepareBlockEntityNode(HacCraftRenderContext context,
                                      class_2680 state,
                                      class_2338 relativePos,
                                      class_2338 worldPos,
                                      class_2338 stableSeedPos,
                                      float partialTick);

    void submit(RenderNode node,
                class_2338 relativePos,
                class_4587 poseStack,
                class_11659 submitNodeCollector,
                class_12075 cameraRenderState);

    /**
     * Declares no members, so what a node carries is defined entirely by each implementation.
     */
    @Environment(EnvType.CLIENT)
    interface RenderNode {
    }
}
