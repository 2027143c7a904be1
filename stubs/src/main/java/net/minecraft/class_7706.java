// Stand-in for Minecraft's ItemGroups, written from hac_remaster's calls; not the real thing.
package net.minecraft;

public final class class_7706 {
    public static final class_5321<class_1761> field_41060 =
            class_5321.method_29179(class_5321.<class_1761>ofRegistry("item_group"), class_2960.method_60655("minecraft", "tools_and_utilities"));
}
