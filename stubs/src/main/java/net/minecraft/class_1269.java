// Stand-in for Minecraft's ActionResult, written from hac_remaster's calls; not the real thing.
package net.minecraft;

public enum class_1269 { field_5812, field_21466, field_5811 }
