// Stand-in for Minecraft's ShapeContext, written from hac_remaster's calls; not the real thing.
package net.minecraft;

public interface class_3726 {
}
