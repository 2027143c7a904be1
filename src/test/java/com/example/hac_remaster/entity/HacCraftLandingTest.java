/*
 * Tests landing a craft: terminating snaps it to the block grid and places its blocks turned by
 * the craft's yaw, stopping snaps its position and a sneaking owner's use lands it, and a blocked
 * landing spot keeps it flying while the containers it carries drop their contents. launch builds
 * the platform with an oak stair on top; send sends one input payload and runs the given ticks.
 */
package com.example.hac_remaster.entity;

import static com.example.hac_remaster.entity.HacCraftFlightTest.input;
import static org.junit.jupiter.api.Assertions.*;

import com.example.hac_remaster.HacTestGame;
import com.example.hac_remaster.block.PyxisBlock;
import com.example.hac_remaster.hac.HacLifecycleState;
import com.example.hac_remaster.registry.ModBlocks;
import net.fabricmc.fabric.api.client.networking.v1.ClientPlayNetworking;
import net.minecraft.*;
import org.junit.jupiter.api.Test;

class HacCraftLandingTest {
    private final HacTestGame g = new HacTestGame();
    private HacPyxisEntity craft;

    private void launch() {
        g.set(20, 63, 20, class_2246.STONE.method_9564());
        g.buildPlatform();
        // The stair gives the craft a block with a facing property to check after a turn.
        g.set(1, 65, 0, class_2246.OAK_STAIRS.method_9564());
        craft = g.launch(0, 64, 0);
    }

    private void send(String keys, int ticks) {
        ClientPlayNetworking.send(input(craft, keys));
        g.ticks(ticks);
    }

    private void assertBlock(class_2248 block, int x, int y, int z) {
        assertSame(block, g.get(x, y, z).method_26204(), x + "," + y + "," + z);
    }

    @Test
    void terminateSnapsToTheGridAndPutsTheBlocksDownTurned() {
        launch();
        send("f", 3);
        // 45 ticks at 2 degrees per tick turn the craft by 90.
        send("r", 45);
        assertEquals(90.0F, craft.method_36454(), 1e-3);
        send("t", 2);
        assertTrue(craft.method_31481());
        assertEquals("Craft landed: 5 blocks put back.", g.chat().get(g.chat().size() - 1));
        // Forward moved z from 0.5 by 3 × 0.2 to 1.1, and landing puts the Pyxis on block z 1; the
        // stair at relative (1, 1, 0), turned 90 degrees, becomes (0, 1, 1), giving (0, 65, 2).
        assertBlock(ModBlocks.PYXIS, 0, 64, 1);
        assertEquals(class_2350.field_11039, g.get(0, 64, 1).method_11654(PyxisBlock.FACING));
        assertBlock(class_2246.OAK_PLANKS, 0, 64, 2);
        assertBlock(class_2246.OAK_PLANKS, 0, 64, 0);
        assertBlock(class_2246.OAK_PLANKS, -1, 64, 1);
        assertEquals(class_2350.field_11034, g.get(0, 65, 2).method_11654(class_2741.field_12481));
        // Nothing is put back at (1, 64, 0), which the turned shape no longer covers.
        assertTrue(g.get(1, 64, 0).method_26215());
    }

    @Test
    void stopSnapsAndSneakUseByTheOwnerLands() {
        launch();
        send("f", 3);
        // After one stop tick z is still 1.1; after a second it is 1.5, the centre of block z 1.
        send("s", 1);
        assertEquals(1.1, craft.method_23321(), 1e-6);
        send("s", 1);
        assertEquals(1.5, craft.method_23321(), 1e-6);
        class_3222 other = new class_3222(g.world, "Other");
        other.setSneaking(true);
        // A sneaking player who is not the owner does not land the craft, and neither does the
        // owner's use without sneaking, so it stays RUNNING.
        craft.method_5688(other, class_1268.field_5808);
        g.player.method_5814(0.5, 64, 1.5);
        craft.method_5688(g.player, class_1268.field_5808);
        g.ticks(2);
        assertEquals(HacLifecycleState.RUNNING, craft.lifecycleState());
        g.player.setSneaking(true);
        craft.method_5688(g.player, class_1268.field_5808);
        g.ticks(2);
        assertTrue(craft.method_31481());
        assertBlock(ModBlocks.PYXIS, 0, 64, 1);
        // Without a turn the stair keeps its offset: (1, 65, 0) moved by 1 in z lands at (1, 65,
        // 1).
        assertBlock(class_2246.OAK_STAIRS, 1, 65, 1);
    }

    @Test
    void aBlockedSpotKeepsTheCraftFlyingAndDropsTheContainersItems() {
        // 30 glass in slot 0 and, above, a jukebox holding a stone item give both containers
        // something to drop.
        g.set(-1, 64, 1, class_2246.CHEST.method_9564());
        ((class_2595) g.world.method_8321(new class_2338(-1, 64, 1))).method_5447(0, new class_1799(class_2246.GLASS, 30));
        g.set(-1, 65, 1, class_2246.JUKEBOX.method_9564());
        class_2619 jukebox = (class_2619) g.world.method_8321(new class_2338(-1, 65, 1));
        jukebox.method_54077(new class_1799(class_2246.STONE, 1));
        launch();
        // Captured, the record leaves the jukebox that stood in the world.
        assertFalse(jukebox.method_38244(g.world.method_30349()).toString().contains("RecordItem"));
        // Stone now fills the two spots the chest and jukebox would land in, so 2 blocks are
        // blocked.
        g.set(-1, 64, 1, class_2246.STONE.method_9564());
        g.set(-1, 65, 1, class_2246.STONE.method_9564());
        send("t", 2);
        assertEquals("Could not land: 2 blocks are blocked. The craft keeps flying.", g.chat().get(g.chat().size() - 1));
        assertEquals(HacLifecycleState.RUNNING, craft.lifecycleState());
        assertFalse(craft.method_31481());
        assertTrue(g.get(1, 64, 0).method_26215());
        // Landing is refused, yet the 30 glass and the one stone item are counted among the item
        // entities in the world.
        int dropped = 0, records = 0;
        for (class_1297 e : g.world.entities()) {
            if (e instanceof class_1542 item && item.method_6983().getItem() == class_2246.GLASS.method_8389()) dropped += item.method_6983().method_7947();
            if (e instanceof class_1542 item && item.method_6983().getItem() == class_2246.STONE.method_8389()) records++;
        }
        assertEquals(30, dropped);
        assertEquals(1, records);
        // Once dropped, the items and the record are gone from the chest and jukebox that the craft keeps.
        g.set(-1, 64, 1, class_2246.field_10124.method_9564());
        g.set(-1, 65, 1, class_2246.field_10124.method_9564());
        // With both spots cleared the second terminate lands the craft.
        send("t", 2);
        assertTrue(craft.method_31481());
        assertTrue(((class_2595) g.world.method_8321(new class_2338(-1, 64, 1))).method_5438(0).method_7960());
        assertFalse(g.world.method_8321(new class_2338(-1, 65, 1)).method_38244(g.world.method_30349()).toString().contains("RecordItem"));
    }
}
