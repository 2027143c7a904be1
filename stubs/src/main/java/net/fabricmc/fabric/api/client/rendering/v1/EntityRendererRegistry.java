// Stand-in for Fabric API's EntityRendererRegistry, written from hac_remaster's calls; not the real thing.
package net.fabricmc.fabric.api.client.rendering.v1;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import net.minecraft.class_1297;
import net.minecraft.class_1299;
import net.minecraft.class_5617;

public final class EntityRendererRegistry {
    private static final Map<class_1299<?>, class_5617<?>> FACTORIES = new ConcurrentHashMap<>();

    public static <E extends class_1297> void register(class_1299<? extends E> entityType, class_5617<E> factory) {
        FACTORIES.put(entityType, factory);
    }

    /**
     * Lookup of what register stored, used by the test harness; Fabric's public
     * EntityRendererRegistry offers only register and has no such getter.
     */
    public static class_5617<?> factory(class_1299<?> entityType) {
        return FACTORIES.get(entityType);
    }
}
