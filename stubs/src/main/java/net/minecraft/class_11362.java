// Stand-in for Minecraft's NbtWriteView, written from hac_remaster's calls; not the real thing.
package net.minecraft;

import com.mojang.serialization.Codec;

public final class class_11362 implements class_11372 {
    private final class_8942 reporter;
    private final class_2487 nbt = new class_2487();

    private class_11362(class_8942 reporter) { this.reporter = reporter; }

    /**
     * The registries argument is ignored; codecs encode with plain NBT ops rather than the game's
     * registry-aware ones.
     */
    public static class_11362 method_71459(class_8942 reporter, class_5455 registries) { return new class_11362(reporter); }

    public class_2487 method_71475() { return nbt; }

    @Override public void method_71465(String key, int value) { nbt.method_10569(key, value); }
    @Override public void method_71469(String key, String value) { nbt.method_10582(key, value); }
    @Override public void method_71472(String key, boolean value) { nbt.method_10556(key, value); }

    @Override public <T> void method_71468(String key, Codec<T> codec, T value) {
        var result = codec.encodeStart(class_2509.field_11560, value);
        result.result().ifPresent(element -> nbt.method_10566(key, element));
        result.errorMessage().ifPresent(message -> reporter.report("Failed to write " + key + ": " + message));
    }
}
