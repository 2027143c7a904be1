// Stand-in for Minecraft's ReadView, written from hac_remaster's calls; not the real thing.
package net.minecraft;

import com.mojang.serialization.Codec;

import java.util.Optional;

public interface class_11368 {
    int method_71424(String key, int fallback);
    String method_71428(String key, String fallback);
    boolean method_71433(String key, boolean fallback);
    <T> Optional<T> method_71426(String key, Codec<T> codec);
}
