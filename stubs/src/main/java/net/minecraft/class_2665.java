// Stand-in for Minecraft's PistonBlock, written from hac_remaster's calls; not the real thing.
package net.minecraft;
public class class_2665 extends class_2318 { public class_2665(class_4970.class_2251 s) { super(s); } }
