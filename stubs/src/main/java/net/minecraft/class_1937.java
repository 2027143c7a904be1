// Stand-in for Minecraft's World, written from hac_remaster's calls; not the real thing.
package net.minecraft;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;
import java.util.function.Predicate;

/**
 * Keeps the whole world in memory: blocks, block entities and entities sit in maps keyed by
 * position or entity id, with one biome and a fixed height, and without Minecraft's chunks.
 */
public abstract class class_1937 implements class_1920 {
    private final boolean client;
    private final Map<class_2338, class_2680> states = new HashMap<>();
    private final Map<class_2338, class_2586> blockEntities = new HashMap<>();
    private final Map<Integer, class_1297> entities = new LinkedHashMap<>();
    private final List<WorldEvent> worldEvents = new ArrayList<>();
    private final class_3568 lightingProvider = new class_3568();
    private class_1959 biome = new class_1959(0x91BD59, 0x77AB2F, 0x3F76E4);

    protected class_1937(boolean client) { this.client = client; }

    public record WorldEvent(class_1657 player, int eventId, class_2338 pos, int data) { }

    public boolean method_8608() { return client; }
    public class_5455 method_30349() { return class_5455.INSTANCE; }
    public int method_31607() { return -64; }
    public int method_31605() { return 384; }

    // ---- blocks ----

    @Override
    public class_2680 method_8320(class_2338 pos) {
        class_2680 state = states.get(pos);
        return state != null ? state : class_2246.field_10124.method_9564();
    }

    @Override
    public class_2586 method_8321(class_2338 pos) { return blockEntities.get(pos); }

    @Override
    public class_3610 method_8316(class_2338 pos) { return method_8320(pos).method_26227(); }

    /** Sets a state; a block entity is made for the new state (keeping its data if the block stays), or dropped. */
    public boolean method_8652(class_2338 pos, class_2680 state, int flags) {
        pos = pos.method_10062();
        class_2680 old = method_8320(pos);
        if (old == state) return false;
        if (state.method_26215()) states.remove(pos); else states.put(pos, state);
        class_2586 existing = blockEntities.get(pos);
        if (!state.method_31709()) {
            blockEntities.remove(pos);
        } else {
            class_2586 created = state.method_26204().createBlockEntity(pos, state);
            if (created == null) {
                blockEntities.remove(pos);
            } else {
                if (existing != null && old.method_26204() == state.method_26204()) {
                    created.method_58690(class_11352.method_71417(class_8942.field_60348, method_30349(), existing.method_38244(method_30349())));
                }
                created.method_31662(this);
                blockEntities.put(pos, created);
            }
        }
        return true;
    }

    /**
     * Always leaves air and ignores move, whereas Minecraft leaves the block of the position's
     * fluid, so a waterlogged block there turns to water.
     */
    public boolean method_8650(class_2338 pos, boolean move) {
        return method_8652(pos, class_2246.field_10124.method_9564(), 3);
    }

    /** Each non-empty collision shape (in world coordinates) of the blocks the box touches. */
    public Iterable<class_265> method_20812(class_1297 entity, class_238 box) {
        List<class_265> shapes = new ArrayList<>();
        int minX = class_3532.method_15357(box.field_1323 - 1.0E-7), maxX = class_3532.method_15357(box.field_1320 + 1.0E-7);
        int minY = class_3532.method_15357(box.field_1322 - 1.0E-7) - 1, maxY = class_3532.method_15357(box.field_1325 + 1.0E-7);
        int minZ = class_3532.method_15357(box.field_1321 - 1.0E-7), maxZ = class_3532.method_15357(box.field_1324 + 1.0E-7);
        long volume = (long) (maxX - minX + 1) * (maxY - minY + 1) * (maxZ - minZ + 1);
        List<class_2338> candidates = new ArrayList<>();
        if (volume <= states.size()) {
            for (int x = minX; x <= maxX; x++) for (int y = minY; y <= maxY; y++) for (int z = minZ; z <= maxZ; z++) candidates.add(new class_2338(x, y, z));
        } else {
            for (class_2338 pos : states.keySet()) {
                int x = pos.method_10263(), y = pos.method_10264(), z = pos.method_10260();
                if (x >= minX && x <= maxX && y >= minY && y <= maxY && z >= minZ && z <= maxZ) candidates.add(pos);
            }
        }
        for (class_2338 pos : candidates) {
            class_2680 state = states.get(pos);
            if (state == null) continue;
            class_265 shape = state.method_26220(this, pos);
            if (shape.method_1110()) continue;
            // Each shape shrinks to its bounding box and the entity is ignored, unlike Minecraft,
            // which returns the offset shape itself; stairs thus collide as a full cube.
            class_238 b = shape.method_1107().method_989(pos.method_10263(), pos.method_10264(), pos.method_10260());
            if (b.method_994(box)) shapes.add(class_259.method_1081(b.field_1323, b.field_1322, b.field_1321, b.field_1320, b.field_1325, b.field_1324));
        }
        return shapes;
    }

    // ---- biome, colours, light ----

    public class_6880<class_1959> method_23753(class_2338 pos) { return class_6880.method_40223(biome); }
    public void setBiome(class_1959 biome) { this.biome = biome; }

    @Override
    public int method_23752(class_2338 pos, class_6539 resolver) {
        // One biome everywhere and no blending with neighbours, unlike Minecraft's client world.
        return resolver.getColor(biome, pos.method_10263(), pos.method_10260());
    }

    @Override
    public float method_24852(class_2350 direction, boolean shaded) {
        if (!shaded) return 1.0F;
        return switch (direction) {
            case field_11033 -> 0.5F;
            case field_11036 -> 1.0F;
            case field_11043, field_11035 -> 0.8F;
            default -> 0.6F;
        };
    }

    @Override
    public class_3568 method_22336() { return lightingProvider; }

    public void method_8444(class_1657 player, int eventId, class_2338 pos, int data) {
        // Only recorded for worldEvents(); Minecraft would play or send the event.
        worldEvents.add(new WorldEvent(player, eventId, pos, data));
    }

    public List<WorldEvent> worldEvents() { return worldEvents; }

    // ---- entities ----

    public boolean method_8649(class_1297 entity) {
        if (entity.method_31481() || entities.containsKey(entity.method_5628())) return false;
        entity.setWorld(this);
        entities.put(entity.method_5628(), entity);
        return true;
    }

    void forget(class_1297 entity) {
        entities.remove(entity.method_5628(), entity);
    }

    public List<class_1297> entities() { return new ArrayList<>(entities.values()); }

    public class_1297 method_8469(int id) { return entities.get(id); }

    public class_1657 method_18470(UUID uuid) {
        for (class_1297 entity : entities.values()) {
            if (entity instanceof class_1657 player && player.method_5667().equals(uuid)) return player;
        }
        return null;
    }

    public List<class_1297> method_8333(class_1297 except, class_238 box, Predicate<? super class_1297> predicate) {
        List<class_1297> result = new ArrayList<>();
        for (class_1297 entity : entities.values()) {
            if (entity != except && entity.method_5829().method_994(box) && predicate.test(entity)) result.add(entity);
        }
        return result;
    }

    public List<class_1297> method_8335(class_1297 except, class_238 box) { return method_8333(except, box, e -> !e.method_7325()); }

    public <T extends class_1297> List<T> method_8390(Class<T> type, class_238 box, Predicate<? super T> predicate) {
        List<T> result = new ArrayList<>();
        for (class_1297 entity : entities.values()) {
            if (type.isInstance(entity) && entity.method_5829().method_994(box) && predicate.test(type.cast(entity))) result.add(type.cast(entity));
        }
        return result;
    }

    public <T extends class_1297> List<T> method_18467(Class<T> type, class_238 box) { return method_8390(type, box, e -> !e.method_7325()); }

    /** One tick of every entity: vehicles first, then their riders, who are put back on top of them. */
    protected void tickEntities() {
        for (class_1297 entity : entities()) {
            if (!entity.method_31481() && entity.method_5854() == null) tickEntity(entity);
        }
    }

    private void tickEntity(class_1297 entity) {
        entity.field_6012++;
        entity.method_5773();
        for (class_1297 passenger : entity.method_5685()) {
            if (passenger.method_31481() || passenger.method_5854() != entity) continue;
            passenger.method_18800(0, 0, 0);
            tickEntity(passenger);
            if (passenger.method_5854() == entity) entity.method_5865(passenger);
        }
    }
}
