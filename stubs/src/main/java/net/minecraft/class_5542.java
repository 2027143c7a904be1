// Stand-in for Minecraft's AmethystClusterBlock, written from hac_remaster's calls; not the real thing.
package net.minecraft;
public class class_5542 extends class_5541 { public class_5542(class_4970.class_2251 s) { super(s); } }
