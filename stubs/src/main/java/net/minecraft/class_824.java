// Stand-in for Minecraft's BlockEntityRenderDispatcher, written from hac_remaster's calls; not the real thing.
package net.minecraft;

import java.util.HashMap;
import java.util.Map;
import java.util.Set;

public class class_824 {
    // Block-entity types the game draws with a block-entity renderer.
    private static final Set<String> RENDERED = Set.of("chest", "trapped_chest", "ender_chest", "sign", "hanging_sign",
            "mob_spawner", "piston", "banner", "structure_block", "end_portal", "end_gateway", "beacon", "skull", "bed",
            "shulker_box", "bell", "campfire", "lectern", "enchanting_table", "conduit", "decorated_pot", "brushable_block",
            "trial_spawner", "vault", "test_instance_block", "shelf", "copper_golem_statue");

    private final Map<class_2960, class_827<?, ?>> renderers = new HashMap<>();

    class_824() {
    }

    @SuppressWarnings("unchecked")
    public <E extends class_2586> class_827<E, class_11954> method_3550(class_2586 blockEntity) {
        class_2960 type = class_7923.field_41181.method_10221(blockEntity.method_11017());
        // The game returns the renderer its factories registered for the block entity's type; here
        // any listed vanilla type gets a renderer that only submits its position, state and type.
        if (type == null || !RENDERED.contains(type.method_12832()) || !type.toString().equals("minecraft:" + type.method_12832())) return null;
        return (class_827<E, class_11954>) renderers.computeIfAbsent(type, class_827::new);
    }

    public <E extends class_2586> class_11954 method_74348(E blockEntity, float tickDelta, Object crumblingOverlay) {
        class_827<E, class_11954> renderer = method_3550(blockEntity);
        if (renderer == null || blockEntity.method_10997() == null) return null;
        class_11954 state = renderer.createRenderState();
        renderer.updateRenderState(blockEntity, state, tickDelta);
        return state;
    }

    @SuppressWarnings("unchecked")
    public void method_3555(class_11954 state, class_4587 matrices, class_11659 queue, class_12075 cameraState) {
        class_827<class_2586, class_11954> renderer = (class_827<class_2586, class_11954>) renderers.get(state.type);
        if (renderer != null) renderer.render(state, matrices, queue, cameraState);
    }
}
