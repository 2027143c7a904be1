// Stand-in for Minecraft's StringIdentifiable, written from hac_remaster's calls; not the real thing.
package net.minecraft;

public interface class_3542 {
    String method_15434();
}
