// Stand-in for Fabric's ModInitializer, written from hac_remaster's calls; not the real thing.
package net.fabricmc.api;

@FunctionalInterface
public interface ModInitializer {
    void onInitialize();
}
