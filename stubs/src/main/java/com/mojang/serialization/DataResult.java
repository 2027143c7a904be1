// Stand-in for Mojang DataFixerUpper's DataResult, written from hac_remaster's calls; not the real thing.
package com.mojang.serialization;

import java.util.Optional;
import java.util.function.Function;
import java.util.function.Supplier;

/**
 * Errors here carry no partial result, unlike DataFixerUpper's DataResult, whose errors may hold
 * one.
 */
public final class DataResult<R> {
    private final R value;
    private final Supplier<String> error;

    private DataResult(R value, Supplier<String> error) { this.value = value; this.error = error; }

    public static <R> DataResult<R> success(R value) { return new DataResult<>(value, null); }
    public static <R> DataResult<R> error(Supplier<String> message) { return new DataResult<>(null, message); }

    public Optional<R> result() { return error == null ? Optional.ofNullable(value) : Optional.empty(); }
    public Optional<String> errorMessage() { return error == null ? Optional.empty() : Optional.of(error.get()); }
    public boolean isSuccess() { return error == null; }
    public <T> DataResult<T> map(Function<? super R, ? extends T> f) { return error == null ? success(f.apply(value)) : error(error); }
    public <T> DataResult<T> flatMap(Function<? super R, DataResult<T>> f) { return error == null ? f.apply(value) : error(error); }

    @Override public String toString() { return error == null ? "DataResult.Success[" + value + "]" : "DataResult.Error['" + error.get() + "']"; }
}
