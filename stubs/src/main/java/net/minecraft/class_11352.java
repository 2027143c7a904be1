// Stand-in for Minecraft's NbtReadView, written from hac_remaster's calls; not the real thing.
package net.minecraft;

import com.mojang.serialization.Codec;

import java.util.Optional;

public final class class_11352 implements class_11368 {
    private final class_8942 reporter;
    private final class_2487 nbt;

    private class_11352(class_8942 reporter, class_2487 nbt) { this.reporter = reporter; this.nbt = nbt; }

    /**
     * The registries argument is ignored and codecs below parse with plain NBT ops, where the
     * game's read view parses with registry-aware ops.
     */
    public static class_11368 method_71417(class_8942 reporter, class_5455 registries, class_2487 nbt) { return new class_11352(reporter, nbt); }

    /** The compound this view reads (host-only). */
    public class_2487 nbt() { return nbt; }

    @Override public int method_71424(String key, int fallback) { return nbt.method_68083(key, fallback); }
    @Override public String method_71428(String key, String fallback) { return nbt.method_68564(key, fallback); }
    @Override public boolean method_71433(String key, boolean fallback) { return nbt.method_68566(key, fallback); }

    @Override public <T> Optional<T> method_71426(String key, Codec<T> codec) {
        class_2520 element = nbt.method_10580(key);
        if (element == null) return Optional.empty();
        var result = codec.parse(class_2509.field_11560, element);
        result.errorMessage().ifPresent(message -> reporter.report("Failed to read " + key + ": " + message));
        return result.result();
    }
}
