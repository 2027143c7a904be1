/*
 * Checks the common start path: the config file is on disk, its block limit and ignored blocks
 * reach HacCore, the Pyxis block and item and three entity types are registered, the Pyxis item
 * joins an item group, and the client-to-server and server-to-client payload types are registered.
 * It then launches a craft to show that the client's surface request reaches the server receiver
 * and its answer arrives.
 */
package com.example.hac_remaster;

import static org.junit.jupiter.api.Assertions.*;

import com.example.hac_remaster.entity.HacPyxisEntity;
import com.example.hac_remaster.hac.*;
import com.example.hac_remaster.network.*;
import com.example.hac_remaster.registry.ModBlocks;
import java.nio.file.*;
import java.util.stream.Collectors;
import net.fabricmc.fabric.api.itemgroup.v1.ItemGroupEvents;
import net.fabricmc.fabric.api.networking.v1.PayloadTypeRegistry;
import net.minecraft.*;
import org.junit.jupiter.api.Test;

class ModMainStartTest {
    @Test
    void startAppliesConfigAndRegistersBlocksEntitiesAndPayloads() {
        HacTestGame g = new HacTestGame();
        // Constructing HacTestGame runs mod start, which must leave this config file behind.
        assertTrue(Files.exists(Path.of("config", "hac_remaster.json")));
        HacConfigData config = HacConfig.loadOrCreate();
        HacCore core = HacCore.getInstance();
        assertEquals(config.blockLimit(), core.blockLimit());
        // The config holds ignored blocks as id strings; each is resolved through the block
        // registry, where orElseThrow fails the test on an unknown id, and the set must equal the
        // core's.
        assertEquals(config.ignoredBlocks().stream().map(id -> class_7923.field_41175.method_17966(class_2960.method_12829(id)).orElseThrow())
            .collect(Collectors.toSet()), core.ignoredBlocks());
        // A non-empty set keeps the equality above from passing trivially on two empty sets.
        assertFalse(core.ignoredBlocks().isEmpty());

        assertSame(ModBlocks.PYXIS, class_7923.field_41175.method_17966(ModBlocks.PYXIS_ID).orElseThrow());
        assertSame(ModBlocks.PYXIS.method_8389(), class_7923.field_41178.method_17966(ModBlocks.PYXIS_ID).orElseThrow());
        assertTrue(ItemGroupEvents.entries(class_7706.field_41060).contains(ModBlocks.PYXIS.method_8389()));
        for (String id : new String[] {"hac_pyxis", "hac_craft_body", "hac_mob_mat"}) {
            assertTrue(class_7923.field_41177.method_17966(class_2960.method_60655("hac_remaster", id)).isPresent(), id);
        }
        assertTrue(PayloadTypeRegistry.playC2S().isRegistered(HacCraftInputPayload.ID));
        assertTrue(PayloadTypeRegistry.playC2S().isRegistered(HacRequestSurfacePayload.ID));
        assertTrue(PayloadTypeRegistry.playS2C().isRegistered(HacSurfacePayload.ID));
        assertTrue(PayloadTypeRegistry.playS2C().isRegistered(HacTileDataPayload.ID));
        assertTrue(PayloadTypeRegistry.playS2C().isRegistered(HacWallEntityPayload.ID));

        // The client's surface request only gets an answer through the server receiver.
        g.buildPlatform();
        HacPyxisEntity craft = g.launch(0, 64, 0);
        // Three ticks leave time for the request to go out, be answered and be received; only then
        // does the copy hold imitation data.
        g.ticks(3);
        assertTrue(((HacPyxisEntity) g.clientWorld.method_8469(craft.method_5628())).hasClientImitationData());
        // The craft is ended and ticked on so the end path also runs after the sync, without
        // asserting its result.
        craft.requestEnd();
        g.ticks(2);
    }
}
