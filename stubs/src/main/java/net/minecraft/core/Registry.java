// Stand-in for Minecraft's Registry: values by id and ids by value, with name codecs.
package net.minecraft.core;

import com.mojang.serialization.Codec;
import com.mojang.serialization.DataResult;

import net.minecraft.resources.ResourceKey;
import net.minecraft.resources.ResourceLocation;

public interface Registry<T> extends Iterable<T> {
    T get(ResourceLocation name);

    ResourceLocation getKey(T value);

    boolean containsKey(ResourceLocation name);

    Holder<T> wrapAsHolder(T value);

    ResourceKey<? extends Registry<T>> key();

    default Codec<T> byNameCodec() {
        return ResourceLocation.CODEC.comapFlatMap(name -> containsKey(name)
                ? DataResult.success(get(name))
                : DataResult.error(() -> "Unknown registry key in " + key() + ": " + name), this::getKey);
    }

    default Codec<Holder<T>> holderByNameCodec() {
        return byNameCodec().xmap(this::wrapAsHolder, Holder::value);
    }

    static <V, T extends V> T register(Registry<V> registry, ResourceLocation name, T value) {
        ((MappedRegistry<V>) registry).register(name, value);
        return value;
    }
}
