/*
 * Tests the config file round trip, how HacConfig applies ids, system property overrides and the
 * HacCore.isMoveable rules. HacCore is a single shared instance and the config lives at a fixed
 * path. Fields therefore snapshot the limit, the keep time, the creative flag and copies of the
 * four block sets, keepFile saves the file bytes before each test, and restore writes all of them
 * back and clears the hac.* properties.
 */
package com.example.hac_remaster.hac;

import static org.junit.jupiter.api.Assertions.*;

import com.example.hac_remaster.HacTestGame;
import java.nio.file.Files;
import java.util.*;
import net.minecraft.*;
import org.junit.jupiter.api.*;

class HacSettingsTest {
    private final HacCore core = HacCore.getInstance();
    private final HacTestGame g = new HacTestGame();
    private final int limit = core.blockLimit(), keep = core.moveKeepTime();
    private final boolean creative = core.creativeOnly();
    /**
     * These are the live sets that core returns; the tests below clear and fill them directly, and
     * the asserts read the effect through core.
     */
    private final List<Set<class_2248>> sets = List.of(core.targetBlocks(), core.appendixBlocks(), core.ignoredBlocks(), core.ignoreRenderBlocks());
    /**
     * The copies go into new HashSets, since clearing the live sets would otherwise wipe the
     * snapshot too.
     */
    private final List<Set<class_2248>> saved = sets.stream().map(s -> (Set<class_2248>) new HashSet<>(s)).toList();
    private byte[] file;

    @BeforeEach
    void keepFile() throws Exception {
        // The field is null when no config existed before the test.
        file = Files.exists(HacConfig.CONFIG_PATH) ? Files.readAllBytes(HacConfig.CONFIG_PATH) : null;
    }

    @AfterEach
    void restore() throws Exception {
        if (file != null) Files.write(HacConfig.CONFIG_PATH, file);
        core.setBlockLimit(limit);
        core.setMoveKeepTime(keep);
        core.setCreativeOnly(creative);
        for (int i = 0; i < sets.size(); i++) {
            // The same set objects are cleared and refilled rather than replaced, because core
            // keeps handing out these instances.
            sets.get(i).clear();
            sets.get(i).addAll(saved.get(i));
        }
        // These are the four property names that systemPropertiesAddToTheSettings sets.
        for (String p : new String[] {"blockLimit", "moveKeepTime", "creativeOnly", "targetBlocks"}) System.clearProperty("hac." + p);
    }

    /**
     * Overwrites the config file with the given JSON and reloads it through the normal path.
     */
    private HacConfigData load(String json) throws Exception {
        Files.writeString(HacConfig.CONFIG_PATH, json);
        return HacConfig.loadOrCreate();
    }

    @Test
    void configFileIsWrittenWhenMissingAndBadValuesFallBackToDefaults() throws Exception {
        HacConfigData defaults = HacConfigData.defaults();
        Files.deleteIfExists(HacConfig.CONFIG_PATH);
        // A missing file gives the defaults, and the file written in its place parses back to the
        // same defaults.
        assertEquals(defaults, HacConfig.loadOrCreate());
        assertEquals(defaults, HacConfig.parseConfigData(Files.readString(HacConfig.CONFIG_PATH)));
        // Both truncated JSON and a limit of 0 yield data equal to the defaults.
        assertEquals(defaults, load("{ \"blockLimit\": "));
        assertEquals(defaults, load("{\"blockLimit\": 0}"));
        // 100001 comes back as 2000 while 100000 is kept, so 100000 is the largest limit accepted.
        assertEquals(2000, load("{\"blockLimit\": 100001, \"ignoredBlocks\": []}").blockLimit());
        assertEquals(new HacConfigData(100000, List.of("x"), List.of("y")),
            load("{\"blockLimit\": 100000, \"ignoredBlocks\": [\"x\"], \"ignoreRenderBlocks\": [\"y\"]}"));
    }

    @Test
    void applyingConfigSkipsUnknownInvalidAndAirIds() {
        // The surrounding spaces are trimmed. The unknown id, the malformed id and air are each
        // skipped, which leaves glass alone in the ignored set.
        HacConfig.applyTo(core, new HacConfigData(42, List.of(" minecraft:glass ", "minecraft:nope", "Not An Id!", "minecraft:air"),
            List.of("minecraft:oak_planks")));
        assertEquals(42, core.blockLimit());
        assertEquals(Set.of(class_2246.GLASS), core.ignoredBlocks());
        assertEquals(Set.of(class_2246.OAK_PLANKS), core.ignoreRenderBlocks());
    }

    @Test
    void systemPropertiesAddToTheSettings() {
        System.setProperty("hac.blockLimit", "77");
        System.setProperty("hac.moveKeepTime", "9");
        System.setProperty("hac.creativeOnly", "true");
        // The list is comma separated and passes through the same filtering: the spaced glass id
        // is kept, while the bad id, air and the missing block are dropped.
        System.setProperty("hac.targetBlocks", " minecraft:glass,bad id,minecraft:air,minecraft:missing");
        // Clearing first lets the assert show exactly what the property added.
        core.targetBlocks().clear();
        core.initializeFromSystemProperties();
        assertEquals(77, core.blockLimit());
        assertEquals(9, core.moveKeepTime());
        assertTrue(core.creativeOnly());
        assertEquals(Set.of(class_2246.GLASS), core.targetBlocks());
    }

    @Test
    void moveableRulesForBedrockIgnoredTargetAndAppendixBlocks() {
        class_2338 pos = new class_2338(0, 64, 0);
        class_2680 planks = class_2246.OAK_PLANKS.method_9564(), glass = class_2246.GLASS.method_9564(), water = class_2246.WATER.method_9564();
        core.targetBlocks().clear();
        core.appendixBlocks().clear();
        core.ignoredBlocks().clear();
        // With all three sets empty, planks can move, while water and air cannot.
        assertTrue(core.isMoveable(g.world, pos, planks));
        assertFalse(core.isMoveable(g.world, pos, water));
        assertFalse(core.isMoveable(g.world, pos, class_2246.field_10124.method_9564()));
        core.appendixBlocks().addAll(List.of(class_2246.WATER, class_2246.field_9987));
        assertTrue(core.isMoveable(g.world, pos, water));
        // Water can move once it is in the appendix set, but class_2246.field_9987 stays
        // unmoveable even there.
        assertFalse(core.isMoveable(g.world, pos, class_2246.field_9987.method_9564()));
        core.targetBlocks().add(class_2246.GLASS);
        assertTrue(core.isMoveable(g.world, pos, glass));
        assertTrue(core.isMoveable(g.world, pos, water));
        // Once the target set is non-empty, planks stop being moveable, while the target glass and
        // the appendix water can still move.
        assertFalse(core.isMoveable(g.world, pos, planks));
        core.ignoredBlocks().add(class_2246.GLASS);
        // The ignored set overrides the target set.
        assertFalse(core.isMoveable(g.world, pos, glass));
    }
}
