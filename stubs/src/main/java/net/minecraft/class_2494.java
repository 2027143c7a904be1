// Stand-in for Minecraft's NbtFloat, written from hac_remaster's calls; not the real thing.
package net.minecraft;

public final class class_2494 extends class_2514 {
    class_2494(float value) { super(value, 5, "f"); }
}
