// Stand-in for Minecraft's SpawnGroup, written from hac_remaster's calls; not the real thing.
package net.minecraft;

public enum class_1311 { field_6302, field_17715 }
