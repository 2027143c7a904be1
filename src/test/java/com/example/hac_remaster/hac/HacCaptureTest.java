/*
 * Tests capture through g.launch on the test platform. Blocks connected to the pyxis are removed
 * and counted, unconnected blocks stay, and chest contents, a hanging painting and the biome tint
 * travel with the craft. Further tests check the block limit on both sides: a craft over the limit
 * is put straight back, and one exactly at it flies. HacCore is a single shared instance, so the
 * limit read at construction is written back after each test.
 */
package com.example.hac_remaster.hac;

import static org.junit.jupiter.api.Assertions.*;

import com.example.hac_remaster.HacTestGame;
import com.example.hac_remaster.entity.HacPyxisEntity;
import com.example.hac_remaster.registry.ModBlocks;
import net.minecraft.*;
import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.Test;

class HacCaptureTest {
    private final HacTestGame g = new HacTestGame();
    /**
     * JUnit builds a new instance for each test, so this reads the limit as it stood before the
     * test ran.
     */
    private final int limit = HacCore.getInstance().blockLimit();

    @AfterEach
    void reset() {
        // Without this reset, the limits of 2 and 4 set below would carry over into later tests.
        HacCore.getInstance().setBlockLimit(limit);
    }

    @Test
    void launchCapturesConnectedBlocksWithDataPaintingAndTint() {
        g.buildPlatform();
        // The chest at (-1, 64, 1) touches the planks at (-1, 64, 0) and (0, 64, 1), so it joins
        // the craft; slot 3 holds the 7 glass looked for in the tile data.
        g.set(-1, 64, 1, class_2246.CHEST.method_9564());
        ((class_2595) g.world.method_8321(new class_2338(-1, 64, 1))).method_5447(3, new class_1799(class_2246.GLASS, 7));
        // (3, 64, 3) touches no platform block, so it must stay where it is.
        g.set(3, 64, 3, class_2246.OAK_PLANKS.method_9564());
        class_1534 painting = new class_1534(g.world, new class_2338(2, 64, 0), class_2350.field_11034, "minecraft:kebab");
        g.world.method_8649(painting);
        g.world.setBiome(new class_1959(0x123456, 0x234567, 0x345678));

        HacPyxisEntity craft = g.launch(0, 64, 0);

        // These are the three platform planks and the chest, all of which must now be empty.
        for (int[] p : new int[][] {{1, 64, 0}, {-1, 64, 0}, {0, 64, 1}, {-1, 64, 1}}) {
            assertTrue(g.get(p[0], p[1], p[2]).method_26215());
        }
        assertSame(class_2246.OAK_PLANKS, g.get(3, 64, 3).method_26204());
        assertSame(class_2246.STONE, g.get(0, 63, 0).method_26204());
        // Five is the pyxis, three planks and the chest.
        assertEquals(5, craft.storedBlockCount());
        assertTrue(g.chat().contains("Captured 5 blocks into the craft."), g.chat().toString());
        assertTrue(craft.currentClientTileData().stream().anyMatch(tag -> tag.contains("minecraft:glass") && tag.contains("7")));
        assertTrue(painting.method_31481());
        assertEquals(1, craft.wallEntities().size());
        // The snapshot must equal the three colours passed to setBiome.
        assertEquals(new HacTintSnapshot(0x123456, 0x234567, 0x345678), craft.clientTintSnapshot());
    }

    @Test
    void aRootBlockStillStandingIsCapturedOnce() {
        g.buildPlatform();
        class_2680 root = g.placePyxis(0, 64, 0);
        HacMaterializer.CaptureResult result = new HacMaterializer().capture(new HacMaterializer.CaptureRequest(
            g.world, new class_2338(0, 64, 0), root, HacMaterializer.CaptureOptions.defaults()));
        // Four is the root plus the three platform planks. The root is given in the request and
        // also stands in the world, yet it is counted once.
        assertEquals(4, result.capturedCount());
    }

    @Test
    void overTheBlockLimitTheBlocksGoBackAtOnce() {
        g.buildPlatform();
        HacCore.getInstance().setBlockLimit(2);
        // The platform holds four blocks, over the limit of 2, so launch gives null and every
        // block is back in place.
        assertNull(g.launch(0, 64, 0));
        assertSame(ModBlocks.PYXIS, g.get(0, 64, 0).method_26204());
        for (int[] p : new int[][] {{1, 64, 0}, {-1, 64, 0}, {0, 64, 1}}) {
            assertSame(class_2246.OAK_PLANKS, g.get(p[0], p[1], p[2]).method_26204());
        }
        // Entry 1 reports the limit, and entry 2 reports the 2 blocks already taken, now put back.
        assertTrue(g.chat().get(1).startsWith("The craft hit the block limit at 2 blocks"), g.chat().toString());
        assertEquals("Craft landed: 2 blocks put back.", g.chat().get(2));
    }

    @Test
    void aCraftOfExactlyTheBlockLimitFlies() {
        g.buildPlatform();
        // With four blocks and a limit of 4 the craft still launches, so only a count above the
        // limit is refused.
        HacCore.getInstance().setBlockLimit(4);
        HacPyxisEntity craft = g.launch(0, 64, 0);
        assertNotNull(craft);
        assertEquals(4, craft.storedBlockCount());
        assertTrue(g.chat().contains("Captured 4 blocks into the craft."), g.chat().toString());
    }
}
