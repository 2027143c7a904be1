/*
 * Holds render data that the client receives in pieces. Shell blocks arrive as UTF-8 byte chunks
 * and are decoded into two lists. Tile tags are keyed by position relative to a root, and wall
 * entities are parsed from composite tags. Every append and clearAll increments receivedVersion,
 * so a reader can detect new data by comparing counters. markRequested and clearWallEntities leave
 * the counter unchanged. The read methods merge the two shell lists or return copies.
 */
package com.example.hac_remaster.hac;

import com.example.hac_remaster.ModMain;
import com.example.hac_remaster.hac.wallentity.ClientStoredWallEntity;

import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import net.minecraft.class_2338;
import net.minecraft.class_2350;
import net.minecraft.class_2487;
import net.minecraft.class_2522;
import net.minecraft.class_2960;

public final class HacClientImitationData {
    private final List<HacRenderShellCodec.RenderShellBlock> surfaces = new ArrayList<>();
    private final List<HacRenderShellCodec.RenderShellBlock> semiSurfaces = new ArrayList<>();
    private final Map<class_2338, class_2487> tileData = new HashMap<>();
    private final List<ClientStoredWallEntity> wallEntities = new ArrayList<>();
    /**
     * Set only by markRequested and reset only by clearAll.
     */
    private boolean requested;
    /**
     * Only ever increases; clearAll increments it too, so a cleared holder never matches an
     * earlier version.
     */
    private int receivedVersion = 0;
    private boolean tileDataReceived = false;

    public void clearAll() {
        surfaces.clear();
        semiSurfaces.clear();
        tileData.clear();
        wallEntities.clear();
        requested = false;
        tileDataReceived = false;
        receivedVersion++;
    }

    public void markRequested() {
        requested = true;
    }

    public boolean requested() {
        return requested;
    }

    /**
     * Chunks accumulate without de-duplication; overlapping positions are resolved later in
     * renderBlocks.
     */
    public void appendSurfaceBytes(byte[] data) {
        appendShellBlocks(data, surfaces);
        receivedVersion++;
    }

    public void appendSemiSurfaceBytes(byte[] data) {
        appendShellBlocks(data, semiSurfaces);
        receivedVersion++;
    }

    /**
     * Replaces rather than adds: the map is cleared first, so it holds only the latest batch. A
     * tag that fails to parse is logged and skipped while the rest are kept. Missing x, y or z
     * read as 0.
     */
    public void appendTileTags(List<String> tags, class_2338 rootPos) {
        ModMain.LOGGER.info("[HacClientImitationData] appendTileTags: receiving {} tags, rootPos={}", tags.size(), rootPos);
        tileData.clear();
        for (String serialized : tags) {
            try {
                class_2487 tag = class_2522.method_67315(serialized);
                // Read absolute coordinates from the tag
                int x = tag.method_68083("x", 0);
                int y = tag.method_68083("y", 0);
                int z = tag.method_68083("z", 0);
                class_2338 absolutePos = new class_2338(x, y, z);
                // Convert to relative coordinates by subtracting the rootPos origin
                class_2338 relativePos = absolutePos.method_10059(rootPos);
                tileData.put(relativePos, tag);
                ModMain.LOGGER.info("[HacClientImitationData] Stored tile data at absolute={}, relative={}, id={}",
                    absolutePos, relativePos, tag.method_10558("id"));
            } catch (Exception e) {
                ModMain.LOGGER.warn("[HacClientImitationData] Failed to parse tile tag: {}", e.getMessage());
            }
        }
        ModMain.LOGGER.info("[HacClientImitationData] Total tile data entries: {}", tileData.size());
        // Set even when the list was empty or every tag failed, so isTileDataPending can be false
        // while hasTileData is also false.
        tileDataReceived = true;
        receivedVersion++;
    }

    public int receivedVersion() {
        return receivedVersion;
    }

    public boolean isTileDataPending() {
        return !tileDataReceived;
    }

    public boolean hasShellData() {
        return !surfaces.isEmpty() || !semiSurfaces.isEmpty();
    }

    public boolean hasTileData() {
        return !tileData.isEmpty();
    }

    /**
     * Return all captured blocks for rendering, one per relative position.
     */
    public List<HacRenderShellCodec.RenderShellBlock> renderBlocks() {
        return renderBlocks(HacCore.getInstance());
    }

    /**
     * Keeps one block per relative position. Surfaces are inserted before semi-surfaces with
     * putIfAbsent, so a surface wins over a semi-surface at the same spot, and within one list the
     * earliest block wins. Blocks the core marks as render-ignored are then dropped. The result
     * order follows HashMap iteration, not arrival order.
     */
    public List<HacRenderShellCodec.RenderShellBlock> renderBlocks(HacCore core) {
        Map<class_2338, HacRenderShellCodec.RenderShellBlock> known = new HashMap<>();
        for (HacRenderShellCodec.RenderShellBlock block : surfaces) {
            known.putIfAbsent(block.relativePos(), block);
        }
        for (HacRenderShellCodec.RenderShellBlock block : semiSurfaces) {
            known.putIfAbsent(block.relativePos(), block);
        }
        known.values().removeIf(block -> core.shouldIgnoreRender(block.state().method_26204()));
        return new ArrayList<>(known.values());
    }

    /**
     * Unlike renderBlocks, this neither merges duplicate positions nor applies the render-ignore
     * filter.
     */
    public List<HacRenderShellCodec.RenderShellBlock> customRenderBlocks(HacCore core) {
        List<HacRenderShellCodec.RenderShellBlock> custom = new ArrayList<>();
        for (HacRenderShellCodec.RenderShellBlock block : surfaces) {
            if (core.hasSpecialRender(block.state())) custom.add(block);
        }
        for (HacRenderShellCodec.RenderShellBlock block : semiSurfaces) {
            if (core.hasSpecialRender(block.state())) custom.add(block);
        }
        return custom;
    }

    public Map<class_2338, class_2487> tileData() {
        return Map.copyOf(tileData);
    }

    /**
     * Appends to the existing list instead of replacing it. Positions are read as already relative
     * from rel_x, rel_y and rel_z. A type string that does not parse as an identifier throws, so
     * that entry is logged and skipped. A missing facing reads as index 0, and missing nbt parses
     * as an empty compound.
     */
    public void appendWallEntityTags(List<String> tags, class_2338 rootPos) {
        for (String serialized : tags) {
            try {
                class_2487 composite = class_2522.method_67315(serialized);

                int relX = composite.method_68083("rel_x", 0);
                int relY = composite.method_68083("rel_y", 0);
                int relZ = composite.method_68083("rel_z", 0);
                class_2338 relativeAnchorPos = new class_2338(relX, relY, relZ);

                String typeStr = composite.method_68564("type", "");
                class_2960 typeId = class_2960.method_12829(typeStr);
                if (typeId == null) {
                    throw new IllegalArgumentException("invalid type: " + typeStr);
                }

                int facingIndex = composite.method_68083("facing", 0);
                class_2350 facing = class_2350.method_10143(facingIndex);

                String nbtStr = composite.method_68564("nbt", "{}");
                class_2487 entityNbt = class_2522.method_67315(nbtStr);

                wallEntities.add(new ClientStoredWallEntity(relativeAnchorPos, typeId, entityNbt, facing));
            } catch (Exception e) {
                ModMain.LOGGER.warn("[HacClientImitationData] Failed to parse wall entity tag: {}", e.getMessage());
            }
        }
        receivedVersion++;
    }

    /**
     * Empties the wall-entity list and leaves the version counter unchanged.
     */
    public void clearWallEntities() {
        wallEntities.clear();
    }

    public List<ClientStoredWallEntity> wallEntities() {
        return List.copyOf(wallEntities);
    }

    public boolean hasWallEntities() {
        return !wallEntities.isEmpty();
    }

    /**
     * An empty chunk is skipped before decoding.
     */
    private void appendShellBlocks(byte[] data, List<HacRenderShellCodec.RenderShellBlock> target) {
        String encoded = new String(data, StandardCharsets.UTF_8);
        if (encoded.isEmpty()) {
            return;
        }
        target.addAll(HacRenderShellCodec.decode(encoded));
    }

}
