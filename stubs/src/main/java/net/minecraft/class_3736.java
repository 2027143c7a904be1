// Stand-in for Minecraft's ScaffoldingBlock, written from hac_remaster's calls; not the real thing.
package net.minecraft;
public class class_3736 extends class_2248 { public class_3736(class_4970.class_2251 s) { super(s); } }
