/*
 * Launches a craft from the test platform, saves each craft entity whose method_5854() is null,
 * and loads those saves into a fresh world with a new owner. It then sends an "f" input and checks
 * that the loaded pyxis, the rider on its seat and the three bodies move together. A "t" input
 * afterwards puts the blocks back one block along from where they were launched and removes the
 * bodies.
 */
package com.example.hac_remaster.entity;

import static com.example.hac_remaster.entity.HacCraftFlightTest.input;
import static org.junit.jupiter.api.Assertions.*;

import com.example.hac_remaster.HacTestGame;
import com.example.hac_remaster.registry.ModBlocks;
import java.util.*;
import net.fabricmc.fabric.api.networking.v1.ServerPlayNetworking;
import net.minecraft.*;
import org.junit.jupiter.api.Test;

class HacCraftSaveTest {
    @Test
    void aSavedCraftWithBodiesAndSeatsLoadsFollowsAndLands() {
        HacTestGame g = new HacTestGame();
        g.buildPlatform();
        g.player.method_5814(1.5, 65, 0.5);
        HacPyxisEntity craft = g.launch(0, 64, 0);
        g.ticks(1);
        List<class_2487> saved = new ArrayList<>();
        for (class_1297 e : g.world.entities()) {
            // The null check keeps riders out of the list. The rider checked later therefore comes
            // back inside its seat's data rather than as a separate save.
            if (e instanceof HacAirCraftEntity && e.method_5854() == null) saved.add(e.save());
        }
        // Among these five, the checks below must find the pyxis at index 0, a seat, and three
        // bodies.
        assertEquals(5, saved.size());
        craft.method_31472();

        class_3218 world = new class_3218(g.world.method_8503());
        class_3222 owner = new class_3222(world, "Pilot");
        // The new owner takes the test player's method_5667 value, and it is the sender of both
        // deliver calls below.
        owner.method_5826(g.player.method_5667());
        owner.method_5814(0.5, 66, 0.5);
        List<class_1297> loaded = new ArrayList<>();
        for (class_2487 nbt : saved) {
            // Each entity is added to the world inside the callback; when method_8649 returns
            // false, the callback gives null instead.
            loaded.add(class_1299.method_71371(nbt, world, class_3730.field_16459, e -> world.method_8649(e) ? e : null));
        }
        // Index 0 relies on the pyxis being the first entity that the world listed when saving.
        HacPyxisEntity copy = (HacPyxisEntity) loaded.get(0);
        HacMobMatEntity seat = (HacMobMatEntity) loaded.stream().filter(e -> e instanceof HacMobMatEntity).findFirst().orElseThrow();
        // The rider is the seat's first method_5685 entry; the assertSame below proves that it was
        // restored already mounted on that seat.
        class_1297 rider = seat.method_5685().get(0);
        world.tick();
        ServerPlayNetworking.deliver(owner, input(copy, "f"));
        for (int i = 0; i < 5; i++) world.tick();

        assertEquals(1.5, copy.method_23321(), 1e-6);
        assertEquals(1.5, rider.method_23321(), 1e-6);
        assertEquals(1.5, rider.method_23317(), 1e-6);
        assertSame(seat, rider.method_5854());
        List<HacCraftBodyEntity> bodies = world.method_18467(HacCraftBodyEntity.class, new class_238(-9, 0, -9, 9, 99, 9));
        // Exactly three bodies lie in the box, and containsAll shows they are the loaded copies,
        // not new ones.
        assertEquals(3, bodies.size());
        assertTrue(loaded.containsAll(bodies));
        assertEquals(2.0, bodies.stream().mapToDouble(b -> b.method_5829().field_1321).max().orElseThrow(), 1e-6);

        ServerPlayNetworking.deliver(owner, input(copy, "t"));
        world.tick();
        world.tick();
        // The platform's pyxis at (0, 64, 0) and plank at (1, 64, 0) reappear at z 1, shifted by
        // the move.
        assertSame(ModBlocks.PYXIS, world.method_8320(new class_2338(0, 64, 1)).method_26204());
        assertSame(class_2246.OAK_PLANKS, world.method_8320(new class_2338(1, 64, 1)).method_26204());
        assertTrue(bodies.stream().allMatch(class_1297::method_31481));
    }
}
