// Stand-in for Minecraft's DynamicRegistryManager, written from hac_remaster's calls; not the real thing.
package net.minecraft;

public interface class_5455 {
    class_5455 INSTANCE = new class_5455() { };
}
