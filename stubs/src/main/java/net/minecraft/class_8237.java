// Stand-in for Minecraft's PitcherCropBlock, written from hac_remaster's calls; not the real thing.
package net.minecraft;
public class class_8237 extends class_2248 { public class_8237(class_4970.class_2251 s) { super(s); } }
