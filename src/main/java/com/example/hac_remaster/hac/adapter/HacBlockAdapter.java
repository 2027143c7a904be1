/*
 * Hooks a block type can override to control how it is captured and restored; only canCapture has
 * no default. By default, priority is 0 and replacing is allowed only when the existing state's
 * method_45474 is true. The state is rotated via method_26186 except for field_11467. The block
 * entity tag is captured through method_38244 with the level's method_30349. A stored payload runs
 * through method_10553 before restore, and an empty Optional stays empty.
 */
package com.example.hac_remaster.hac.adapter;

import java.util.Optional;

import net.minecraft.class_2338;
import net.minecraft.class_2470;
import net.minecraft.class_2487;
import net.minecraft.class_2586;
import net.minecraft.class_2680;
import net.minecraft.class_3218;

public interface HacBlockAdapter {
    boolean canCapture(class_3218 level, class_2338 pos, class_2680 state);

    default int restorePriority(class_2680 state) {
        return 0;
    }

    default boolean canReplace(class_3218 level, class_2338 pos, class_2680 existing, class_2680 incoming) {
        return existing.method_45474();
    }

    default class_2680 rotateForRestore(class_2680 state, class_2470 rotation) {
        if (rotation == class_2470.field_11467) {
            return state;
        }
        return state.method_26186(rotation);
    }

    /**
     * The default ignores tilePayload, so overriding rotateForRestore alone also changes this
     * step.
     */
    default class_2680 prepareStateForRestore(class_2680 state, class_2470 rotation, Optional<class_2487> tilePayload) {
        return this.rotateForRestore(state, rotation);
    }

    default Optional<class_2487> captureTilePayload(class_3218 level, class_2338 pos, class_2680 state, class_2586 blockEntity) {
        return Optional.of(blockEntity.method_38244(level.method_30349()));
    }

    default void afterCapture(class_3218 level, class_2338 pos, class_2680 state, class_2586 blockEntity) {
    }

    default Optional<class_2487> prepareTilePayloadForRestore(class_2680 state, class_2470 rotation, Optional<class_2487> tilePayload) {
        return tilePayload.map(class_2487::method_10553);
    }

    default void onRestoreFailed(class_3218 level, class_2338 targetPos, class_2680 state, Optional<class_2487> tilePayload) {
    }
}
