// Stand-in for Minecraft's TallFlowerBlock, written from hac_remaster's calls; not the real thing.
package net.minecraft;
public class class_2521 extends class_2320 { public class_2521(class_4970.class_2251 s) { super(s); } }
