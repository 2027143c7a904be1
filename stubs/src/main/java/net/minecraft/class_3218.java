// Stand-in for Minecraft's ServerWorld, written from hac_remaster's calls; not the real thing.
package net.minecraft;

import net.minecraft.server.MinecraftServer;

public class class_3218 extends class_1937 {
    private final MinecraftServer server;

    public class_3218(MinecraftServer server) {
        super(false);
        this.server = server;
    }

    public MinecraftServer method_8503() { return server; }

    /** Ticks every entity once (age, tick, riders following their vehicle); removed ones are gone. */
    public void tick() { tickEntities(); }
}
