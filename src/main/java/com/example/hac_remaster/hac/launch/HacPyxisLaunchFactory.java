/*
 * Builds a launch request from a block use, but only when the level is a class_3218; any other
 * level gives an empty Optional. The root position is stored after passing through method_10062.
 */
package com.example.hac_remaster.hac.launch;

import java.util.Optional;

import net.minecraft.class_1657;
import net.minecraft.class_1937;
import net.minecraft.class_2338;
import net.minecraft.class_2680;
import net.minecraft.class_3218;

public final class HacPyxisLaunchFactory {
    public Optional<HacPyxisLaunchService.LaunchRequest> fromBlockUse(class_1937 level, class_2338 rootPos, class_2680 rootState, class_1657 owner) {
        if (!(level instanceof class_3218 serverLevel)) {
            return Optional.empty();
        }
        return Optional.of(new HacPyxisLaunchService.LaunchRequest(serverLevel, rootPos.method_10062(), rootState, owner));
    }
}
