// Stand-in for Minecraft's ClientPlayerEntity, written from hac_remaster's calls; not the real thing.
package net.minecraft;

public class class_746 extends class_1657 {
    private final class_3222 serverPlayer;

    /** The client side of a joined player: same id and UUID as its server player, placed where it is. */
    public class_746(class_638 world, class_3222 serverPlayer) {
        super(world, serverPlayer.getNameString());
        this.serverPlayer = serverPlayer;
        this.method_5838(serverPlayer.method_5628());
        this.method_5826(serverPlayer.method_5667());
        this.method_5808(serverPlayer.method_23317(), serverPlayer.method_23318(), serverPlayer.method_23321(), serverPlayer.method_36454(), serverPlayer.method_36455());
        world.method_8649(this);
    }

    public class_3222 serverPlayer() { return serverPlayer; }
}
