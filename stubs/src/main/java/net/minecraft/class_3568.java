// Stand-in for Minecraft's LightingProvider, written from hac_remaster's calls; not the real thing.
package net.minecraft;

public class class_3568 {
}
