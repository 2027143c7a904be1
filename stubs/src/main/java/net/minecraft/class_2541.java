// Stand-in for Minecraft's VineBlock, written from hac_remaster's calls; not the real thing.
package net.minecraft;
public class class_2541 extends class_2248 { public class_2541(class_4970.class_2251 s) { super(s); } }
