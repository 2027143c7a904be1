// Stand-in for Minecraft's PillarBlock, written from hac_remaster's calls; not the real thing.
package net.minecraft;
public class class_2465 extends class_2248 { public class_2465(class_4970.class_2251 s) { super(s); } }
