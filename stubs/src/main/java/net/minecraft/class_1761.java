// Stand-in for Minecraft's ItemGroup, written from hac_remaster's calls; not the real thing.
package net.minecraft;

public final class class_1761 {
    public interface class_7704 {
    }
}
