/*
 * Builds a space holding a plank with no tile data, an east-facing chest with a tile tag, a
 * painting and an item frame, and saves it with HacImitationSpaceStorage. The saved tag is then
 * corrupted by giving the second wall entity a type that is not a valid id, and reloaded against
 * the same root. The blocks and surface blocks must match, and only the painting may survive, so
 * one bad entry is dropped without failing the whole load.
 */
package com.example.hac_remaster.hac;

import static org.junit.jupiter.api.Assertions.*;

import com.example.hac_remaster.hac.wallentity.HacStoredWallEntity;

import java.util.List;
import java.util.Optional;

import net.minecraft.class_11352;
import net.minecraft.class_11362;
import net.minecraft.class_2246;
import net.minecraft.class_2338;
import net.minecraft.class_2350;
import net.minecraft.class_2487;
import net.minecraft.class_2741;
import net.minecraft.class_2960;
import net.minecraft.class_8942;

import org.junit.jupiter.api.Test;

class HacImitationSpaceStorageTest {
    @Test
    void savedSpaceLoadsBackAndSkipsACorruptedWallEntity() {
        class_2487 chest = new class_2487();
        chest.method_10582("id", "minecraft:chest");
        class_2487 painting = new class_2487();
        painting.method_10582("variant", "minecraft:kebab");
        class_2338 root = new class_2338(10, 70, -4);
        HacImitationSpace space = HacImitationSpace.fromCapturedBlocks(root, List.of(
                HacImitationSpace.HacStoredBlock.withoutTile(new class_2338(0, 0, 0), class_2246.OAK_PLANKS.method_9564()),
                new HacImitationSpace.HacStoredBlock(new class_2338(1, -1, 3), class_2246.CHEST.method_9564().method_11657(class_2741.field_12481, class_2350.field_11034), Optional.of(chest))))
            .withWallEntities(List.of(
                new HacStoredWallEntity(new class_2338(0, 1, 0), class_2960.method_60655("minecraft", "painting"), painting, class_2350.field_11043),
                new HacStoredWallEntity(new class_2338(1, 0, 0), class_2960.method_60655("minecraft", "item_frame"), new class_2487(), class_2350.field_11034)));

        class_11362 output = class_11362.method_71459(class_8942.field_60348, null);
        HacImitationSpaceStorage.save(output, space);
        class_2487 saved = output.method_71475();
        // Index 1 in the key is the item frame, the second entry of the wall entity list.
        saved.method_10582("space_entity_1_type", "Not An Id!");
        // Load uses the same root that the space was built from.
        HacImitationSpace loaded = HacImitationSpaceStorage.load(class_11352.method_71417(class_8942.field_60348, null, saved), root);

        assertEquals(space.allBlocks(), loaded.allBlocks());
        assertEquals(space.surfaceBlocks(), loaded.surfaceBlocks());
        // Only the painting survives, with its variant tag and facing unchanged.
        assertEquals(List.of(space.wallEntities().get(0)), loaded.wallEntities());
    }
}
