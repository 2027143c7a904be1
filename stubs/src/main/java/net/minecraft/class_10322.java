// Stand-in for Minecraft's PaleMossCarpetBlock, written from hac_remaster's calls; not the real thing.
package net.minecraft;
public class class_10322 extends class_2248 { public class_10322(class_4970.class_2251 s) { super(s); } }
