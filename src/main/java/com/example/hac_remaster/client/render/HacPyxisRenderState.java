/*
 * Per-frame snapshot of one pyxis, filled by HacPyxisEntityRenderer during extraction and read
 * during submission, holding the prepared block nodes, the yaw and rotor values, tile data counts,
 * and the wall entity data.
 */
package com.example.hac_remaster.client.render;

import com.example.hac_remaster.hac.wallentity.ClientStoredWallEntity;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;

import net.fabricmc.api.EnvType;
import net.fabricmc.api.Environment;
import net.minecraft.class_10017;
import net.minecraft.class_2248;
import net.minecraft.class_2338;
import net.minecraft.class_2487;

@Environment(EnvType.CLIENT)
public final class HacPyxisRenderState extends class_10017 {

    /**
     * Both lists are final and are cleared and refilled on each extraction rather than replaced.
     */
    public final List<RenderBlock> renderBlocks = new ArrayList<>();
    public final List<SpecialRenderBlock> customRenderBlocks = new ArrayList<>();
    public int storedBlockCount;
    /**
     * Already blended for the frame's partial tick; the submit pass turns the pose by its
     * negation.
     */
    public float craftYaw;
    public float directionOffset;
    /**
     * Chooses the rotor height: 1.1 when true, 0.6 otherwise.
     */
    public boolean upperHalf;
    public int tileDataCount;
    /**
     * Defaults to an empty immutable map until the first extraction replaces it.
     */
    public Map<class_2338, class_2487> clientTileData = Map.of();

    // Wall entity data for rendering
    public List<ClientStoredWallEntity> wallEntities = Collections.emptyList();
    /**
     * Paired with entityId so the wall entity backend can tell when this entity's data changed.
     */
    public int wallEntityReceivedVersion = 0;
    public float partialTick = 0.0F;

    // Entity ID for wall entity cache tracking
    public int entityId = 0;

    public HacPyxisRenderState() {
    }

    @Environment(EnvType.CLIENT)
    public record RenderBlock(class_2338 relativePos, HacCraftRenderBackend.RenderNode node) {
    }

    @Environment(EnvType.CLIENT)
    public record SpecialRenderBlock(
            class_2338 relativePos,
            class_2248 block,
            HacCraftRenderBackend.RenderNode node
    ) {
    }
}
