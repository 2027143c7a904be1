package com.example.hac_remaster.client.render;

import com.example.hac_remaster.ModMain;
import com.example.hac_remaster.hac.wallentity.ClientStoredWallEntity;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Optional;

import net.fabricmc.api.EnvType;
import net.fabricmc.api.Environment;
import net.minecraft.class_10017;
import net.minecraft.class_11352;
import net.minecraft.class_11659;
import net.minecraft.class_12075;
import net.minecraft.class_1297;
import net.minecraft.class_1299;
import net.minecraft.class_1530;
import net.minecraft.class_2338;
import net.minecraft.class_310;
import net.minecraft.class_3730;
import net.minecraft.class_4587;
import net.minecraft.class_638;
import net.minecraft.class_8942;
import net.minecraft.class_898;

/**
 * Renders hanging entities stored as wall attachments of a craft. Entities are
 * rebuilt from their stored NBT snapshot and submitted through the entity
 * render dispatcher every frame, using a pose that already has the caller's
 * craft transform applied.
 *
 * <p><b>Pose contract.</b> {@code submit()} expects {@code poseStack} to
 * be positioned such that the origin corresponds to the craft core block.
 * For each stored wall entity the pose is translated by the entity's offset
 * from its own anchor block plus the stored relative anchor position, and
 * the render state is then submitted with a zero offset.</p>
 *
 * <p><b>Cache.</b> The rebuilt entities are cached per craft id together
 * with the version they were built from. A different version rebuilds the
 * list on the next render, so the NBT to entity reconstruction is paid once
 * per version rather than once per frame.</p>
 *
 * <p><b>Safety.</b> Every failure is caught and logged per entry at WARN
 * without affecting the other entries.</p>
 */
@Environment(EnvType.CLIENT)
public final class HacWallEntityRenderBackend {

    private final Map<Integer, CacheEntry> cache = new HashMap<>();

    /**
     * Submit every wall entity for the given craft.
     *
     * @param pyxisEntityId      craft id (cache key)
     * @param receivedVersion    version of the stored entity list
     * @param wallEntities       the stored entities
     * @param poseStack          already-positioned so origin = craft core pos
     * @param submitNodeCollector  vanilla submit collector
     * @param cameraRenderState  camera render state
     * @param partialTick        client frame partial tick
     */
    public void submit(
        int pyxisEntityId,
        int receivedVersion,
        List<ClientStoredWallEntity> wallEntities,
        class_4587 poseStack,
        class_11659 submitNodeCollector,
        class_12075 cameraRenderState,
        float partialTick
    ) {
        if (wallEntities.isEmpty()) {
            return;
        }
        class_310 mc = class_310.method_1551();
        class_638 clientLevel = mc.field_1687;
        if (clientLevel == null) {
            return;
        }
        class_898 renderDispatcher = mc.method_1561();

        List<class_1530> entities = resolveEntities(pyxisEntityId, receivedVersion, wallEntities, clientLevel);

        for (int i = 0; i < entities.size(); i++) {
            class_1530 entity = entities.get(i);
            if (entity == null) {
                continue;
            }
            ClientStoredWallEntity stored = wallEntities.get(i);
            try {
                class_2338 rel = stored.relativeAnchorPos();
                class_2338 anchorBlock = entity.method_59940();
                double relX = (entity.method_23317() - anchorBlock.method_10263()) + rel.method_10263();
                double relY = (entity.method_23318() - anchorBlock.method_10264()) + rel.method_10264();
                double relZ = (entity.method_23321() - anchorBlock.method_10260()) + rel.method_10260();

                class_10017 renderState = renderDispatcher.method_72977(
                    entity, partialTick
                );
                poseStack.method_22903();
                try {
                    poseStack.method_22904(relX, relY, relZ);
                    renderDispatcher.method_72976(
                        renderState,
                        cameraRenderState,
                        0.0, 0.0, 0.0,
                        poseStack,
                        submitNodeCollector
                    );
                } finally {
                    poseStack.method_22909();
                }
            } catch (Throwable t) {
                class_2338 rel = stored.relativeAnchorPos();
                ModMain.LOGGER.warn(
                    "[HacWallEntityRenderBackend] Failed to render wall entity {} at relative {}: {}",
                    stored.entityTypeId(), rel, t.getMessage()
                );
            }
        }
    }

    /** Drop any cached entity set for the given craft. */
    public void invalidateCache(int entityId) {
        cache.remove(entityId);
    }

    // ------------------------------------------------------------------
    // Internals
    // ------------------------------------------------------------------

    private List<class_1530> resolveEntities(
        int pyxisEntityId,
        int receivedVersion,
        List<ClientStoredWallEntity> wallEntities,
        class_638 clientLevel
    ) {
        CacheEntry entry = cache.get(pyxisEntityId);
        if (entry != null && entry.receivedVersion() == receivedVersion) {
            return entry.entities();
        }
        List<class_1530> built = buildEntities(wallEntities, clientLevel);
        cache.put(pyxisEntityId, new CacheEntry(receivedVersion, built));
        return built;
    }

    private List<class_1530> buildEntities(
        List<ClientStoredWallEntity> wallEntities,
        class_638 clientLevel
    ) {
        List<class_1530> result = new ArrayList<>(wallEntities.size());
        for (ClientStoredWallEntity stored : wallEntities) {
            class_1530 built = null;
            try {
                String typeStr = stored.entityTypeId().toString();
                Optional<class_1299<?>> typeOpt = class_1299.method_5898(typeStr);
                if (typeOpt.isEmpty()) {
                    ModMain.LOGGER.warn(
                        "[HacWallEntityRenderBackend] Unknown entity type '{}' at relative {}; skipping.",
                        typeStr, stored.relativeAnchorPos()
                    );
                    result.add(null);
                    continue;
                }
                class_1299<?> entityType = typeOpt.get();
                class_1297 rawEntity = entityType.method_5883(clientLevel, class_3730.field_52444);
                if (rawEntity == null) {
                    ModMain.LOGGER.warn(
                        "[HacWallEntityRenderBackend] EntityType.create returned null for '{}' at relative {}; skipping.",
                        typeStr, stored.relativeAnchorPos()
                    );
                    result.add(null);
                    continue;
                }
                if (!(rawEntity instanceof class_1530 hangingEntity)) {
                    ModMain.LOGGER.warn(
                        "[HacWallEntityRenderBackend] Entity '{}' at relative {} is not a HangingEntity (got {}); skipping.",
                        typeStr, stored.relativeAnchorPos(), rawEntity.getClass().getSimpleName()
                    );
                    result.add(null);
                    continue;
                }
                hangingEntity.method_5651(
                    class_11352.method_71417(
                        class_8942.field_60348,
                        clientLevel.method_30349(),
                        stored.entityNbt()
                    )
                );
                built = hangingEntity;
            } catch (Throwable t) {
                ModMain.LOGGER.warn(
                    "[HacWallEntityRenderBackend] Failed to reconstruct entity '{}' at relative {}; skipping. Cause: {}",
                    stored.entityTypeId(), stored.relativeAnchorPos(), t.getMessage()
                );
            }
            result.add(built);
        }
        return result;
    }

    @Environment(EnvType.CLIENT)
    private record CacheEntry(int receivedVersion, List<class_1530> entities) {
    }
}
