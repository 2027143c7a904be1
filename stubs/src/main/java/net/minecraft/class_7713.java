// Stand-in for Minecraft's HangingSignBlock, written from hac_remaster's calls; not the real thing.
package net.minecraft;
public class class_7713 extends class_2478 { public class_7713(class_4970.class_2251 s) { super(s); } }
