// Stand-in for Minecraft's Blocks, written from hac_remaster's calls; not the real thing.
package net.minecraft;

import java.util.function.Function;

/** The host's blocks, each registered in Registries.BLOCK with a BlockItem of the same id in Registries.ITEM. */
public final class class_2246 {
    /**
     * Only these blocks exist, far fewer than in Minecraft.
     */
    public static final class_2248 field_10124 = register("air", class_2248::new, settings().air());
    public static final class_2248 field_9987 = register("bedrock", class_2248::new, settings().method_9629(-1.0F, 3600000.0F));
    public static final class_2248 STONE = register("stone", class_2248::new, settings().method_9629(1.5F, 6.0F));
    public static final class_2248 field_10205 = register("smooth_stone", class_2248::new, settings().method_9629(2.0F, 6.0F));
    public static final class_2248 GRASS_BLOCK = register("grass_block", class_2248::new, settings().method_9629(0.6F, 0.6F));
    public static final class_2248 DIRT = register("dirt", class_2248::new, settings().method_9629(0.5F, 0.5F));
    public static final class_2248 SAND = register("sand", class_2248::new, settings().method_9629(0.5F, 0.5F));
    public static final class_2248 GRAVEL = register("gravel", class_2248::new, settings().method_9629(0.6F, 0.6F));
    public static final class_2248 WATER = register("water", class_2248::new, settings().liquid().method_9629(100.0F, 100.0F));
    public static final class_2248 OAK_PLANKS = register("oak_planks", class_2248::new, settings().method_9629(2.0F, 3.0F));
    public static final class_2248 GLASS = register("glass", class_2373::new, settings().nonOpaque().method_9629(0.3F, 0.3F));
    public static final class_2248 OAK_STAIRS = register("oak_stairs", class_2510::new, settings().method_9629(2.0F, 3.0F));
    public static final class_2248 CHEST = register("chest", class_2281::new, settings().method_9629(2.5F, 2.5F));
    public static final class_2248 RED_BED = register("red_bed", class_2244::new, settings().nonOpaque().method_9629(0.2F, 0.2F));
    public static final class_2248 CAMPFIRE = register("campfire", class_3922::new, settings().nonOpaque().method_9629(2.0F, 2.0F));
    public static final class_2248 OAK_SIGN = register("oak_sign", class_2508::new, settings().noCollision().method_9629(1.0F, 1.0F));
    public static final class_2248 SKELETON_SKULL = register("skeleton_skull", class_2484::new, settings().method_9629(1.0F, 1.0F));
    public static final class_2248 JUKEBOX = register("jukebox", class_2387::new, settings().method_9629(2.0F, 6.0F));
    public static final class_2248 field_10485 = register("enchanting_table", class_2331::new, settings().method_9629(5.0F, 1200.0F));
    public static final class_2248 field_10502 = register("conduit", class_2289::new, settings().nonOpaque().method_9629(3.0F, 3.0F));
    public static final class_2248 field_10327 = register("beacon", class_2238::new, settings().nonOpaque().method_9629(3.0F, 3.0F));
    public static final class_2248 field_16330 = register("lectern", class_3715::new, settings().method_9629(2.5F, 2.5F));
    public static final class_2248 field_10333 = register("spawner", class_2496::new, settings().nonOpaque().method_9629(5.0F, 5.0F));

    static {
        class_2591.bootstrap();
    }

    static void bootstrap() { }

    private static class_4970.class_2251 settings() { return class_4970.class_2251.method_9637(); }

    private static <T extends class_2248> T register(String path, Function<class_4970.class_2251, T> factory, class_4970.class_2251 settings) {
        class_2960 id = class_2960.method_60655("minecraft", path);
        T block = class_2378.method_10230(class_7923.field_41175, id, factory.apply(settings.method_63500(class_5321.method_29179(class_7923.field_41175.method_46765(), id))));
        // Every block, air and water included, gets a plain BlockItem; Minecraft has no water
        // item, gives beds, signs and skulls their own item classes, and registers air's item
        // separately.
        class_2378.method_10230(class_7923.field_41178, id, new class_1747(block,
                new class_1792.class_1793().method_63686(class_5321.method_29179(class_7923.field_41178.method_46765(), id)).method_63685()));
        return block;
    }
}
