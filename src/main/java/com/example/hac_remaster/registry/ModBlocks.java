/*
 * Registers the pyxis block under the id hac_remaster:pyxis as soon as the class loads. Calling
 * initialize then registers a matching item in a second registry and adds that item to an item
 * group through Fabric's ItemGroupEvents. The block, its item and both registry keys all use the
 * one PYXIS_ID.
 */
package com.example.hac_remaster.registry;

import com.example.hac_remaster.block.PyxisBlock;

import net.fabricmc.fabric.api.itemgroup.v1.ItemGroupEvents;
import net.minecraft.class_1747;
import net.minecraft.class_1792;
import net.minecraft.class_2248;
import net.minecraft.class_2378;
import net.minecraft.class_2498;
import net.minecraft.class_2960;
import net.minecraft.class_4970;
import net.minecraft.class_5321;
import net.minecraft.class_7706;
import net.minecraft.class_7923;

/**
 * HAC Remaster blocks and their block items.
 */
public final class ModBlocks {
    public static final class_2960 PYXIS_ID = class_2960.method_60655("hac_remaster", "pyxis");

    /**
     * This runs during class initialization, so PYXIS is already registered before initialize
     * builds the item that wraps it.
     */
    public static final class_2248 PYXIS = class_2378.method_10230(
            class_7923.field_41175,
            PYXIS_ID,
            new PyxisBlock(class_4970.class_2251.method_9637()
                    .method_63500(class_5321.method_29179(class_7923.field_41175.method_46765(), PYXIS_ID))
                    .method_9629(0.5F, 6.0F)
                    .method_9626(class_2498.field_11544)
                    .method_26236((state, level, pos) -> true))
    );

    private ModBlocks() {
    }

    public static void initialize() {
        // Each call registers a new item instance under the same id as the block.
        class_2378.method_10230(
                class_7923.field_41178,
                PYXIS_ID,
                new class_1747(PYXIS, new class_1792.class_1793()
                        .method_63686(class_5321.method_29179(class_7923.field_41178.method_46765(), PYXIS_ID))
                        .method_63685())
        );
        // The listener adds whatever PYXIS.method_8389() returns each time the event fires.
        ItemGroupEvents.modifyEntriesEvent(class_7706.field_41060)
                .register(entries -> entries.method_45421(PYXIS.method_8389()));
    }
}
