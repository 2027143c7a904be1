// Stand-in for Minecraft's ServerPlayerEntity, written from hac_remaster's calls; not the real thing.
package net.minecraft;

public class class_3222 extends class_1657 {
    /** A player who has joined the given world. */
    public class_3222(class_3218 world, String name) {
        super(world, name);
        world.method_8649(this);
    }
}
