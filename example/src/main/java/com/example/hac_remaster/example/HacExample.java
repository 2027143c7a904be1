/*
 * Runs a scripted session of the mod from start to finish. It launches the loader and builds a
 * server world with a player, plus a client whose world and player are set on the instance from
 * class_310.getInstance. It then lays a stone floor and a small craft on it: planks, glass,
 * stairs, a filled chest and a painting. It places a Pyxis as a block click would, uses it, and
 * drives the game by pressing and releasing the mod's keys between calls to ticks. The static
 * fields world and client are shared with every helper, so main assigns them before any helper
 * runs, and the print helpers report each stage.
 */
package com.example.hac_remaster.example;

import com.example.hac_remaster.registry.ModBlocks;
import com.example.hac_remaster.registry.ModEntities;

import net.fabricmc.loader.FabricStandInLoader;
import net.minecraft.class_11659;
import net.minecraft.class_1268;
import net.minecraft.class_1297;
import net.minecraft.class_1534;
import net.minecraft.class_1750;
import net.minecraft.class_1799;
import net.minecraft.class_2246;
import net.minecraft.class_2338;
import net.minecraft.class_2350;
import net.minecraft.class_238;
import net.minecraft.class_243;
import net.minecraft.class_2561;
import net.minecraft.class_2595;
import net.minecraft.class_2680;
import net.minecraft.class_310;
import net.minecraft.class_3218;
import net.minecraft.class_3222;
import net.minecraft.class_3965;
import net.minecraft.class_4604;
import net.minecraft.class_638;
import net.minecraft.class_746;
import net.minecraft.server.MinecraftServer;

/**
 * Plays the game's part around the mod on the stand-in host: starts the loader, makes the worlds and
 * players, builds a small craft, places and uses a Pyxis, flies it with the keys, terminates it and
 * prints what a player would see.
 */
public final class HacExample {
    // GLFW key codes of the mod's default bindings (R forward, C turn right, B terminate).
    private static final int KEY_R = 'R';
    private static final int KEY_C = 'C';
    private static final int KEY_B = 'B';

    /**
     * Shared by set, ticks and the print helpers; main assigns both this and client before calling
     * any of them.
     */
    private static class_3218 world;
    private static class_310 client;

    public static void main(String[] args) {
        // Runs before anything else in main builds a server, world or player.
        FabricStandInLoader.launch();

        MinecraftServer server = new MinecraftServer(10);
        world = new class_3218(server);
        class_3222 player = new class_3222(world, "Pilot");
        class_638 clientWorld = new class_638();
        client = class_310.getInstance();
        // The client instance gets this client world and a client player built over the server
        // player, so later client.tick and renderFrame calls work on them.
        client.field_1687 = clientWorld;
        client.field_1724 = new class_746(clientWorld, player);

        // Ground, and a small craft standing on it: planks, glass, stairs, a chest with items, a painting.
        for (int x = -4; x <= 4; x++) {
            for (int z = -4; z <= 4; z++) {
                // The floor is a 9 by 9 square at y=63, with x and z from -4 to 4; the craft's
                // blocks sit on it at y=64 and y=65.
                world.method_8652(new class_2338(x, 63, z), class_2246.STONE.method_9564(), 3);
            }
        }
        set(1, 64, 0, class_2246.OAK_PLANKS.method_9564());
        set(-1, 64, 0, class_2246.OAK_PLANKS.method_9564());
        set(0, 64, 1, class_2246.OAK_PLANKS.method_9564());
        set(1, 65, 0, class_2246.GLASS.method_9564());
        set(0, 65, 1, class_2246.OAK_STAIRS.method_9564());
        set(-1, 64, 1, class_2246.CHEST.method_9564());
        // The cast relies on the chest state being set on the line above, so the chest must be
        // placed before its block entity is read.
        class_2595 chest = (class_2595) world.method_8321(new class_2338(-1, 64, 1));
        // Slot 0 gets 12 planks and slot 5 gets 3 glass, so the final printout shows where the
        // chest's contents ended up after terminating.
        chest.method_5447(0, new class_1799(class_2246.OAK_PLANKS, 12));
        chest.method_5447(5, new class_1799(class_2246.GLASS, 3));
        world.method_8649(new class_1534(world, new class_2338(1, 64, 0), class_2350.field_11034, "minecraft:kebab"));
        // Puts the player at (3.5, 64, 3.5), still on the floor but off the craft's blocks.
        player.method_5814(3.5D, 64.0D, 3.5D);

        // Place the Pyxis as a click on the top face of the stone at (0, 63, 0) would, then use it.
        class_3965 click = new class_3965(new class_243(0.5D, 64.0D, 0.5D), class_2350.field_11036, new class_2338(0, 63, 0), false);
        class_1750 placement = new class_1750(world, player, class_1268.field_5808, new class_1799(ModBlocks.PYXIS), click);
        // The state comes from the click context, so the printed state shows what the placement
        // chose.
        class_2680 pyxisState = ModBlocks.PYXIS.method_9605(placement);
        world.method_8652(placement.method_8037(), pyxisState, 3);
        System.out.println("Placed " + pyxisState + " at " + placement.method_8037().method_23854());
        // The use hit is on the placed Pyxis block itself, 0.4 above its base, and three ticks
        // pass before the blocks are printed.
        pyxisState.onUse(world, player, new class_3965(new class_243(0.5D, 64.4D, 0.5D), class_2350.field_11036, placement.method_8037(), false));
        ticks(3);
        printBlocks("After launch");

        // Fly: hold forward and turn right, then let go.
        client.pressKey(KEY_R);
        client.pressKey(KEY_C);
        ticks(45);
        client.releaseKey(KEY_R);
        client.releaseKey(KEY_C);
        ticks(2);
        printCraft();
        printFrame();

        // Terminate: the craft snaps to the grid and puts its blocks back down, turned.
        client.pressKey(KEY_B);
        ticks(1);
        client.releaseKey(KEY_B);
        ticks(3);

        System.out.println("Chat:");
        // Every message the server player holds is printed as plain text through getString.
        for (class_2561 message : player.messages()) {
            System.out.println("  " + message.getString());
        }
        printBlocks("After terminate");
    }

    /**
     * Flag 3 is the same one used for the floor and the Pyxis, so every block in the scene is set
     * the same way.
     */
    private static void set(int x, int y, int z, class_2680 state) {
        world.method_8652(new class_2338(x, y, z), state, 3);
    }

    /**
     * Each step ticks the client before the server world, the same order HacTestGame.ticks uses.
     */
    private static void ticks(int count) {
        for (int tick = 0; tick < count; tick++) {
            client.tick();
            world.tick();
        }
    }

    private static void printCraft() {
        // Only entities of type HAC_PYXIS are printed, one line each, with position to two decimal
        // places and yaw to one.
        for (class_1297 entity : world.entities()) {
            if (entity.method_5864() == ModEntities.HAC_PYXIS) {
                System.out.printf("Craft at %.2f, %.2f, %.2f yaw %.1f%n",
                    entity.method_23317(), entity.method_23318(), entity.method_23321(), entity.method_36454());
            }
        }
    }

    private static void printBlocks(String title) {
        System.out.println(title + ":");
        // Scans y from 64 to 67 over x and z from -12 to 12; blocks outside that box are not
        // listed, and states for which method_26215 is true are skipped.
        for (int y = 64; y <= 67; y++) {
            for (int x = -12; x <= 12; x++) {
                for (int z = -12; z <= 12; z++) {
                    class_2338 pos = new class_2338(x, y, z);
                    class_2680 state = world.method_8320(pos);
                    if (!state.method_26215()) {
                        System.out.println("  " + pos.method_23854() + "  " + state);
                    }
                    // A chest block entity also gets each non-empty slot listed under it by index.
                    if (world.method_8321(pos) instanceof class_2595 chest) {
                        for (int slot = 0; slot < chest.method_5439(); slot++) {
                            if (!chest.method_5438(slot).method_7960()) {
                                System.out.println("      slot " + slot + ": " + chest.method_5438(slot));
                            }
                        }
                    }
                }
            }
        }
        // Paintings come from the entity list, not the block scan, printed with their variant, the
        // position from method_59940 and the value of method_5735.
        for (class_1297 entity : world.entities()) {
            if (entity instanceof class_1534 painting) {
                System.out.println("  painting " + painting.getVariant() + " on " + painting.method_59940().method_23854()
                    + " facing " + painting.method_5735());
            }
        }
    }

    private static void printFrame() {
        // Draws one frame over the box (-64, 0, -64) to (64, 128, 64); custom geometry is reported
        // as the total of its vertex counts, not as a count of pieces.
        class_11659 frame = client.renderFrame(new class_4604(new class_238(-64, 0, -64, 64, 128, 64)));
        System.out.println("One frame drew: " + frame.movingBlocks().size() + " moving blocks, "
            + frame.blockEntityStates().size() + " block entities, "
            + frame.customGeometry().stream().mapToInt(geometry -> geometry.vertices().size()).sum() + " custom vertices, "
            + frame.entityStates().size() + " entities");
        // Each moving block is listed by its state's field_62247 and its position.
        for (class_11659.MovingBlock block : frame.movingBlocks()) {
            System.out.println("  " + block.state().field_62247 + " at " + block.position());
        }
    }

    private HacExample() {
    }
}
