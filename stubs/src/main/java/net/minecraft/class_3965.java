// Stand-in for Minecraft's BlockHitResult, written from hac_remaster's calls; not the real thing.
package net.minecraft;

public class class_3965 {
    final class_243 pos;
    final class_2350 side;
    final class_2338 blockPos;

    /** Host-only: where the look ray hit (pos), the face it hit and the block it hit. */
    public class_3965(class_243 pos, class_2350 side, class_2338 blockPos, boolean insideBlock) {
        this.pos = pos; this.side = side; this.blockPos = blockPos;
    }

    @Override public String toString() { return "BlockHitResult{" + blockPos.method_23854() + " " + side + " " + pos + "}"; }
}
