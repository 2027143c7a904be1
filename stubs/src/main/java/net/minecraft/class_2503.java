// Stand-in for Minecraft's NbtLong, written from hac_remaster's calls; not the real thing.
package net.minecraft;

public final class class_2503 extends class_2514 {
    class_2503(long value) { super(value, 4, "L"); }
}
