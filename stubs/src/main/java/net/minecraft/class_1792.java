// Stand-in for Minecraft's Item, written from hac_remaster's calls; not the real thing.
package net.minecraft;

public class class_1792 implements class_1935 {
    final class_1793 settings;

    /**
     * Stores the settings without checking them, unlike Minecraft's Item, which fails when the
     * settings carry no registry key.
     */
    public class_1792(class_1793 settings) { this.settings = settings; }

    @Override public class_1792 method_8389() { return this; }

    @Override public String toString() { return String.valueOf(class_7923.field_41178.method_10221(this)); }

    public static class class_1793 {
        class_5321<class_1792> registryKey;
        boolean blockPrefixedTranslationKey;

        public class_1793() { }

        public class_1793 method_63686(class_5321<class_1792> key) { registryKey = key; return this; }
        public class_1793 method_63685() { blockPrefixedTranslationKey = true; return this; }
    }
}
