// Stand-in for Minecraft's TwistingVinesBlock, written from hac_remaster's calls; not the real thing.
package net.minecraft;
public class class_4777 extends class_2248 { public class_4777(class_4970.class_2251 s) { super(s); } }
