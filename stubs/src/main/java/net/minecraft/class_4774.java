// Stand-in for Minecraft's RootsBlock, written from hac_remaster's calls; not the real thing.
package net.minecraft;
public class class_4774 extends class_2248 { public class_4774(class_4970.class_2251 s) { super(s); } }
