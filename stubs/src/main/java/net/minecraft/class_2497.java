// Stand-in for Minecraft's NbtInt, written from hac_remaster's calls; not the real thing.
package net.minecraft;

public final class class_2497 extends class_2514 {
    class_2497(int value) { super(value, 3, ""); }
}
