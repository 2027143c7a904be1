// Stand-in for Fabric API's PlayerLookup, written from hac_remaster's calls; not the real thing.
package net.fabricmc.fabric.api.networking.v1;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.List;

import net.minecraft.class_1297;
import net.minecraft.class_1937;
import net.minecraft.class_3222;

public final class PlayerLookup {
    public static Collection<class_3222> tracking(class_1297 entity) {
        class_1937 world = entity.method_73183();
        if (world == null || world.method_8608()) throw new IllegalArgumentException("Only supported on server worlds!");
        List<class_3222> players = new ArrayList<>();
        // Every other live player in the world counts, with no tracking range, unlike Fabric's
        // lookup through the entity tracker.
        for (class_1297 other : world.entities()) {
            if (other instanceof class_3222 player && other != entity && !player.method_31481()) players.add(player);
        }
        return Collections.unmodifiableList(players);
    }
}
