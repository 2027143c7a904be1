/*
 * Covers the client half of craft sync. The first test launches a craft with a plank cube, a chest
 * holding glass and a painting, then checks the client copy's shell blocks, tile data and wall
 * entities, and how unfinished tile sessions time out with and without a client world. The second
 * test drives HacTilePayloadAssembler alone with a fake clock: chunks of one session join in index
 * order, chunks that disagree with the session are dropped, and a stalled session is re-requested
 * once its timeout has passed.
 */
package com.example.hac_remaster.client.network;

import static org.junit.jupiter.api.Assertions.*;

import com.example.hac_remaster.HacTestGame;
import com.example.hac_remaster.entity.HacPyxisEntity;
import com.example.hac_remaster.hac.HacClientImitationData;
import com.example.hac_remaster.hac.HacRenderShellCodec.RenderShellBlock;
import com.example.hac_remaster.hac.wallentity.ClientStoredWallEntity;
import com.example.hac_remaster.network.HacTileDataPayload;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.stream.Collectors;

import net.fabricmc.fabric.api.networking.v1.ServerPlayNetworking;
import net.minecraft.class_1534;
import net.minecraft.class_1799;
import net.minecraft.class_2246;
import net.minecraft.class_2338;
import net.minecraft.class_2350;
import net.minecraft.class_2595;
import net.minecraft.class_2680;

import org.junit.jupiter.api.Test;

class HacClientSyncTest {
    @Test
    void clientCopyRequestsAndReceivesShellTilesAndWallEntities() throws Exception {
        HacTestGame game = new HacTestGame();
        game.buildPlatform();
        // A plank cube beside the Pyxis: its centre (2, 65, 0) is hidden, so it travels as a semi-surface.
        for (int x = 1; x <= 3; x++) {
            for (int y = 64; y <= 66; y++) {
                for (int z = -1; z <= 1; z++) {
                    game.set(x, y, z, class_2246.OAK_PLANKS.method_9564());
                }
            }
        }
        game.set(-1, 64, 1, class_2246.CHEST.method_9564());
        ((class_2595) game.world.method_8321(new class_2338(-1, 64, 1))).method_5447(3, new class_1799(class_2246.GLASS, 7));
        // The painting hangs on (-1, 64, 0) facing field_11039, and is stored relative to the
        // Pyxis as anchor (-1, 0, 0).
        game.world.method_8649(new class_1534(game.world, new class_2338(-1, 64, 0), class_2350.field_11039, "minecraft:kebab"));
        HacPyxisEntity craft = game.launch(0, 64, 0);
        game.ticks(1);

        HacPyxisEntity copy = (HacPyxisEntity) game.clientWorld.method_8469(craft.method_5628());
        assertNotSame(craft, copy);
        assertTrue(copy.clientSurfaceRequested());
        HacClientImitationData data = copy.clientImitationData();
        Map<class_2338, class_2680> blocks = data.renderBlocks().stream()
            .collect(Collectors.toMap(RenderShellBlock::relativePos, RenderShellBlock::state));
        // 31 counts every shell block the client received, the hidden cube centre included.
        assertEquals(31, blocks.size());
        assertEquals(class_2246.OAK_PLANKS, blocks.get(new class_2338(2, 1, 0)).method_26204());
        assertEquals(class_2246.CHEST, blocks.get(new class_2338(-1, 0, 1)).method_26204());
        // Tile data is keyed by relative position, and its string form must name both the chest
        // type and the glass stack.
        String chest = data.tileData().get(new class_2338(-1, 0, 1)).toString();
        assertTrue(chest.contains("minecraft:chest") && chest.contains("minecraft:glass"), chest);
        List<ClientStoredWallEntity> walls = data.wallEntities();
        assertEquals(1, walls.size());
        assertEquals(new class_2338(-1, 0, 0), walls.get(0).relativeAnchorPos());
        assertEquals("minecraft:painting", walls.get(0).entityTypeId().toString());
        assertEquals(class_2350.field_11039, walls.get(0).attachFacing());

        // Half of a tile session that never completes: after the timeout the client asks for the craft again.
        ServerPlayNetworking.send(game.player, new HacTileDataPayload(craft.method_5628(), -7L, 0, 2, List.of("{}")));
        game.ticks(1);
        // The version is read once the partial chunk is in; one tick later it is unchanged, so
        // half a session updated nothing.
        int version = data.receivedVersion();
        game.ticks(1);
        assertEquals(version, data.receivedVersion());
        // The sleep outlasts SESSION_TIMEOUT_MS by 100 ms so the next ticks find the session
        // expired.
        Thread.sleep(HacTilePayloadAssembler.SESSION_TIMEOUT_MS + 100L);
        game.ticks(2);
        // The re-request makes the server resend the craft, raising the version while the shell
        // and wall entity keep their sizes.
        assertTrue(data.receivedVersion() > version);
        assertEquals(31, data.renderBlocks().size());
        assertEquals(1, data.wallEntities().size());

        // A session still pending when the player leaves times out with no client world: it is only dropped.
        ServerPlayNetworking.send(game.player, new HacTileDataPayload(craft.method_5628(), -8L, 0, 2, List.of("{}")));
        game.ticks(1);
        // With field_1687 cleared there is no client world when the expired session is handled;
        // the tick must not throw.
        game.client.field_1687 = null;
        Thread.sleep(HacTilePayloadAssembler.SESSION_TIMEOUT_MS + 100L);
        assertDoesNotThrow(game.client::tick);
    }

    @Test
    void assemblerJoinsChunksInOrderIgnoresMismatchesAndRerequestsOnTimeout() {
        // A one-element array lets the clock lambda read a value the test advances.
        long[] now = {1_000L};
        List<String> done = new ArrayList<>();
        List<Integer> rerequested = new ArrayList<>();
        HacTilePayloadAssembler assembler = new HacTilePayloadAssembler(
            (id, tags) -> done.add(id + ":" + tags), rerequested::add, () -> now[0]);

        assembler.accept(new HacTileDataPayload(5, 1L, 2, 3, List.of("c")));
        assembler.accept(new HacTileDataPayload(5, 1L, 0, 3, List.of("a")));
        // Chunk 1 claiming 4 chunks and chunk 3 in a 3-chunk session do not fit session 1 of 3, so
        // both are dropped and nothing completes.
        assembler.accept(new HacTileDataPayload(5, 1L, 1, 4, List.of("x")));
        assembler.accept(new HacTileDataPayload(5, 1L, 3, 3, List.of("y")));
        assertEquals(List.of(), done);
        // The real chunk 1 completes the session: tags join in index order a, b1, b2, c, though c
        // arrived first and b carries two.
        assembler.accept(new HacTileDataPayload(5, 1L, 1, 3, List.of("b1", "b2")));
        assertEquals(List.of("5:[a, b1, b2, c]"), done);

        assembler.accept(new HacTileDataPayload(6, 2L, 0, 2, List.of("p")));
        // At exactly the timeout nothing is re-requested, and one millisecond later it is, so
        // expiry needs elapsed time strictly above SESSION_TIMEOUT_MS.
        now[0] += HacTilePayloadAssembler.SESSION_TIMEOUT_MS;
        assembler.tick();
        assertEquals(List.of(), rerequested);
        now[0] += 1L;
        assembler.tick();
        assertEquals(List.of(6), rerequested);
        // After the re-request the late second chunk completes nothing, and done stays at one
        // entry.
        assembler.accept(new HacTileDataPayload(6, 2L, 1, 2, List.of("q")));
        assertEquals(1, done.size());
    }
}
