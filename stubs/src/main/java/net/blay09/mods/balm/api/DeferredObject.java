// Stand-in for Balm's DeferredObject: a registered object that exists once its registry has been filled.
package net.blay09.mods.balm.api;

import java.util.function.Supplier;

import net.minecraft.resources.ResourceLocation;

public class DeferredObject<T> {
    private final ResourceLocation identifier;
    private final Supplier<T> supplier;
    private T object;

    public DeferredObject(ResourceLocation identifier, Supplier<T> supplier) {
        this.identifier = identifier;
        this.supplier = supplier;
    }

    public T resolve() {
        if (object == null) {
            object = supplier.get();
        }
        return object;
    }

    public T get() {
        if (object == null) {
            throw new IllegalStateException(identifier + " is not registered yet");
        }
        return object;
    }
}
