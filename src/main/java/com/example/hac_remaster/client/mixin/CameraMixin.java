/*
 * Injects at the head of class_4184's method_19318 and, whenever HacCameraController reports a
 * positive distance, returns that distance in place of the method's own result.
 */
package com.example.hac_remaster.client.mixin;

import com.example.hac_remaster.client.input.HacCameraController;

import net.fabricmc.api.EnvType;
import net.fabricmc.api.Environment;
import net.minecraft.class_4184;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfoReturnable;

@Environment(EnvType.CLIENT)
@Mixin(class_4184.class)
public abstract class CameraMixin {

    @Inject(method = "method_19318(F)F", at = @At("HEAD"), cancellable = true)
    private void hacRemaster$overrideMaxZoom(float distance, CallbackInfoReturnable<Float> cir) {
        float cameraDistance = HacCameraController.getInstance().getDistance();
        // Zero or negative means no override, so the callback stays uncancelled and method_19318
        // runs normally; for example 6.5 is returned as is, while 0.0 falls through.
        if (cameraDistance > 0.0f) {
            cir.setReturnValue(cameraDistance);
        }
    }
}
