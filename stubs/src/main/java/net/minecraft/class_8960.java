// Stand-in for Minecraft's TrialSpawnerBlock, written from hac_remaster's calls; not the real thing.
package net.minecraft;
public class class_8960 extends class_2248 { public class_8960(class_4970.class_2251 s) { super(s); } }
