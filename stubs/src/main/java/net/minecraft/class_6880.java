// Stand-in for Minecraft's RegistryEntry, written from hac_remaster's calls; not the real thing.
package net.minecraft;

public interface class_6880<T> {
    T comp_349();

    static <T> class_6880<T> method_40223(T value) { return () -> value; }
}
