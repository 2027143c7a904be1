// Stand-in for Minecraft's BlockEntityRenderState, written from hac_remaster's calls; not the real thing.
package net.minecraft;

public class class_11954 {
    public class_2338 pos;
    public class_2680 blockState;
    public class_2960 type;

    public class_11954() {
    }
}
