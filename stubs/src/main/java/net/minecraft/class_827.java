// Stand-in for Minecraft's BlockEntityRenderer, written from hac_remaster's calls; not the real thing.
package net.minecraft;

/** A block-entity renderer that fills its state from the block entity and submits that state. */
public class class_827<T extends class_2586, S extends class_11954> {
    final class_2960 type;

    class_827(class_2960 type) {
        this.type = type;
    }

    @SuppressWarnings("unchecked")
    S createRenderState() {
        return (S) new class_11954();
    }

    void updateRenderState(T blockEntity, S state, float tickDelta) {
        state.pos = blockEntity.getPos();
        state.blockState = blockEntity.getCachedState();
        state.type = type;
    }

    void render(S state, class_4587 matrices, class_11659 queue, class_12075 cameraState) {
        queue.submitBlockEntity(matrices, state);
    }
}
