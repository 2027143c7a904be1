package com.example.hac_remaster.client.render;

import static org.junit.jupiter.api.Assertions.*;

import com.example.hac_remaster.HacTestGame;
import com.example.hac_remaster.entity.HacPyxisEntity;
import com.example.hac_remaster.hac.HacCore;
import com.example.hac_remaster.registry.ModBlocks;

import java.util.Set;
import java.util.stream.Collectors;

import net.minecraft.class_11659;
import net.minecraft.class_1299;
import net.minecraft.class_1534;
import net.minecraft.class_2246;
import net.minecraft.class_2338;
import net.minecraft.class_2350;
import net.minecraft.class_238;
import net.minecraft.class_4604;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.Test;

class HacPyxisEntityRendererTest {
    @AfterEach
    void reset() {
        HacCore.getInstance().replaceIgnoreRenderBlocks(Set.of());
    }

    @Test
    void drawsTheClientCopyAndCullsItByItsBounds() {
        HacTestGame game = new HacTestGame();
        game.buildPlatform();
        game.set(2, 64, 0, class_2246.OAK_PLANKS.method_9564());
        game.set(3, 64, 0, class_2246.OAK_PLANKS.method_9564());
        game.set(-1, 64, 1, class_2246.CHEST.method_9564());
        game.world.method_8649(new class_1534(game.world, new class_2338(-1, 64, 0), class_2350.field_11039, "minecraft:kebab"));
        // Glass in ignoreRenderBlocks flies with the craft but is not drawn.
        game.set(0, 65, 0, class_2246.GLASS.method_9564());
        HacCore.getInstance().replaceIgnoreRenderBlocks(Set.of(class_2246.GLASS));
        HacPyxisEntity craft = game.launch(0, 64, 0);
        game.ticks(1);
        assertEquals(8, craft.storedBlockCount());

        class_11659 frame = game.client.renderFrame(new class_4604(new class_238(-64, 0, -64, 64, 128, 64)));
        Set<String> drawn = frame.movingBlocks().stream()
            .map(block -> block.state().field_62247.method_26204() + "@" + Math.round(block.position().x + 20.5) + "," + Math.round(block.position().z + 20.5))
            .collect(Collectors.toSet());
        // Drawn from the camera at the player (20.5, 64, 20.5): block origins back in craft coordinates.
        assertEquals(Set.of(ModBlocks.PYXIS + "@0,0", class_2246.OAK_PLANKS + "@-1,0", class_2246.OAK_PLANKS + "@0,1",
            class_2246.OAK_PLANKS + "@1,0", class_2246.OAK_PLANKS + "@2,0", class_2246.OAK_PLANKS + "@3,0",
            class_2246.CHEST + "@-1,1"), drawn);
        assertEquals(1, frame.blockEntityStates().size());
        assertEquals("minecraft:chest", frame.blockEntityStates().get(0).state().type.toString());
        assertEquals(1, frame.customGeometry().size());
        assertEquals(8, frame.customGeometry().get(0).vertices().size());
        assertEquals(1, frame.entityStates().stream().filter(state -> state.state().entityType == class_1299.field_6120).count());

        // Only the far plank at (3, 64, 0) is in view: the craft's bounds, not its small core box, decide.
        assertEquals(7, game.client.renderFrame(new class_4604(new class_238(3.2, 64.2, 0.2, 3.8, 64.8, 0.8))).movingBlocks().size());
        class_11659 away = game.client.renderFrame(new class_4604(new class_238(5.2, 64.2, 0.2, 5.8, 64.8, 0.8)));
        assertEquals(0, away.movingBlocks().size() + away.customGeometry().size() + away.blockEntityStates().size());

        // Turned to yaw 90 the arm is drawn to the south of the Pyxis, and a view of it draws the craft.
        craft.method_36456(90.0F);
        game.ticks(1);
        assertEquals(7, game.client.renderFrame(new class_4604(new class_238(0.2, 64.2, 3.2, 0.8, 64.8, 3.8))).movingBlocks().size());

        // The server leaves the glass out of the shell it sends, so a client that ignores nothing has none either.
        HacCore.getInstance().replaceIgnoreRenderBlocks(Set.of());
        HacPyxisEntity copy = (HacPyxisEntity) game.clientWorld.method_8469(craft.method_5628());
        assertTrue(copy.clientImitationData().renderBlocks().stream().noneMatch(block -> block.state().method_27852(class_2246.GLASS)));
    }
}
