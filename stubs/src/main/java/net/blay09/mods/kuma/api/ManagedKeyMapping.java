// Stand-in for Kuma's ManagedKeyMapping: a named key mapping with its binding, context and handler, made by its builder.
package net.blay09.mods.kuma.api;

import java.util.function.Predicate;

import net.minecraft.resources.ResourceLocation;

public class ManagedKeyMapping {
    final ResourceLocation id;
    final InputBinding binding;
    final KeyConflictContext context;
    final Predicate<WorldInputEvent> worldHandler;

    private ManagedKeyMapping(Builder builder) {
        this.id = builder.id;
        this.binding = builder.binding;
        this.context = builder.context;
        this.worldHandler = builder.worldHandler;
    }

    public static class Builder {
        private final ResourceLocation id;
        private InputBinding binding;
        private KeyConflictContext context = KeyConflictContext.UNIVERSAL;
        private Predicate<WorldInputEvent> worldHandler;

        Builder(ResourceLocation id) {
            this.id = id;
        }

        public Builder withDefault(InputBinding binding) {
            this.binding = binding;
            return this;
        }

        public Builder withContext(KeyConflictContext context) {
            this.context = context;
            return this;
        }

        // The handler returns true when it used the input.
        public Builder handleWorldInput(Predicate<WorldInputEvent> handler) {
            this.worldHandler = handler;
            return this;
        }

        public ManagedKeyMapping build() {
            ManagedKeyMapping mapping = new ManagedKeyMapping(this);
            Kuma.MAPPINGS.add(mapping);
            return mapping;
        }
    }
}
