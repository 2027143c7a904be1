/*
 * Sets up the shared side of the mod at startup. It fetches the core singleton, loads or creates
 * the config and applies it to the core, and reads system properties into the core. It then
 * registers blocks, entities and network payloads.
 */
package com.example.hac_remaster;

import com.example.hac_remaster.hac.HacConfig;
import com.example.hac_remaster.hac.HacConfigData;
import com.example.hac_remaster.hac.HacCore;
import com.example.hac_remaster.network.HacPayloads;
import com.example.hac_remaster.registry.ModBlocks;
import com.example.hac_remaster.registry.ModEntities;

import net.fabricmc.api.ModInitializer;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public final class ModMain implements ModInitializer {
    public static final String MOD_ID = "hac_remaster";
    public static final Logger LOGGER = LoggerFactory.getLogger(MOD_ID);

    @Override
    public void onInitialize() {
        HacCore hacCore = HacCore.getInstance();
        HacConfigData config = HacConfig.loadOrCreate();
        HacConfig.applyTo(hacCore, config);
        // Runs after the file config has been applied, so anything set from system properties
        // lands on top of those values.
        hacCore.initializeFromSystemProperties();
        ModBlocks.initialize();
        ModEntities.initialize();
        HacPayloads.initialize();
        LOGGER.info("Starting 0.4.0-alpha.76 original-aligned rewrite");
    }
}
