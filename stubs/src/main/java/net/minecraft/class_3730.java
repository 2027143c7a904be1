// Stand-in for Minecraft's SpawnReason, written from hac_remaster's calls; not the real thing.
package net.minecraft;

public enum class_3730 { field_16459, field_52444 }
