/*
 * Defines a slab-like block whose state holds a facing and a half. The click point chosen at
 * placement picks the half, and the half selects a half-height shape used for both outline and
 * collision. On the server, if the core's creative-only rule allows it, using the block asks the
 * factory for a launch request and has the service build an entity from it. If that entity spawns,
 * the block at the request's root position is removed and the player is sent the result message.
 */
package com.example.hac_remaster.block;

import com.example.hac_remaster.hac.HacCore;
import com.example.hac_remaster.hac.launch.HacPyxisLaunchFactory;
import com.example.hac_remaster.hac.launch.HacPyxisLaunchService;

import java.util.Optional;

import net.minecraft.class_1269;
import net.minecraft.class_1657;
import net.minecraft.class_1750;
import net.minecraft.class_1922;
import net.minecraft.class_1937;
import net.minecraft.class_2246;
import net.minecraft.class_2248;
import net.minecraft.class_2338;
import net.minecraft.class_2350;
import net.minecraft.class_2415;
import net.minecraft.class_2470;
import net.minecraft.class_259;
import net.minecraft.class_265;
import net.minecraft.class_2680;
import net.minecraft.class_2689;
import net.minecraft.class_2741;
import net.minecraft.class_2754;
import net.minecraft.class_2760;
import net.minecraft.class_3726;
import net.minecraft.class_3965;
import net.minecraft.class_4970;

public final class PyxisBlock extends class_2248 {
    private static final HacCore CORE = HacCore.getInstance();
    public static final class_2754<class_2350> FACING = class_2741.field_12481;
    public static final class_2754<class_2760> HALF = class_2741.field_12518;
    private static final HacPyxisLaunchFactory LAUNCH_FACTORY = new HacPyxisLaunchFactory();
    private static final HacPyxisLaunchService LAUNCH_SERVICE = new HacPyxisLaunchService();
    /**
     * The lower half spans y 0 to 0.5 of the block and the upper half spans y 0.5 to 1, each over
     * the full x and z extent.
     */
    private static final class_265 LOWER_SHAPE = class_259.method_1081(0.0, 0.0, 0.0, 1.0, 0.5, 1.0);
    private static final class_265 UPPER_SHAPE = class_259.method_1081(0.0, 0.5, 0.0, 1.0, 1.0, 1.0);

    public PyxisBlock(class_4970.class_2251 properties) {
        super(properties);

        class_2680 defaultState = field_10647.method_11664()
                .method_11657(FACING, class_2350.field_11035)
                .method_11657(HALF, class_2760.field_12617);
        // The default state uses the half that isUpper treats as lower.
        method_9590(defaultState);
    }

    @Override
    protected void method_9515(class_2689.class_2690<class_2248, class_2680> builder) {
        builder.method_11667(FACING, HALF);
    }

    @Override
    public class_2680 method_9605(class_1750 context) {
        // Clicking the upper half of a block side places the upper slab-like half
        class_2760 half = context.method_8038() != class_2350.field_11033
                && (context.method_8038() == class_2350.field_11036
                || !(context.method_17698().field_1351 - context.method_8037().method_10264() > 0.5))
                ? class_2760.field_12617
                : class_2760.field_12619;
        return method_9564()
                .method_11657(FACING, context.method_8042())
                .method_11657(HALF, half);
    }

    @Override
    protected class_2680 method_9598(class_2680 state, class_2470 rotation) {
        // Only the facing turns; the half is kept.
        return state.method_11657(FACING, rotation.method_10503(state.method_11654(FACING)));
    }

    @Override
    protected class_2680 method_9569(class_2680 state, class_2415 mirror) {
        return state.method_26186(mirror.method_10345(state.method_11654(FACING)));
    }

    @Override
    protected class_265 method_9530(class_2680 state, class_1922 level, class_2338 pos, class_3726 context) {
        return isUpper(state) ? UPPER_SHAPE : LOWER_SHAPE;
    }

    @Override
    protected class_265 method_9549(class_2680 state, class_1922 level, class_2338 pos, class_3726 context) {
        // Collision reuses the outline shape, so entities stand on the same half-height box that
        // is drawn.
        return method_9530(state, level, pos, context);
    }

    @Override
    protected class_1269 method_55766(class_2680 state, class_1937 level, class_2338 pos, class_1657 player, class_3965 hitResult) {
        // On the client the method returns at once, so the launch logic runs only on the server.
        if (level.method_8608()) {
            return class_1269.field_5812;
        }
        // When the core is set to creative-only, a player whose ability flag is off gets no
        // launch.
        if (CORE.creativeOnly() && !player.method_31549().field_7477) {
            return class_1269.field_21466;
        }
        Optional<HacPyxisLaunchService.LaunchRequest> request = LAUNCH_FACTORY.fromBlockUse(level, pos, state, player);
        if (request.isEmpty()) {
            return class_1269.field_21466;
        }
        HacPyxisLaunchService.LaunchRequest launchRequest = request.get();
        HacPyxisLaunchService.LaunchResult result = LAUNCH_SERVICE.launch(launchRequest);
        // If the world refuses the entity, the block stays in place and no message is sent.
        if (!launchRequest.level().method_8649(result.entity())) {
            return class_1269.field_21466;
        }
        // The removed position is the request's root position, which may differ from the clicked
        // one.
        launchRequest.level().method_8650(launchRequest.rootPos(), false);
        player.method_7353(result.message(), false);
        return class_1269.field_21466;
    }

    @Override
    public void method_33614(class_1937 level, class_1657 player, class_2338 pos, class_2680 state) {
        // Sends world event 2001 with the id of a fixed, different block's default state, so the
        // break effect shown is that block's effect rather than this one's.
        level.method_8444(player, 2001, pos, class_2248.method_9507(class_2246.field_10205.method_9564()));
    }

    public static boolean isUpper(class_2680 state) {
        return state.method_11654(HALF) == class_2760.field_12619;
    }
}
