// Stand-in for Fabric's EnvType, written from hac_remaster's calls; not the real thing.
package net.fabricmc.api;

public enum EnvType {
    CLIENT
}
