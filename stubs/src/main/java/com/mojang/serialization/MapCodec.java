// Stand-in for DataFixerUpper's MapCodec: a codec for some fields of a map-shaped value.
package com.mojang.serialization;

import com.mojang.datafixers.util.Pair;
import com.mojang.serialization.codecs.RecordCodecBuilder;

import java.util.Objects;
import java.util.function.Function;

/**
 * Its encode writes straight into a map value, where DataFixerUpper's MapCodec encodes through a
 * RecordBuilder.
 */
public abstract class MapCodec<A> {
    public abstract <T> DataResult<A> decode(DynamicOps<T> ops, MapLike<T> input);

    // Adds this codec's fields to the given map value.
    public abstract <T> DataResult<T> encode(A input, DynamicOps<T> ops, T map);

    public <O> RecordCodecBuilder<O, A> forGetter(Function<O, A> getter) {
        return RecordCodecBuilder.of(getter, this);
    }

    public MapCodec<A> orElse(A value) {
        MapCodec<A> self = this;
        return new MapCodec<>() {
            public <T> DataResult<A> decode(DynamicOps<T> ops, MapLike<T> input) {
                DataResult<A> result = self.decode(ops, input);
                return result.isSuccess() ? result : DataResult.success(value);
            }

            public <T> DataResult<T> encode(A input, DynamicOps<T> ops, T map) {
                return self.encode(input, ops, map);
            }
        };
    }

    public Codec<A> codec() {
        MapCodec<A> self = this;
        return new Codec<>() {
            public <T> DataResult<T> encode(A input, DynamicOps<T> ops, T prefix) {
                return self.encode(input, ops, Objects.equals(prefix, ops.empty()) ? ops.emptyMap() : prefix);
            }

            public <T> DataResult<Pair<A, T>> decode(DynamicOps<T> ops, T input) {
                return ops.getMap(input).flatMap(map -> self.decode(ops, map)).map(a -> Pair.of(a, input));
            }
        };
    }
}
