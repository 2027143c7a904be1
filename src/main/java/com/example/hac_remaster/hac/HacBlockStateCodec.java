/*
 * Converts a block state to and from two strings: a namespaced block id and a semicolon-separated
 * list of name=value property pairs. decode looks the id up in the block registry, falls back to
 * air when the id is malformed or unregistered, and applies each usable pair to that block's
 * default state. The two encode methods produce the strings that decode reads back.
 */
package com.example.hac_remaster.hac;

import net.minecraft.class_2246;
import net.minecraft.class_2248;
import net.minecraft.class_2680;
import net.minecraft.class_2769;
import net.minecraft.class_2960;
import net.minecraft.class_7923;

public final class HacBlockStateCodec {

    private HacBlockStateCodec() {}

    /**
     * Pairs are applied in order, so a repeated name ends with its last value. Unknown property
     * names and values that fail to parse leave the state as it was. properties must be non-null.
     */
    public static class_2680 decode(String blockId, String properties) {
        class_2960 id = class_2960.method_12829(blockId);
        class_2248 block = id == null
            ? class_2246.field_10124
            : class_7923.field_41175.method_17966(id).orElse(class_2246.field_10124);
        class_2680 state = block.method_9564();

        if (properties.isEmpty()) {
            return state;
        }

        for (String entry : properties.split(";")) {
            if (entry.isEmpty()) continue;
            int separator = entry.indexOf('=');
            // Rejects entries with no '=' (index -1), an empty name such as "=a" (index 0), and an
            // empty value such as "half=", where the index 4 equals length-1.
            if (separator <= 0 || separator >= entry.length() - 1) continue;

            String propertyName = entry.substring(0, separator);
            String propertyValue = entry.substring(separator + 1);
            class_2769<?> property = block.method_9595().method_11663(propertyName);
            if (property == null) continue;

            state = applyProperty(state, property, propertyValue);
        }

        return state;
    }

    public static String encodeBlockId(class_2680 state) {
        return class_7923.field_41175.method_10221(state.method_26204()).toString();
    }

    /**
     * A block with no properties yields an empty string, which decode treats as the default state.
     */
    public static String encodeProperties(class_2680 state) {
        StringBuilder builder = new StringBuilder();
        for (class_2769<?> property : state.method_28501()) {
            if (builder.length() > 0) {
                builder.append(';');
            }
            builder.append(property.method_11899())
                .append('=')
                .append(propertyValueName(state, property));
        }
        return builder.toString();
    }

    /**
     * The type parameter ties the parsed value to the property's own type so the state's property
     * setter accepts it.
     */
    private static <T extends Comparable<T>> class_2680 applyProperty(class_2680 state, class_2769<T> property, String propertyValue) {
        return property.method_11900(propertyValue)
            .map(value -> state.method_11657(property, value))
            .orElse(state);
    }

    private static <T extends Comparable<T>> String propertyValueName(class_2680 state, class_2769<T> property) {
        return property.method_11901(state.method_11654(property));
    }
}
