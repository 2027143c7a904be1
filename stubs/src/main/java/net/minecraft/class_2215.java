// Stand-in for Minecraft's BannerBlock, written from hac_remaster's calls; not the real thing.
package net.minecraft;
public class class_2215 extends class_2248 { public class_2215(class_4970.class_2251 s) { super(s); } }
