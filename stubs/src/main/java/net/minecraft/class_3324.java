// Stand-in for Minecraft's PlayerManager, written from hac_remaster's calls; not the real thing.
package net.minecraft;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.server.MinecraftServer;

public class class_3324 {
    private final MinecraftServer server;
    private int viewDistance;

    public class_3324(MinecraftServer server, int viewDistance) {
        this.server = server;
        this.viewDistance = viewDistance;
    }

    public int method_14568() { return viewDistance; }
    public void method_14608(int viewDistance) { this.viewDistance = viewDistance; }

    /** The players in the server's worlds. */
    public List<class_3222> method_14571() {
        List<class_3222> players = new ArrayList<>();
        for (class_3218 world : server.method_3738()) {
            for (class_1297 entity : world.entities()) if (entity instanceof class_3222 player) players.add(player);
        }
        return players;
    }
}
