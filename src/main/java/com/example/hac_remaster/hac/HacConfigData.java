package com.example.hac_remaster.hac;

import java.util.List;

// Contents of config/hac_remaster.json; Gson reads and writes it field by field.
public record HacConfigData(int blockLimit, List<String> ignoredBlocks, List<String> ignoreRenderBlocks) {
    static final int DEFAULT_BLOCK_LIMIT = 2000;
    // Natural ground a craft usually stands on: never captured, so a launch leaves the ground behind.
    // Bedrock needs no entry: HacCore.isMoveable always refuses it.
    private static final List<String> DEFAULT_IGNORED_BLOCKS = List.of(
        "minecraft:stone",
        "minecraft:grass_block",
        "minecraft:dirt",
        "minecraft:sand",
        "minecraft:gravel",
        "minecraft:water");

    public static HacConfigData defaults() {
        return new HacConfigData(DEFAULT_BLOCK_LIMIT, DEFAULT_IGNORED_BLOCKS, List.of());
    }
}
