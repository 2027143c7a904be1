/*
 * Builds render nodes for the blocks of a moving craft and later hands them to the renderer.
 * prepareNormalNode fills a class_11791 state with the context, block state, seed position and
 * biome. prepareBlockEntityNode reads the block entity at the seed position from the context and
 * asks the shared dispatcher for a class_11954 state. Each state is wrapped in a node that carries
 * it until submit, which picks the drawing path by node type. Failures are caught and logged: the
 * prepare methods then return null, and submit draws nothing for that node.
 */
package com.example.hac_remaster.client.render;

import com.example.hac_remaster.ModMain;

import java.util.HashSet;
import java.util.Set;

import net.fabricmc.api.EnvType;
import net.fabricmc.api.Environment;
import net.minecraft.class_11659;
import net.minecraft.class_11785;
import net.minecraft.class_11791;
import net.minecraft.class_11954;
import net.minecraft.class_12075;
import net.minecraft.class_1959;
import net.minecraft.class_2248;
import net.minecraft.class_2338;
import net.minecraft.class_2586;
import net.minecraft.class_2680;
import net.minecraft.class_310;
import net.minecraft.class_4587;
import net.minecraft.class_638;
import net.minecraft.class_6880;
import net.minecraft.class_824;

@Environment(EnvType.CLIENT)
public final class MovingBlockRenderBackend implements HacCraftRenderBackend {
    private final class_824 blockEntityRenderDispatcher;
    /**
     * Blocks already reported, kept per backend instance, so a block that fails every frame is
     * logged only on its first failure; each prepare path has its own set.
     */
    private final Set<class_2248> warnedNormalBlocks = new HashSet<>();
    private final Set<class_2248> warnedBlockEntityBlocks = new HashSet<>();

    public MovingBlockRenderBackend(class_824 blockEntityRenderDispatcher) {
        this.blockEntityRenderDispatcher = blockEntityRenderDispatcher;
    }

    @Override
    public RenderNode prepareNormalNode(HacCraftRenderContext context, class_2680 state, class_2338 relativePos, class_2338 worldPos, class_2338 stableSeedPos, class_6880<class_1959> biome) {
        try {
            class_11791 renderState = new class_11791();
            renderState.field_62249 = context;
            renderState.field_62247 = state;
            renderState.field_62246 = stableSeedPos;
            renderState.field_62245 = stableSeedPos;
            renderState.field_62248 = biome;
            return new NormalRenderNode(renderState);
        } catch (Throwable t) {
            warnNormalBlock(state.method_26204(), t);
            return null;
        }
    }

    @Override
    public RenderNode prepareBlockEntityNode(HacCraftRenderContext context, class_2680 state, class_2338 relativePos, class_2338 worldPos, class_2338 stableSeedPos, float partialTick) {
        try {
            // The block entity is looked up in the context at the seed position, not in the world;
            // no entity there means no node.
            class_2586 blockEntity = context.method_8321(stableSeedPos);
            if (blockEntity == null) {
                return null;
            }

            class_638 clientLevel = class_310.method_1551().field_1687;
            // A client level is attached only when one exists and the entity has no level yet, so
            // a level already set is kept.
            if (clientLevel != null && blockEntity.method_10997() == null) {
                blockEntity.method_31662(clientLevel);
            }

            class_11954 renderState = this.blockEntityRenderDispatcher.method_74348(blockEntity, partialTick, null);
            // A null state from the dispatcher also yields a null node.
            return renderState == null ? null : new BlockEntityRenderNode(renderState);
        } catch (Throwable t) {
            warnBlockEntityBlock(state.method_26204(), t);
            return null;
        }
    }

    @Override
    public void submit(RenderNode node, class_2338 relativePos, class_4587 poseStack, class_11659 submitNodeCollector, class_12075 cameraRenderState) {
        try {
            if (node instanceof NormalRenderNode normalNode) {
                // Normal nodes are drawn through the collector that method_73529 returns for 0;
                // block entity nodes go back through the same dispatcher that built their state.
                class_11785 orderedCollector = submitNodeCollector.method_73529(0);
                orderedCollector.method_73485(poseStack, normalNode.renderState);
                return;
            }

            if (node instanceof BlockEntityRenderNode blockEntityNode) {
                this.blockEntityRenderDispatcher.method_3555(blockEntityNode.renderState, poseStack, submitNodeCollector, cameraRenderState);
            }
        } catch (Throwable t) {
            // Block entity nodes are labelled custom; any other node is reported as normal.
            if (node instanceof BlockEntityRenderNode) {
                warnSubmitFailure("custom", t);
            } else {
                warnSubmitFailure("normal", t);
            }
        }
    }

    private void warnNormalBlock(class_2248 block, Throwable t) {
        if (warnedNormalBlocks.add(block)) {
            ModMain.LOGGER.warn("[MovingBlockRenderBackend] Failed to prepare normal block render state for {}: {}", block, t.getMessage());
        }
    }

    private void warnBlockEntityBlock(class_2248 block, Throwable t) {
        if (warnedBlockEntityBlocks.add(block)) {
            ModMain.LOGGER.warn("[MovingBlockRenderBackend] Failed to prepare block entity render state for {}: {}", block, t.getMessage());
        }
    }

    /**
     * Unlike the prepare warnings, submit failures are not deduplicated and are logged every time.
     */
    private void warnSubmitFailure(String stage, Throwable t) {
        ModMain.LOGGER.warn("[MovingBlockRenderBackend] Failed to submit {} render node: {}", stage, t.getMessage());
    }

    @Environment(EnvType.CLIENT)
    static final class NormalRenderNode implements RenderNode {
        private final class_11791 renderState;

        NormalRenderNode(class_11791 renderState) {
            this.renderState = renderState;
        }
    }

    @Environment(EnvType.CLIENT)
    static final class BlockEntityRenderNode implements RenderNode {
        private final class_11954 renderState;

        BlockEntityRenderNode(class_11954 renderState) {
            this.renderState = renderState;
        }
    }
}
