/*
 * Draws a pyxis entity as the block structure it stores, plus a flat rotor and any wall entities.
 * During state extraction it asks a per-entity HacRenderBlockCache for the current block source
 * and turns its blocks into backend nodes kept in HacPyxisRenderState. Normal blocks always get
 * nodes; custom blocks get them only once tile data has arrived and a block entity renderer is
 * registered. The submit pass turns the pose by the craft's yaw, draws the rotor, then replays
 * those nodes at their relative positions through the same backend. Culling uses the cached craft
 * bounds, widened so they cover the blocks at any yaw.
 */
package com.example.hac_remaster.client.render;

import com.example.hac_remaster.ModMain;
import com.example.hac_remaster.entity.HacPyxisEntity;
import com.example.hac_remaster.hac.HacCore;
import com.example.hac_remaster.hac.HacRenderShellCodec;

import net.fabricmc.api.EnvType;
import net.fabricmc.api.Environment;
import net.minecraft.class_11659;
import net.minecraft.class_11785;
import net.minecraft.class_12075;
import net.minecraft.class_12249;
import net.minecraft.class_1937;
import net.minecraft.class_2338;
import net.minecraft.class_238;
import net.minecraft.class_2586;
import net.minecraft.class_2960;
import net.minecraft.class_310;
import net.minecraft.class_3532;
import net.minecraft.class_4587;
import net.minecraft.class_4588;
import net.minecraft.class_4604;
import net.minecraft.class_5617;
import net.minecraft.class_7833;
import net.minecraft.class_824;
import net.minecraft.class_897;

@Environment(EnvType.CLIENT)
public final class HacPyxisEntityRenderer extends class_897<HacPyxisEntity, HacPyxisRenderState> {

    /**
     * Texture for the rotor quad drawn by submitRotor.
     */
    private static final class_2960 PY_ROTOR = class_2960.method_60655("hac_remaster", "textures/block/py_rotor.png");
    /**
     * Shared core handed to every cache lookup, where it decodes the imitation data and decides
     * which blocks need special rendering.
     */
    private static final HacCore CORE = HacCore.getInstance();

    /**
     * Used both to build the moving-block backend and to check, per custom block, that a block
     * entity renderer exists.
     */
    private final class_824 blockEntityRenderDispatcher;
    private final HacCraftRenderBackend backend;
    private final HacWallEntityRenderBackend wallEntityRenderBackend = new HacWallEntityRenderBackend();
    /**
     * One cache per renderer instance, keyed by entity id, so every pyxis drawn by this renderer
     * shares it.
     */
    private final HacRenderBlockCache renderCache = new HacRenderBlockCache();

    public HacPyxisEntityRenderer(class_5617.class_5618 context) {
        super(context);
        this.field_4673 = 0.0F;
        this.blockEntityRenderDispatcher = class_310.method_1551().method_31975();
        this.backend = new MovingBlockRenderBackend(this.blockEntityRenderDispatcher);
    }

    @Override
    public HacPyxisRenderState method_55269() {
        return new HacPyxisRenderState();
    }

    @Override
    public void method_62354(HacPyxisEntity pyxis, HacPyxisRenderState state, float partialTick) {
        // The base state is filled first; everything below only adds pyxis-specific fields.
        super.method_62354(pyxis, state, partialTick);
        // The state object can be filled more than once, so both node lists are emptied before
        // being refilled from the current source.
        state.renderBlocks.clear();
        state.customRenderBlocks.clear();
        state.storedBlockCount = pyxis.storedBlockCount();
        // Blends the previous and current yaw by partialTick, so the craft turns smoothly between
        // ticks.
        state.craftYaw = class_3532.method_17821(partialTick, pyxis.field_5982, pyxis.method_36454());
        state.directionOffset = pyxis.directionOffsetDegrees();
        state.upperHalf = pyxis.isUpperHalf();
        state.clientTileData = pyxis.clientTileDataSpace();
        state.tileDataCount = state.clientTileData.size();

        class_1937 level = pyxis.method_73183();
        class_2338 entityBasePos = pyxis.method_24515();
        // Positions derived from the storage root stay the same while the entity's own block
        // position (entityBasePos) changes as it moves.
        class_2338 stableBasePos = pyxis.getStorageRootPos();
        // Returns the same source while the received version is unchanged, and may return the last
        // non-empty source for up to a second when a new build has no normal blocks.
        HacRenderBlockCache.RenderBlockSource source = this.renderCache.get(
                pyxis.method_5628(),
                pyxis.clientImitationData(),
                CORE,
                stableBasePos,
                level.method_30349()
        );
        HacCraftRenderContext renderContext = new HacCraftRenderContext(
                stableBasePos,
                source,
                pyxis.clientTintSnapshot(),
                level
        );

        for (HacRenderShellCodec.RenderShellBlock renderBlock : source.normalBlocks()) {
            // worldPos follows the entity and feeds the level lookup below; stableSeedPos is
            // anchored to the storage root instead.
            class_2338 worldPos = entityBasePos.method_10081(renderBlock.relativePos());
            class_2338 stableSeedPos = stableBasePos.method_10081(renderBlock.relativePos());
            HacCraftRenderBackend.RenderNode node = this.backend.prepareNormalNode(
                    renderContext,
                    renderBlock.state(),
                    renderBlock.relativePos(),
                    worldPos,
                    stableSeedPos,
                    level.method_23753(worldPos)
            );
            // The backend may decline a block by returning null; such blocks are simply not drawn.
            if (node != null) {
                state.renderBlocks.add(new HacPyxisRenderState.RenderBlock(renderBlock.relativePos(), node));
            }
        }

        // While tile data is pending, no custom block gets a node, because there is no block
        // entity data to draw them from yet.
        if (!source.isTileDataPending()) {
            for (HacRenderShellCodec.RenderShellBlock renderBlock : source.customBlocks()) {
                // Custom blocks are also in normalBlocks, so a custom block that passes this check
                // gets both a normal node and a block-entity node.
                if (!hasRegisteredBlockEntityRenderer(renderContext, stableBasePos, renderBlock)) {
                    continue;
                }
                class_2338 worldPos = entityBasePos.method_10081(renderBlock.relativePos());
                class_2338 stableSeedPos = stableBasePos.method_10081(renderBlock.relativePos());
                // partialTick is passed on so the block-entity node can be prepared for this
                // frame's moment between ticks.
                HacCraftRenderBackend.RenderNode node = this.backend.prepareBlockEntityNode(
                        renderContext,
                        renderBlock.state(),
                        renderBlock.relativePos(),
                        worldPos,
                        stableSeedPos,
                        partialTick
                );
                if (node != null) {
                    state.customRenderBlocks.add(new HacPyxisRenderState.SpecialRenderBlock(
                            renderBlock.relativePos(),
                            renderBlock.state().method_26204(),
                            node
                    ));
                }
            }
        }

        // 捕获壁面实体数据
        state.wallEntities = pyxis.clientImitationData().wallEntities();
        // The received version travels with the wall entity list so the wall backend can tell when
        // its data for this entity id has changed.
        state.wallEntityReceivedVersion = pyxis.clientImitationData().receivedVersion();
        state.partialTick = partialTick;
        state.entityId = pyxis.method_5628();
    }

    @Override
    public boolean method_3933(HacPyxisEntity pyxis, class_4604 frustum, double camX, double camY, double camZ) {
        // Without imitation data there are no cached bounds to cull by, so the default test
        // decides.
        if (!pyxis.hasClientImitationData()) {
            return super.method_3933(pyxis, frustum, camX, camY, camZ);
        }
        HacRenderBlockCache.RenderBlockSource source = this.renderCache.get(
                pyxis.method_5628(),
                pyxis.clientImitationData(),
                CORE,
                pyxis.getStorageRootPos(),
                pyxis.method_73183().method_30349()
        );
        class_238 relativeBounds = source.craftBounds();
        // Null bounds mean the source has no normal blocks.
        if (relativeBounds == null) {
            return super.method_3933(pyxis, frustum, camX, camY, camZ);
        }
        // The blocks are drawn turned about the root's centre: cull by the box that holds them at any yaw
        double reachX = Math.max(Math.abs(relativeBounds.field_1323 - 0.5), Math.abs(relativeBounds.field_1320 - 0.5));
        double reachZ = Math.max(Math.abs(relativeBounds.field_1321 - 0.5), Math.abs(relativeBounds.field_1324 - 0.5));
        double reach = Math.sqrt(reachX * reachX + reachZ * reachZ);
        // Only X and Z are widened, since turning about the vertical axis leaves the height range
        // unchanged.
        class_238 worldBounds = new class_238(
                pyxis.method_23317() - reach,
                pyxis.method_23318() + relativeBounds.field_1322,
                pyxis.method_23321() - reach,
                pyxis.method_23317() + reach,
                pyxis.method_23318() + relativeBounds.field_1325,
                pyxis.method_23321() + reach
        );
        return frustum.method_23093(worldBounds);
    }

    @Override
    public void method_3936(
            HacPyxisRenderState state,
            class_4587 poseStack,
            class_11659 submitNodeCollector,
            class_12075 cameraRenderState
    ) {
        class_11785 orderedCollector = submitNodeCollector.method_73529(0);
        poseStack.method_22903();
        // Turning before the -0.5 shift makes the pivot the centre of the root block, which sits
        // at the entity's origin; swapping the two would spin the craft about a corner.
        poseStack.method_22907(class_7833.field_40716.rotationDegrees(-state.craftYaw));
        poseStack.method_22904(-0.5D, 0.0D, -0.5D);
        // Submitted inside the turned pose, so the rotor follows the craft's yaw before adding its
        // own offset.
        this.submitRotor(state, poseStack, orderedCollector);

        // 渲染实体方块
        for (HacPyxisRenderState.RenderBlock renderBlock : state.renderBlocks) {
            // Each block gets its own push and pop, so one block's translation never leaks into
            // the next.
            poseStack.method_22903();
            poseStack.method_46416(
                    renderBlock.relativePos().method_10263(),
                    renderBlock.relativePos().method_10264(),
                    renderBlock.relativePos().method_10260()
            );
            this.backend.submit(renderBlock.node(), renderBlock.relativePos(), poseStack, submitNodeCollector, cameraRenderState);
            poseStack.method_22909();
        }

        // 渲染自定义渲染方块
        for (HacPyxisRenderState.SpecialRenderBlock renderBlock : state.customRenderBlocks) {
            poseStack.method_22903();
            poseStack.method_46416(
                    renderBlock.relativePos().method_10263(),
                    renderBlock.relativePos().method_10264(),
                    renderBlock.relativePos().method_10260()
            );
            this.backend.submit(renderBlock.node(), renderBlock.relativePos(), poseStack, submitNodeCollector, cameraRenderState);
            poseStack.method_22909();
        }

        // Render wall entities
        if (state.wallEntities != null && !state.wallEntities.isEmpty()) {
            this.wallEntityRenderBackend.submit(
                    state.entityId,
                    state.wallEntityReceivedVersion,
                    state.wallEntities,
                    poseStack,
                    submitNodeCollector,
                    cameraRenderState,
                    state.partialTick
            );
        }

        // Matches the push at the start of the method, undoing the yaw turn and the shift.
        poseStack.method_22909();
    }

    /**
     * Looks up the block entity at the stable position through the render context and requires a
     * renderer for it from the dispatcher. Any exception is logged and treated as "no renderer",
     * so that block is skipped instead of breaking the whole extraction.
     */
    private boolean hasRegisteredBlockEntityRenderer(
            HacCraftRenderContext renderContext,
            class_2338 stableBasePos,
            HacRenderShellCodec.RenderShellBlock renderBlock
    ) {
        try {
            class_2338 stableSeedPos = stableBasePos.method_10081(renderBlock.relativePos());
            class_2586 blockEntity = renderContext.method_8321(stableSeedPos);
            return blockEntity != null && this.blockEntityRenderDispatcher.method_3550(blockEntity) != null;
        } catch (Throwable t) {
            ModMain.LOGGER.warn("[HacPyxisEntityRenderer] Failed to query block entity renderer for {}: {}", renderBlock.state().method_26204(), t.getMessage());
            return false;
        }
    }

    /**
     * Draws the rotor as a horizontal diamond with corners 0.8 from the root centre on the X and Z
     * axes, at height 1.1 for the upper half and 0.6 otherwise, turned by the direction offset on
     * top of the craft yaw.
     */
    private void submitRotor(HacPyxisRenderState state, class_4587 poseStack, class_11785 orderedCollector) {
        poseStack.method_22903();
        // Cancels the -0.5 shift applied for the blocks, putting the rotor back on the root
        // block's centre.
        poseStack.method_46416(0.5F, 0.0F, 0.5F);
        poseStack.method_22907(class_7833.field_40716.rotationDegrees(-state.directionOffset));
        float rotorY = state.upperHalf ? 1.1F : 0.6F;

        orderedCollector.method_73483(
                poseStack,
                class_12249.method_76022(PY_ROTOR),
                (entry, vertex) -> {
                    // Two faces are emitted into one buffer, one with an upward normal and one
                    // with a downward normal, so the rotor shows from above and below.
                    this.submitRotorFace(entry, vertex, rotorY, 0.0F, 1.0F, 0.0F);
                    this.submitRotorFace(entry, vertex, rotorY, 0.0F, -1.0F, 0.0F);
                }
        );
        poseStack.method_22909();
    }

    /**
     * The downward face lists the same four corners in reverse order, so each face winds toward
     * its own normal; the UVs map the full texture onto the diamond either way.
     */
    private void submitRotorFace(class_4587.class_4665 entry, class_4588 vertex, float rotorY, float normalX, float normalY, float normalZ) {
        if (normalY > 0.0F) {
            this.rotorVertex(entry, vertex, 0.0F, rotorY, -0.8F, 0.0F, 0.0F, normalX, normalY, normalZ);
            this.rotorVertex(entry, vertex, 0.8F, rotorY, 0.0F, 0.0F, 1.0F, normalX, normalY, normalZ);
            this.rotorVertex(entry, vertex, 0.0F, rotorY, 0.8F, 1.0F, 1.0F, normalX, normalY, normalZ);
            this.rotorVertex(entry, vertex, -0.8F, rotorY, 0.0F, 1.0F, 0.0F, normalX, normalY, normalZ);
            return;
        }
        this.rotorVertex(entry, vertex, -0.8F, rotorY, 0.0F, 0.0F, 0.0F, normalX, normalY, normalZ);
        this.rotorVertex(entry, vertex, 0.0F, rotorY, 0.8F, 0.0F, 1.0F, normalX, normalY, normalZ);
        this.rotorVertex(entry, vertex, 0.8F, rotorY, 0.0F, 1.0F, 1.0F, normalX, normalY, normalZ);
        this.rotorVertex(entry, vertex, 0.0F, rotorY, -0.8F, 1.0F, 0.0F, normalX, normalY, normalZ);
    }

    /**
     * Each vertex is opaque white, so the texture colour shows unchanged, with fixed overlay and
     * light values.
     */
    private void rotorVertex(class_4587.class_4665 entry, class_4588 vertex, float x, float y, float z, float u, float v, float normalX, float normalY, float normalZ) {
        vertex.method_56824(entry, x, y, z)
                .method_1336(255, 255, 255, 255)
                .method_22913(u, v)
                .method_22922(0)
                .method_60803(15728880)
                .method_60831(entry, normalX, normalY, normalZ);
    }

    /**
     * Returns a fixed id for an empty texture; the rotor binds PY_ROTOR itself and does not use
     * this.
     */
    public class_2960 getTextureLocation() {
        return class_2960.method_60655("hac_remaster", "textures/empty.png");
    }
}
