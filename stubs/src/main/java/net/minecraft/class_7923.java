// Stand-in for Minecraft's Registries, written from hac_remaster's calls; not the real thing.
package net.minecraft;

public final class class_7923 {
    private static final class_2960 AIR = class_2960.method_60655("minecraft", "air");
    public static final class_2378<class_2248> field_41175 = new class_2378<>(class_5321.ofRegistry("block"), AIR);
    public static final class_2378<class_1792> field_41178 = new class_2378<>(class_5321.ofRegistry("item"), AIR);
    /**
     * No default here; the game's entity type registry defaults to pig.
     */
    public static final class_2378<class_1299<?>> field_41177 = new class_2378<>(class_5321.ofRegistry("entity_type"), null);
    public static final class_2378<class_2591<?>> field_41181 = new class_2378<>(class_5321.ofRegistry("block_entity_type"), null);

    static {
        class_2246.bootstrap();
    }
}
