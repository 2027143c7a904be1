// Stand-in for Minecraft's WeepingVinesPlantBlock, written from hac_remaster's calls; not the real thing.
package net.minecraft;
public class class_4951 extends class_2248 { public class_4951(class_4970.class_2251 s) { super(s); } }
