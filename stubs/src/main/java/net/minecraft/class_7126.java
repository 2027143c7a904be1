// Stand-in for Minecraft's SculkCatalystBlock, written from hac_remaster's calls; not the real thing.
package net.minecraft;
public class class_7126 extends class_2248 { public class_7126(class_4970.class_2251 s) { super(s); } }
