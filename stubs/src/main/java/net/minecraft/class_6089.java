// Stand-in for Minecraft's LightBlock, written from hac_remaster's calls; not the real thing.
package net.minecraft;
public class class_6089 extends class_2248 { public class_6089(class_4970.class_2251 s) { super(s); } }
