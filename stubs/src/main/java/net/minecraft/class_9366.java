// Stand-in for Minecraft's HeavyCoreBlock, written from hac_remaster's calls; not the real thing.
package net.minecraft;
public class class_9366 extends class_2248 { public class_9366(class_4970.class_2251 s) { super(s); } }
