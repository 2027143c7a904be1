// Stand-in for Minecraft's CandleCakeBlock, written from hac_remaster's calls; not the real thing.
package net.minecraft;
public class class_5545 extends class_2248 { public class_5545(class_4970.class_2251 s) { super(s); } }
