/*
 * Loads the hac_remaster.json configuration with Gson, writing defaults on first run, and pushes
 * the values into a HacCore. loadOrCreate returns defaults on any read or parse failure. Otherwise
 * validate fills in null lists and resets an out-of-range blockLimit. applyTo then resolves the id
 * strings into registry blocks and hands the resulting sets to the core.
 */
package com.example.hac_remaster.hac;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;

import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import net.minecraft.class_2246;
import net.minecraft.class_2248;
import net.minecraft.class_2960;
import net.minecraft.class_7923;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public final class HacConfig {
    private static final Logger LOGGER = LoggerFactory.getLogger(HacConfig.class);
    /**
     * Relative path, resolved against the process working directory.
     */
    static final Path CONFIG_PATH = Path.of("config", "hac_remaster.json");
    private static final Gson GSON = new GsonBuilder().setPrettyPrinting().create();

    private HacConfig() {
    }

    /**
     * When the file is absent, defaults are written and returned; a failed write is only logged.
     * Gson yields null for an empty file, which takes the parse-failure branch and returns
     * defaults.
     */
    public static HacConfigData loadOrCreate() {
        HacConfigData defaults = HacConfigData.defaults();
        try {
            if (Files.notExists(CONFIG_PATH)) {
                writeConfig(defaults);
                LOGGER.info("[HacConfig] Created default config at {}", CONFIG_PATH);
                return defaults;
            }

            String json = Files.readString(CONFIG_PATH);
            HacConfigData result = parseConfigData(json);
            if (result == null) {
                LOGGER.warn("[HacConfig] Failed to parse config at {}, using defaults", CONFIG_PATH);
                return defaults;
            }
            return validate(result);
        } catch (Exception exception) {
            LOGGER.warn("[HacConfig] Failed to load config at {}, using defaults", CONFIG_PATH, exception);
            return defaults;
        }
    }

    /**
     * JSONをHacConfigDataにデシリアライズする。
     * パースに失敗した場合はnullを返す。
     */
    static HacConfigData parseConfigData(String json) {
        try {
            return GSON.fromJson(json, HacConfigData.class);
        } catch (Exception exception) {
            return null;
        }
    }

    /**
     * 読み込んだデータを検証し、不正な値をデフォルトで補完する。
     */
    static HacConfigData validate(HacConfigData raw) {
        int blockLimit = raw.blockLimit();
        // A missing ignoredBlocks list falls back to the default list, while a missing
        // ignoreRenderBlocks list becomes empty.
        List<String> ignoredBlocks = raw.ignoredBlocks() != null
            ? raw.ignoredBlocks()
            : HacConfigData.defaults().ignoredBlocks();
        List<String> ignoreRenderBlocks = raw.ignoreRenderBlocks() != null
            ? raw.ignoreRenderBlocks()
            : List.of();

        // Accepts 1 to 100000 inclusive; for example, 0 or 150000 is replaced by the default.
        if (blockLimit < 1 || blockLimit > 100_000) {
            LOGGER.warn("[HacConfig] blockLimit {} is out of range, resetting to {}", blockLimit, HacConfigData.DEFAULT_BLOCK_LIMIT);
            blockLimit = HacConfigData.DEFAULT_BLOCK_LIMIT;
        }

        return new HacConfigData(blockLimit, ignoredBlocks, ignoreRenderBlocks);
    }

    public static void applyTo(HacCore core, HacConfigData data) {
        core.setBlockLimit(data.blockLimit());
        core.replaceIgnoredBlocks(resolveBlocks("[HacConfig] ignoredBlocks", data.ignoredBlocks()));
        // An empty render-ignore list leaves the core's current set untouched, whereas
        // ignoredBlocks is always replaced, even with an empty set.
        if (!data.ignoreRenderBlocks().isEmpty()) {
            core.replaceIgnoreRenderBlocks(resolveBlocks("[HacConfig] ignoreRenderBlocks", data.ignoreRenderBlocks()));
        }
    }

    /**
     * Each id is trimmed before parsing. Malformed, unregistered or air ids are logged with their
     * untrimmed text and skipped, and duplicates collapse in the set.
     */
    private static Set<class_2248> resolveBlocks(String logTag, List<String> ids) {
        Set<class_2248> blocks = new HashSet<>();
        for (String id : ids) {
            class_2960 identifier = class_2960.method_12829(id.trim());
            if (identifier == null) {
                LOGGER.warn("{} Invalid block id '{}'", logTag, id);
                continue;
            }

            class_2248 block = class_7923.field_41175.method_17966(identifier).orElse(null);
            if (block == null || block == class_2246.field_10124) {
                LOGGER.warn("{} Unknown or air block '{}'", logTag, id);
                continue;
            }
            blocks.add(block);
        }
        return blocks;
    }

    /**
     * Creates the config directory first; an IOException is logged rather than thrown, so
     * loadOrCreate still returns its defaults.
     */
    private static void writeConfig(HacConfigData data) {
        try {
            Path parent = CONFIG_PATH.getParent();
            if (parent != null) {
                Files.createDirectories(parent);
            }
            Files.writeString(CONFIG_PATH, GSON.toJson(data));
        } catch (IOException exception) {
            LOGGER.warn("[HacConfig] Failed to write config at {}", CONFIG_PATH, exception);
        }
    }
}
