// Stand-in for Minecraft's ConduitBlock, written from hac_remaster's calls; not the real thing.
package net.minecraft;
public class class_2289 extends class_2248 { public class_2289(class_4970.class_2251 s) { super(s); } }
