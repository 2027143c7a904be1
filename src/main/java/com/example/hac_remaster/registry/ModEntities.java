/*
 * Registers three entity types as static fields. Each is built the same way, with its own id and
 * constructor, the category class_1311.field_17715 and the value 512 passed to method_27299.
 * Registration runs when the class is initialized. Calling the empty initialize method forces that
 * step at a point the caller chooses.
 */
package com.example.hac_remaster.registry;

import com.example.hac_remaster.entity.HacCraftBodyEntity;
import com.example.hac_remaster.entity.HacMobMatEntity;
import com.example.hac_remaster.entity.HacPyxisEntity;

import net.minecraft.class_1299;
import net.minecraft.class_1311;
import net.minecraft.class_2378;
import net.minecraft.class_2960;
import net.minecraft.class_5321;
import net.minecraft.class_7923;

public final class ModEntities {
    /**
     * All three ids share the hac_remaster namespace, and each registry key below must be built
     * from the same id as its registration.
     */
    public static final class_2960 HAC_PYXIS_ID = class_2960.method_60655("hac_remaster", "hac_pyxis");
    public static final class_2960 HAC_CRAFT_BODY_ID = class_2960.method_60655("hac_remaster", "hac_craft_body");
    public static final class_2960 HAC_MOB_MAT_ID = class_2960.method_60655("hac_remaster", "hac_mob_mat");

    public static final class_1299<HacPyxisEntity> HAC_PYXIS = class_2378.method_10230(
            class_7923.field_41177,
            HAC_PYXIS_ID,
            class_1299.class_1300.method_5903(HacPyxisEntity::new, class_1311.field_17715)
                    .method_17687(1.5F, 1.5F)
                    .method_27299(512)
                    .method_5905(class_5321.method_29179(class_7923.field_41177.method_46765(), HAC_PYXIS_ID))
    );

    public static final class_1299<HacCraftBodyEntity> HAC_CRAFT_BODY = class_2378.method_10230(
            class_7923.field_41177,
            HAC_CRAFT_BODY_ID,
            class_1299.class_1300.method_5903(HacCraftBodyEntity::new, class_1311.field_17715)
                    .method_17687(1.0F, 1.0F)
                    .method_27299(512)
                    .method_5905(class_5321.method_29179(class_7923.field_41177.method_46765(), HAC_CRAFT_BODY_ID))
    );

    public static final class_1299<HacMobMatEntity> HAC_MOB_MAT = class_2378.method_10230(
            class_7923.field_41177,
            HAC_MOB_MAT_ID,
            class_1299.class_1300.method_5903(HacMobMatEntity::new, class_1311.field_17715)
                    .method_17687(0.5F, 0.0625F)
                    .method_27299(512)
                    .method_5905(class_5321.method_29179(class_7923.field_41177.method_46765(), HAC_MOB_MAT_ID))
    );

    private ModEntities() {
    }

    /**
     * This is left empty, since the fields above do all the work when the class loads.
     */
    public static void initialize() {
    }
}
