// Stand-in for Kuma's ManagedKeyMapping: a key mapping with its binding, context and world handler, made by its builder.
package net.blay09.mods.kuma.api;

import java.util.function.Predicate;

public class ManagedKeyMapping {
    InputBinding binding;
    KeyConflictContext context = KeyConflictContext.UNIVERSAL;
    Predicate<WorldInputEvent> worldHandler;

    public static class Builder {
        private final ManagedKeyMapping mapping = new ManagedKeyMapping();

        public Builder withDefault(InputBinding binding) {
            mapping.binding = binding;
            return this;
        }

        public Builder withContext(KeyConflictContext context) {
            mapping.context = context;
            return this;
        }

        public Builder handleWorldInput(Predicate<WorldInputEvent> handler) {
            mapping.worldHandler = handler;
            return this;
        }

        public ManagedKeyMapping build() {
            Kuma.MAPPINGS.add(mapping);
            return mapping;
        }
    }
}
