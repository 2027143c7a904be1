// Stand-in for Minecraft's SculkBlock, written from hac_remaster's calls; not the real thing.
package net.minecraft;
public class class_7125 extends class_2248 { public class_7125(class_4970.class_2251 s) { super(s); } }
