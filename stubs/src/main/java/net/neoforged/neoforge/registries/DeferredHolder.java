// Stand-in for NeoForge's DeferredHolder: a named registry entry, looked up once the registry holds it.
package net.neoforged.neoforge.registries;

import java.util.function.Supplier;

import net.minecraft.core.Holder;
import net.minecraft.core.Registry;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.resources.ResourceKey;
import net.minecraft.resources.ResourceLocation;

public class DeferredHolder<R, T extends R> implements Holder<R>, Supplier<T> {
    private final ResourceKey<? extends Registry<R>> registryKey;
    private final ResourceLocation id;

    protected DeferredHolder(ResourceKey<? extends Registry<R>> registryKey, ResourceLocation id) {
        this.registryKey = registryKey;
        this.id = id;
    }

    public static <R, T extends R> DeferredHolder<R, T> create(ResourceKey<? extends Registry<R>> registryKey, ResourceLocation valueName) {
        return new DeferredHolder<>(registryKey, valueName);
    }

    public ResourceLocation getId() {
        return id;
    }

    @Override
    @SuppressWarnings("unchecked")
    public R value() {
        // Looks the value up again on every call, where NeoForge binds the holder once and keeps
        // it.
        Registry<R> registry = (Registry<R>) (Registry<?>) BuiltInRegistries.REGISTRY.get(registryKey.location());
        if (registry == null || !registry.containsKey(id)) {
            throw new NullPointerException("Trying to access unbound value: " + id);
        }
        return registry.get(id);
    }

    @Override
    @SuppressWarnings("unchecked")
    public T get() {
        return (T) value();
    }
}
