// Stand-in for Minecraft's EntityRenderDispatcher, written from hac_remaster's calls; not the real thing.
package net.minecraft;

import java.util.HashMap;
import java.util.Map;

import net.fabricmc.fabric.api.client.rendering.v1.EntityRendererRegistry;

public class class_898 {
    private final Map<class_1299<?>, class_897<?, ?>> renderers = new HashMap<>();
    class_898() {
    }

    /** The renderer its factory made for the type; types without a factory get a renderer that draws nothing of its own. */
    @SuppressWarnings("unchecked")
    <E extends class_1297> class_897<E, class_10017> getRenderer(class_1299<?> type) {
        class_897<?, ?> renderer = renderers.get(type);
        if (renderer == null) {
            // Built lazily on first use; the game builds every renderer on resource reload.
            class_5617<?> factory = EntityRendererRegistry.factory(type);
            class_5617.class_5618 context = new class_5617.class_5618();
            renderer = factory != null ? factory.create(context) : new class_897<class_1297, class_10017>(context) {
                public class_10017 method_55269() {
                    return new class_10017();
                }
            };
            renderers.put(type, renderer);
        }
        return (class_897<E, class_10017>) renderer;
    }

    <E extends class_1297> boolean shouldRender(E entity, class_4604 frustum, double x, double y, double z) {
        return this.<E>getRenderer(entity.method_5864()).method_3933(entity, frustum, x, y, z);
    }

    public <E extends class_1297> class_10017 method_72977(E entity, float tickDelta) {
        class_897<E, class_10017> renderer = getRenderer(entity.method_5864());
        class_10017 state = renderer.method_55269();
        renderer.method_62354(entity, state, tickDelta);
        return state;
    }

    public <S extends class_10017> void method_72976(S state, class_12075 cameraState, double x, double y, double z, class_4587 matrices, class_11659 queue) {
        class_897<class_1297, class_10017> renderer = getRenderer(state.entityType);
        // Unlike the game's dispatcher, this draws no shadow or fire overlay around the renderer's
        // own output.
        matrices.method_22903();
        try {
            matrices.method_22904(x, y, z);
            queue.submitEntity(matrices, state);
            renderer.method_3936(state, matrices, queue, cameraState);
        } finally {
            matrices.method_22909();
        }
    }
}
