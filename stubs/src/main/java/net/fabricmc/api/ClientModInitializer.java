// Stand-in for Fabric's ClientModInitializer, written from hac_remaster's calls; not the real thing.
package net.fabricmc.api;

@FunctionalInterface
public interface ClientModInitializer {
    void onInitializeClient();
}
