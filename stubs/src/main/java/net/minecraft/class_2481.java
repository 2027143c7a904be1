// Stand-in for Minecraft's NbtByte, written from hac_remaster's calls; not the real thing.
package net.minecraft;

public final class class_2481 extends class_2514 {
    class_2481(byte value) { super(value, 1, "b"); }
}
