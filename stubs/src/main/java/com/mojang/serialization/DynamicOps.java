// Stand-in for Mojang DataFixerUpper's DynamicOps, written from hac_remaster's calls; not the real thing.
package com.mojang.serialization;

import java.util.stream.Stream;

/** A data format the codecs read and write (here only NBT uses it). */
public interface DynamicOps<T> {
    T createString(String value);
    T createByte(byte value);
    T createInt(int value);
    T emptyMap();
    DataResult<T> mergeToMap(T map, T key, T value);
    DataResult<T> get(T input, String key);
    T createList(Stream<T> input);
    DataResult<Stream<T>> getStream(T input);
    DataResult<String> getStringValue(T input);
    DataResult<Number> getNumberValue(T input);
    <U> U convertTo(DynamicOps<U> outOps, T input);
}
