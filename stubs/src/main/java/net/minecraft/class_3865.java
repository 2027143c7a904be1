// Stand-in for Minecraft's FurnaceBlock, written from hac_remaster's calls; not the real thing.
package net.minecraft;
public class class_3865 extends class_2363 { public class_3865(class_4970.class_2251 s) { super(s); } }
