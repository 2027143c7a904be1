// Stand-in for Minecraft's BlockEntityType, written from hac_remaster's calls; not the real thing.
package net.minecraft;

import java.util.IdentityHashMap;
import java.util.Map;
import java.util.Set;

public final class class_2591<T extends class_2586> {
    private static final Map<class_2248, class_2591<?>> BY_BLOCK = new IdentityHashMap<>();
    public static final class_2591<class_2595> CHEST = register("chest", class_2595::new, class_2246.CHEST);
    public static final class_2591<class_2619> JUKEBOX = register("jukebox", class_2619::new, class_2246.JUKEBOX);
    /**
     * Each type here lists one block, so SIGN supports only the oak sign, SKULL only the skeleton
     * skull, BED only the red bed and CAMPFIRE only the plain campfire; in the game these types
     * also cover the other signs, skulls, beds and the soul campfire.
     */
    public static final class_2591<class_2586> SIGN = register("sign", class_2586::new, class_2246.OAK_SIGN);
    public static final class_2591<class_2586> SKULL = register("skull", class_2586::new, class_2246.SKELETON_SKULL);
    public static final class_2591<class_2586> BED = register("bed", class_2586::new, class_2246.RED_BED);
    public static final class_2591<class_2586> CAMPFIRE = register("campfire", class_2586::new, class_2246.CAMPFIRE);
    public static final class_2591<class_2586> ENCHANTING_TABLE = register("enchanting_table", class_2586::new, class_2246.field_10485);
    public static final class_2591<class_2586> CONDUIT = register("conduit", class_2586::new, class_2246.field_10502);
    public static final class_2591<class_2586> BEACON = register("beacon", class_2586::new, class_2246.field_10327);
    public static final class_2591<class_2586> LECTERN = register("lectern", class_2586::new, class_2246.field_16330);
    public static final class_2591<class_2586> MOB_SPAWNER = register("mob_spawner", class_2586::new, class_2246.field_10333);

    interface Factory<T extends class_2586> {
        T create(class_2591<T> type, class_2338 pos, class_2680 state);
    }

    private final Factory<T> factory;
    private final Set<class_2248> blocks;

    private class_2591(Factory<T> factory, Set<class_2248> blocks) { this.factory = factory; this.blocks = blocks; }

    private static <T extends class_2586> class_2591<T> register(String path, Factory<T> factory, class_2248... blocks) {
        class_2591<T> type = class_2378.method_10230(class_7923.field_41181, class_2960.method_60655("minecraft", path), new class_2591<>(factory, Set.of(blocks)));
        synchronized (BY_BLOCK) { for (class_2248 block : blocks) BY_BLOCK.put(block, type); }
        return type;
    }

    static void bootstrap() { }

    static class_2591<?> forBlock(class_2248 block) {
        synchronized (BY_BLOCK) { return BY_BLOCK.get(block); }
    }

    boolean supports(class_2680 state) { return blocks.contains(state.method_26204()); }

    T instantiate(class_2338 pos, class_2680 state) { return factory.create(this, pos, state); }

    @Override public String toString() { return "BlockEntityType{" + class_7923.field_41181.method_10221(this) + "}"; }
}
