// Stand-in for Minecraft's InputUtil, written from hac_remaster's calls; not the real thing.
package net.minecraft;

public class class_3675 {
    public enum class_307 {
        field_1668
    }
}
