// Stand-in for Minecraft's EntityType, written from hac_remaster's calls; not the real thing.
package net.minecraft;

import java.util.Optional;
import java.util.function.Function;

public final class class_1299<T extends class_1297> {
    /**
     * Creating this type builds an anonymous player with an empty name, whereas Minecraft gives
     * the player type a factory that returns null, so there creating a player gives null.
     */
    public static final class_1299<class_1657> field_6097 = register("player",
            class_1300.<class_1657>method_5903((type, world) -> new class_1657(world, "") { }, class_1311.field_17715).method_17687(0.6F, 1.8F).method_27299(32));
    public static final class_1299<class_1542> field_6052 = register("item",
            class_1300.<class_1542>method_5903(class_1542::new, class_1311.field_17715).method_17687(0.25F, 0.25F).method_27299(6));
    public static final class_1299<class_1534> field_6120 = register("painting",
            class_1300.<class_1534>method_5903(class_1534::new, class_1311.field_17715).method_17687(1.0F, 1.0F).method_27299(10));
    public static final class_1299<class_1533> field_6043 = register("item_frame",
            class_1300.<class_1533>method_5903(class_1533::new, class_1311.field_17715).method_17687(0.75F, 0.75F).method_27299(10));
    /**
     * Glow frames are built as plain class_1533 here, while Minecraft builds them as a subclass of
     * the item frame entity.
     */
    public static final class_1299<class_1533> field_28401 = register("glow_item_frame",
            class_1300.<class_1533>method_5903(class_1533::new, class_1311.field_17715).method_17687(0.75F, 0.75F).method_27299(10));

    private final class_4049<T> factory;
    private final class_1311 spawnGroup;
    private final float width;
    private final float height;
    private final int maxTrackingRange;
    private final class_5321<?> key;

    private class_1299(class_4049<T> factory, class_1311 spawnGroup, float width, float height, int maxTrackingRange, class_5321<?> key) {
        this.factory = factory;
        this.spawnGroup = spawnGroup;
        this.width = width;
        this.height = height;
        this.maxTrackingRange = maxTrackingRange;
        this.key = key;
    }

    private static <T extends class_1297> class_1299<T> register(String path, class_1300<T> builder) {
        class_2960 id = class_2960.method_60655("minecraft", path);
        return class_2378.method_10230(class_7923.field_41177, id, builder.method_5905(class_5321.method_29179(class_7923.field_41177.method_46765(), id)));
    }

    /**
     * The reason is ignored and no feature-flag check is made, so this gives null only if a
     * factory does, whereas Minecraft returns null when the world's enabled features exclude the
     * type.
     */
    public T method_5883(class_1937 world, class_3730 reason) { return factory.create(this, world); }

    public float method_17685() { return width; }
    public float method_17686() { return height; }

    public static Optional<class_1299<?>> method_5898(String id) {
        class_2960 parsed = class_2960.method_12829(id);
        return parsed == null ? Optional.empty() : class_7923.field_41177.method_17966(parsed).map(type -> (class_1299<?>) type);
    }

    /** Rebuilds an entity and its "Passengers" from a saved tag whose "id" names the type. */
    public static class_1297 method_71371(class_2487 nbt, class_1937 world, class_3730 reason, Function<class_1297, class_1297> after) {
        Optional<class_1299<?>> type = method_5898(nbt.method_68564("id", ""));
        if (type.isEmpty()) return null;
        class_1297 entity = type.get().method_5883(world, reason);
        if (entity == null) return null;
        entity.load(nbt);
        entity = after.apply(entity);
        if (entity == null) return null;
        for (class_2487 passengerNbt : class_1297.compounds(nbt, "Passengers")) {
            class_1297 passenger = method_71371(passengerNbt, world, reason, after);
            if (passenger != null) passenger.method_5873(entity, true, false);
        }
        return entity;
    }

    @Override
    public String toString() {
        class_2960 id = class_7923.field_41177.method_10221(this);
        return id != null ? id.toString() : "entity_type@" + key;
    }

    @FunctionalInterface
    public interface class_4049<T extends class_1297> {
        T create(class_1299<T> type, class_1937 world);
    }

    public static class class_1300<T extends class_1297> {
        private final class_4049<T> factory;
        private final class_1311 spawnGroup;
        private float width = 0.6F;
        private float height = 1.8F;
        private int maxTrackingRange = 5;

        private class_1300(class_4049<T> factory, class_1311 spawnGroup) {
            this.factory = factory;
            this.spawnGroup = spawnGroup;
        }

        public static <T extends class_1297> class_1300<T> method_5903(class_4049<T> factory, class_1311 spawnGroup) {
            return new class_1300<>(factory, spawnGroup);
        }

        public class_1300<T> method_17687(float width, float height) {
            this.width = width;
            this.height = height;
            return this;
        }

        public class_1300<T> method_27299(int maxTrackingRange) {
            this.maxTrackingRange = maxTrackingRange;
            return this;
        }

        public class_1299<T> method_5905(class_5321<?> key) {
            return new class_1299<>(factory, spawnGroup, width, height, maxTrackingRange, key);
        }
    }
}
