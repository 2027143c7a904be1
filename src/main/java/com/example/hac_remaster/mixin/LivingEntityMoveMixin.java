/*
 * Rewrites the class_243 movement passed to method_5784 before that method runs, so moving
 * entities stop at HacCraftBodyEntity boxes instead of passing into them. Clipping runs Y first,
 * then X on the box already moved by Y, then Z on the box moved by both, each time through
 * CollisionClipUtil.clipAxis against every nearby body. Craft bodies and HacPyxisEntity instances
 * keep their movement unchanged.
 */
package com.example.hac_remaster.mixin;

import com.example.hac_remaster.entity.HacCraftBodyEntity;
import com.example.hac_remaster.entity.HacPyxisEntity;
import com.example.hac_remaster.util.CollisionClipUtil;

import java.util.List;

import net.minecraft.class_1297;
import net.minecraft.class_238;
import net.minecraft.class_243;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.ModifyVariable;

@Mixin(class_1297.class)
public abstract class LivingEntityMoveMixin {
    /**
     * ordinal 0 with argsOnly selects the first class_243 parameter, and HEAD means the rest of
     * the method only ever sees the clipped vector.
     */
    @ModifyVariable(
            method = "method_5784(Lnet/minecraft/class_1313;Lnet/minecraft/class_243;)V",
            at = @At("HEAD"),
            argsOnly = true,
            ordinal = 0
    )
    // HAC craft 본체 박스에 대해 이동 벡터를 축별로 잘라 floor/wall 벽파고들기를 막는다.
    private class_243 clipMovementAgainstCraftBodies(class_243 movement) {
        class_1297 self = (class_1297) (Object) this;

        if (self.method_7325()) {
            return movement;
        }
        // Bodies and pyxis entities are skipped, so a body is never clipped against craft bodies,
        // including its own box.
        if (self instanceof HacCraftBodyEntity || self instanceof HacPyxisEntity) {
            return movement;
        }

        // Built from the current box, the movement and a 0.1 margin, so any body the move could
        // reach falls inside the query.
        class_238 searchBox = self.method_5829().method_18804(movement).method_1014(0.1);
        List<HacCraftBodyEntity> bodies = self.method_73183()
                .method_18467(HacCraftBodyEntity.class, searchBox);
        if (bodies.isEmpty()) {
            return movement;
        }

        class_238 entityBox = self.method_5829();
        double origMy = movement.field_1351;
        double mx = movement.field_1352;
        double my = movement.field_1351;
        double mz = movement.field_1350;

        for (HacCraftBodyEntity body : bodies) {
            my = CollisionClipUtil.clipAxis(my, entityBox, body.method_5829(), 1);
        }

        // Only downward motion that a body shortened counts as a landing: origMy -0.5 clipped to
        // -0.2 gives true, while upward or unclipped motion gives false.
        boolean landedOnTop = origMy < 0.0 && my > origMy;
        class_238 movedYBox = entityBox.method_989(0.0, my, 0.0);

        for (HacCraftBodyEntity body : bodies) {
            class_238 bodyBox = body.method_5829();
            mx = CollisionClipUtil.clipAxis(mx, movedYBox, bodyBox, 0);
        }

        class_238 movedXBox = movedYBox.method_989(mx, 0.0, 0.0);
        for (HacCraftBodyEntity body : bodies) {
            class_238 bodyBox = body.method_5829();
            mz = CollisionClipUtil.clipAxis(mz, movedXBox, bodyBox, 2);
        }

        if (landedOnTop) {
            self.method_24830(true);
        }

        return new class_243(mx, my, mz);
    }
}
