// Stand-in for Minecraft's CoralBlock, written from hac_remaster's calls; not the real thing.
package net.minecraft;
public class class_2301 extends class_2248 { public class_2301(class_4970.class_2251 s) { super(s); } }
