// Stand-in for Minecraft's ItemPlacementContext, written from hac_remaster's calls; not the real thing.
package net.minecraft;

public class class_1750 {
    private final class_1937 world;
    private final class_1657 player;
    private final class_3965 hit;

    /** Host-only: a player placing the stack's block against the face the hit result names. */
    public class_1750(class_1937 world, class_1657 player, class_1268 hand, class_1799 stack, class_3965 hit) {
        this.world = world; this.player = player; this.hit = hit;
    }

    public class_2338 method_8037() {
        return world.method_8320(hit.blockPos).method_45474() ? hit.blockPos : hit.blockPos.method_10093(hit.side);
    }
    public class_2350 method_8038() { return hit.side; }
    public class_243 method_17698() { return hit.pos; }
    public class_2350 method_8042() { return player == null ? class_2350.field_11043 : player.method_5735(); }
}
