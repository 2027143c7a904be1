// Stand-in for Minecraft's WriteView, written from hac_remaster's calls; not the real thing.
package net.minecraft;

import com.mojang.serialization.Codec;

public interface class_11372 {
    void method_71465(String key, int value);
    void method_71469(String key, String value);
    void method_71472(String key, boolean value);
    <T> void method_71468(String key, Codec<T> codec, T value);
}
