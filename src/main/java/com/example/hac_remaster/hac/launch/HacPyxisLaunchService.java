/*
 * Creates a HacPyxisEntity for the request's level and initializes it from the root position,
 * state and owner. It pairs the entity with the translatable boot message. launch itself never
 * adds the entity to the level.
 */
package com.example.hac_remaster.hac.launch;

import com.example.hac_remaster.entity.HacPyxisEntity;
import com.example.hac_remaster.registry.ModEntities;

import net.minecraft.class_1657;
import net.minecraft.class_2338;
import net.minecraft.class_2561;
import net.minecraft.class_2680;
import net.minecraft.class_3218;

public final class HacPyxisLaunchService {
    public LaunchResult launch(LaunchRequest request) {
        HacPyxisEntity entity = new HacPyxisEntity(ModEntities.HAC_PYXIS, request.level());
        entity.initializeFromBlock(request.rootPos(), request.rootState(), request.owner());
        return new LaunchResult(entity, class_2561.method_43471("message.hac_remaster.rewrite_boot"));
    }

    public record LaunchRequest(class_3218 level, class_2338 rootPos, class_2680 rootState, class_1657 owner) {
    }

    public record LaunchResult(HacPyxisEntity entity, class_2561 message) {
    }
}
