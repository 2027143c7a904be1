// Stand-in for Minecraft's PoweredRailBlock, written from hac_remaster's calls; not the real thing.
package net.minecraft;
public class class_2442 extends class_2241 { public class_2442(class_4970.class_2251 s) { super(s); } }
