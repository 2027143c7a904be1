// Stand-in for Minecraft's TintedGlassBlock, written from hac_remaster's calls; not the real thing.
package net.minecraft;
public class class_5555 extends class_2373 { public class_5555(class_4970.class_2251 s) { super(s); } }
