/*
 * Wires up the client-only parts at startup: renderers for the three mod entities, client payload
 * handlers, imitator sync, key bindings and the pilot view tracker.
 */
package com.example.hac_remaster;

import com.example.hac_remaster.client.input.HacKeyBindings;
import com.example.hac_remaster.client.input.HacPilotViewTracker;
import com.example.hac_remaster.client.network.HacClientImitatorSync;
import com.example.hac_remaster.client.network.HacClientPayloads;
import com.example.hac_remaster.client.render.HacInvisibleEntityRenderer;
import com.example.hac_remaster.client.render.HacPyxisEntityRenderer;
import com.example.hac_remaster.registry.ModEntities;

import net.fabricmc.api.ClientModInitializer;
import net.fabricmc.api.EnvType;
import net.fabricmc.api.Environment;
import net.fabricmc.fabric.api.client.rendering.v1.EntityRendererRegistry;

@Environment(EnvType.CLIENT)
public final class ModMainClient implements ClientModInitializer {
    @Override
    public void onInitializeClient() {
        EntityRendererRegistry.register(ModEntities.HAC_PYXIS, HacPyxisEntityRenderer::new);
        // The craft body and the mob mat share one renderer class, each registered with its own
        // constructor reference, while the pyxis entity gets its own renderer.
        EntityRendererRegistry.register(ModEntities.HAC_CRAFT_BODY, HacInvisibleEntityRenderer::new);
        EntityRendererRegistry.register(ModEntities.HAC_MOB_MAT, HacInvisibleEntityRenderer::new);
        HacClientPayloads.initialize();
        HacClientImitatorSync.initialize();
        HacKeyBindings.initialize();
        // The tracker is a singleton, so this call sets up the one shared instance.
        HacPilotViewTracker.getInstance().initialize();
    }
}
