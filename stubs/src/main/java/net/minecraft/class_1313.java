// Stand-in for Minecraft's MovementType, written from hac_remaster's calls; not the real thing.
package net.minecraft;

public enum class_1313 { field_6308 }
