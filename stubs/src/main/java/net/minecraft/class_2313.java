// Stand-in for Minecraft's DetectorRailBlock, written from hac_remaster's calls; not the real thing.
package net.minecraft;
public class class_2313 extends class_2241 { public class_2313(class_4970.class_2251 s) { super(s); } }
