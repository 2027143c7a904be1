// Stand-in for Minecraft's TwistingVinesPlantBlock, written from hac_remaster's calls; not the real thing.
package net.minecraft;
public class class_4950 extends class_2248 { public class_4950(class_4970.class_2251 s) { super(s); } }
