// Stand-in for Minecraft's NbtShort, written from hac_remaster's calls; not the real thing.
package net.minecraft;

public final class class_2516 extends class_2514 {
    class_2516(short value) { super(value, 2, "s"); }
}
