/*
 * Sets up one game the way the host runs it and gives tests helpers around it. The constructor
 * starts the loader, makes a server world and a server player at (20.5, 64, 20.5), and builds a
 * client world and client player over it. It then sets those on the instance from
 * class_310.getInstance. Tests build blocks with set and buildPlatform, start a craft with launch,
 * advance time with ticks, and read results back with get, craft and chat.
 */
package com.example.hac_remaster;

import com.example.hac_remaster.entity.HacPyxisEntity;
import com.example.hac_remaster.registry.ModBlocks;

import java.util.List;

import net.fabricmc.loader.FabricStandInLoader;
import net.minecraft.class_1268;
import net.minecraft.class_1297;
import net.minecraft.class_1750;
import net.minecraft.class_1799;
import net.minecraft.class_2246;
import net.minecraft.class_2338;
import net.minecraft.class_2350;
import net.minecraft.class_243;
import net.minecraft.class_2561;
import net.minecraft.class_2680;
import net.minecraft.class_310;
import net.minecraft.class_3218;
import net.minecraft.class_3222;
import net.minecraft.class_3965;
import net.minecraft.class_638;
import net.minecraft.class_746;
import net.minecraft.server.MinecraftServer;

/** One game as the host runs it: the loader started once, a server and client world, a player on each side. */
public final class HacTestGame {
    public final class_3218 world;
    public final class_3222 player;
    public final class_638 clientWorld;
    public final class_746 clientPlayer;
    public final class_310 client;

    public HacTestGame() {
        FabricStandInLoader.launch();
        MinecraftServer server = new MinecraftServer(10);
        this.world = new class_3218(server);
        this.player = new class_3222(this.world, "Pilot");
        // The start point is outside the 7 by 7 floor that buildPlatform lays around the origin.
        this.player.method_5814(20.5D, 64.0D, 20.5D);
        this.clientWorld = new class_638();
        this.clientPlayer = new class_746(this.clientWorld, this.player);
        this.client = class_310.getInstance();
        this.client.field_1687 = this.clientWorld;
        // Each new HacTestGame sets these two fields on the instance getInstance returns,
        // replacing whatever a previous game put there.
        this.client.field_1724 = this.clientPlayer;
    }

    public void set(int x, int y, int z, class_2680 state) {
        this.world.method_8652(new class_2338(x, y, z), state, 3);
    }

    public class_2680 get(int x, int y, int z) {
        return this.world.method_8320(new class_2338(x, y, z));
    }

    /** A stone floor at y=63 and a plank platform beside the Pyxis spot at (0, 64, 0). */
    public void buildPlatform() {
        // The floor covers x and z from -3 to 3 at y=63.
        for (int x = -3; x <= 3; x++) {
            for (int z = -3; z <= 3; z++) {
                this.set(x, 63, z, class_2246.STONE.method_9564());
            }
        }
        this.set(1, 64, 0, class_2246.OAK_PLANKS.method_9564());
        this.set(-1, 64, 0, class_2246.OAK_PLANKS.method_9564());
        this.set(0, 64, 1, class_2246.OAK_PLANKS.method_9564());
    }

    /** Places a Pyxis as a click on the top face of (x, y-1, z) would and returns its state. */
    public class_2680 placePyxis(int x, int y, int z) {
        // The hit point is the top centre of (x, y-1, z) on its top face; for (0, 64, 0) that is
        // the point (0.5, 64, 0.5) on block (0, 63, 0).
        class_3965 click = new class_3965(new class_243(x + 0.5D, y, z + 0.5D), class_2350.field_11036, new class_2338(x, y - 1, z), false);
        class_1750 context = new class_1750(this.world, this.player, class_1268.field_5808, new class_1799(ModBlocks.PYXIS), click);
        class_2680 state = ModBlocks.PYXIS.method_9605(context);
        // The state is set at the position the context resolves, not at (x, y, z) directly.
        this.world.method_8652(context.method_8037(), state, 3);
        return state;
    }

    /** Places and uses a Pyxis at (x, y, z), ticks until the craft runs and returns it. */
    public HacPyxisEntity launch(int x, int y, int z) {
        class_2680 state = this.placePyxis(x, y, z);
        // The use hit targets (x, y, z) itself, a quarter block above its base, so it expects
        // placePyxis to have put the Pyxis there.
        state.onUse(this.world, this.player, new class_3965(new class_243(x + 0.5D, y + 0.25D, z + 0.5D), class_2350.field_11036, new class_2338(x, y, z), false));
        // After two ticks, craft() returns the craft, or null if none is running yet.
        this.ticks(2);
        return this.craft();
    }

    public HacPyxisEntity craft() {
        for (class_1297 entity : this.world.entities()) {
            // Returns the first craft that is not removed, in the order world.entities gives them;
            // with several running, the later ones cannot be reached here.
            if (entity instanceof HacPyxisEntity craft && !craft.method_31481()) {
                return craft;
            }
        }
        return null;
    }

    public void ticks(int count) {
        for (int tick = 0; tick < count; tick++) {
            this.client.tick();
            this.world.tick();
        }
    }

    public List<String> chat() {
        // The player's messages as plain strings, in the order the player holds them.
        return this.player.messages().stream().map(class_2561::getString).toList();
    }
}
