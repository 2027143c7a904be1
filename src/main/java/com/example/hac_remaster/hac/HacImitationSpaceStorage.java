/*
 * Reads and writes a HacImitationSpace as flat keyed values: a block count, then rel_x, rel_y,
 * rel_z, id, properties and an optional tile_payload under a "space_block_<index>_" prefix, and
 * likewise an entity count followed by fields under "space_entity_<index>_". Only the full block
 * list is written, and load rebuilds the surface and semi-surface lists through
 * fromCapturedBlocks. Block states pass through HacBlockStateCodec in both directions, so save and
 * load must keep their key names and prefixes in step.
 */
package com.example.hac_remaster.hac;

import com.example.hac_remaster.ModMain;
import com.example.hac_remaster.hac.wallentity.HacStoredWallEntity;

import java.util.ArrayList;
import java.util.List;
import java.util.Optional;

import net.minecraft.class_11368;
import net.minecraft.class_11372;
import net.minecraft.class_2338;
import net.minecraft.class_2350;
import net.minecraft.class_2487;
import net.minecraft.class_2960;

public final class HacImitationSpaceStorage {
	private HacImitationSpaceStorage() {
	}

	public static HacImitationSpace load(class_11368 input, class_2338 rootPos) {
		// A missing count reads as 0, which yields an empty space at rootPos.
		int blockCount = input.method_71424("space_block_count", 0);
		HacImitationSpace space;
		if (blockCount <= 0) {
			space = HacImitationSpace.empty(rootPos);
		} else {
			List<HacImitationSpace.HacStoredBlock> blocks = new ArrayList<>(blockCount);
			for (int index = 0; index < blockCount; index++) {
				String prefix = "space_block_" + index + "_";
				// Missing fields fall back to coordinate 0, the "minecraft:air" id and empty
				// properties instead of causing a failure.
				class_2338 relativePos = new class_2338(
						input.method_71424(prefix + "rel_x", 0),
						input.method_71424(prefix + "rel_y", 0),
						input.method_71424(prefix + "rel_z", 0)
				);
				String blockId = input.method_71428(prefix + "id", "minecraft:air");
				String properties = input.method_71428(prefix + "properties", "");
				blocks.add(new HacImitationSpace.HacStoredBlock(
						relativePos,
						HacBlockStateCodec.decode(blockId, properties),
						readTilePayload(input, prefix)
				));
			}
			// The layers are recomputed from the loaded blocks, because no surface or semi-surface
			// lists are stored.
			space = HacImitationSpace.fromCapturedBlocks(rootPos, blocks);
		}

		// Entities are applied after the blocks, because withWallEntities only swaps the entity
		// list on an existing space.
		int entityCount = input.method_71424("space_entity_count", 0);
		if (entityCount > 0) {
			List<HacStoredWallEntity> wallEntities = new ArrayList<>(entityCount);
			for (int index = 0; index < entityCount; index++) {
				// Each entity is parsed in its own try block, so a bad entry is logged and skipped
				// while the others still load. The resulting list can be shorter than entityCount,
				// and the next save renumbers entries from 0.
				try {
					String prefix = "space_entity_" + index + "_";
					class_2338 relPos = new class_2338(
							input.method_71424(prefix + "rel_x", 0),
							input.method_71424(prefix + "rel_y", 0),
							input.method_71424(prefix + "rel_z", 0)
					);
					String typeStr = input.method_71428(prefix + "type", "");
					class_2960 typeId = class_2960.method_12829(typeStr);
					// method_12829 yields null for an id it cannot parse, and throwing here sends
					// that case down the skip path.
					if (typeId == null) {
						throw new IllegalArgumentException("Invalid entity type id: " + typeStr);
					}
					class_2350 facing = class_2350.method_10143(input.method_71424(prefix + "facing", 0));

					Optional<class_2487> nbtOpt = input.method_71426(prefix + "nbt", class_2487.field_25128);
					// An entity without nbt is treated as corrupted instead of being given empty
					// data.
					if (nbtOpt.isEmpty()) {
						throw new IllegalStateException("Missing nbt for entity " + index);
					}
					class_2487 nbt = nbtOpt.get();

					wallEntities.add(new HacStoredWallEntity(
							relPos, typeId, nbt, facing
					));
				} catch (Exception exception) {
					ModMain.LOGGER.warn(
							"[HacImitationSpaceStorage] Skipping corrupted wall entity at index {}: {}",
							index, exception.getMessage()
					);
				}
			}
			space = space.withWallEntities(wallEntities);
		}

		return space;
	}

	public static void save(class_11372 output, HacImitationSpace space) {
		List<HacImitationSpace.HacStoredBlock> allBlocks = space.allBlocks();
		output.method_71465("space_block_count", allBlocks.size());
		for (int index = 0; index < allBlocks.size(); index++) {
			HacImitationSpace.HacStoredBlock block = allBlocks.get(index);
			String prefix = "space_block_" + index + "_";
			output.method_71465(prefix + "rel_x", block.relativePos().method_10263());
			output.method_71465(prefix + "rel_y", block.relativePos().method_10264());
			output.method_71465(prefix + "rel_z", block.relativePos().method_10260());
			output.method_71469(prefix + "id", HacBlockStateCodec.encodeBlockId(block.state()));
			output.method_71469(prefix + "properties", HacBlockStateCodec.encodeProperties(block.state()));
			// The tile_payload key is written only when a payload is present, and readTilePayload
			// returns an empty Optional when the key is absent.
			block.tilePayload().ifPresent(tilePayload ->
					output.method_71468(prefix + "tile_payload", class_2487.field_25128, tilePayload));
		}

		List<HacStoredWallEntity> wallEntities = space.wallEntities();
		// No entity keys are written for an empty list; on load, the default count of 0 covers
		// that case.
		if (!wallEntities.isEmpty()) {
			output.method_71465("space_entity_count", wallEntities.size());
			for (int index = 0; index < wallEntities.size(); index++) {
				HacStoredWallEntity entity = wallEntities.get(index);
				String prefix = "space_entity_" + index + "_";
				output.method_71465(prefix + "rel_x", entity.relativeAnchorPos().method_10263());
				output.method_71465(prefix + "rel_y", entity.relativeAnchorPos().method_10264());
				output.method_71465(prefix + "rel_z", entity.relativeAnchorPos().method_10260());
				output.method_71469(prefix + "type", entity.entityTypeId().toString());
				// Facing is stored as the int from method_10146 and read back with method_10143.
				output.method_71465(prefix + "facing", entity.attachFacing().method_10146());
				output.method_71468(prefix + "nbt", class_2487.field_25128, entity.entityNbt());
			}
		}
	}

	private static Optional<class_2487> readTilePayload(class_11368 input, String prefix) {
		return input.method_71426(prefix + "tile_payload", class_2487.field_25128);
	}
}
