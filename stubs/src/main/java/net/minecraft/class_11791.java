// Stand-in for Minecraft's MovingBlockRenderState, written from hac_remaster's calls; not the real thing.
package net.minecraft;

public class class_11791 {
    public class_2338 field_62245;
    public class_2338 field_62246;
    public class_2680 field_62247;
    public class_6880<class_1959> field_62248;
    public class_1920 field_62249;

    public class_11791() {
    }
}
