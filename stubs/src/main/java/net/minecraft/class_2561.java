// Stand-in for Minecraft's Text, written from hac_remaster's calls; not the real thing.
package net.minecraft;

public interface class_2561 {
    /** The text as a player reads it: translated through assets/hac_remaster/lang/en_us.json with its arguments filled in. */
    String getString();

    static class_5250 method_43471(String key) { return new class_5250(key, new Object[0]); }
    static class_5250 method_43469(String key, Object... args) { return new class_5250(key, args); }
}
