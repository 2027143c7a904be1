// Stand-in for Minecraft's NbtElement, written from hac_remaster's calls; not the real thing.
package net.minecraft;

/** An NBT value; toString() writes it as SNBT, which class_2522 reads back. */
public interface class_2520 {
    class_2520 method_10707();
}
