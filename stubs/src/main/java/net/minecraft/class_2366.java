// Stand-in for Minecraft's GlazedTerracottaBlock, written from hac_remaster's calls; not the real thing.
package net.minecraft;
public class class_2366 extends class_2383 { public class_2366(class_4970.class_2251 s) { super(s); } }
