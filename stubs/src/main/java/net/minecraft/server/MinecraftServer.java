// Stand-in for Minecraft's MinecraftServer, written from hac_remaster's calls; not the real thing.
package net.minecraft.server;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.class_3218;
import net.minecraft.class_3324;

public class MinecraftServer {
    private final List<class_3218> worlds = new ArrayList<>();
    private final class_3324 playerManager;

    public MinecraftServer(int viewDistance) { this.playerManager = new class_3324(this, viewDistance); }

    public class_3324 method_3760() { return playerManager; }

    public void addWorld(class_3218 world) { worlds.add(world); }

    public Iterable<class_3218> method_3738() { return List.copyOf(worlds); }
}
