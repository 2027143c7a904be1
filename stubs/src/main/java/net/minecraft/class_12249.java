// Stand-in for Minecraft's RenderLayers, written from hac_remaster's calls; not the real thing.
package net.minecraft;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public final class class_12249 {
    private static final Map<class_2960, class_1921> ENTITY_LAYERS = new ConcurrentHashMap<>();

    public static class_1921 method_76022(class_2960 texture) {
        return ENTITY_LAYERS.computeIfAbsent(texture, t -> new class_1921("entity_cutout", t));
    }
}
