// Stand-in for Minecraft's DataComponentPatch: changes to an item's default components (always empty here).
package net.minecraft.core.component;

import com.mojang.datafixers.util.Pair;
import com.mojang.serialization.Codec;
import com.mojang.serialization.DataResult;
import com.mojang.serialization.DynamicOps;

public final class DataComponentPatch {
    public static final DataComponentPatch EMPTY = new DataComponentPatch();

    // No component types exist, so the patch is an empty map and any entry is an unknown type.
    public static final Codec<DataComponentPatch> CODEC = new Codec<>() {
        public <T> DataResult<T> encode(DataComponentPatch input, DynamicOps<T> ops, T prefix) {
            return DataResult.success(ops.emptyMap());
        }

        public <T> DataResult<Pair<DataComponentPatch, T>> decode(DynamicOps<T> ops, T input) {
            return ops.getMap(input).flatMap(map -> map.entries().findFirst()
                    .<DataResult<Pair<DataComponentPatch, T>>>map(e -> DataResult.error(() -> "Unknown component type: " + e.getFirst()))
                    .orElse(DataResult.success(Pair.of(EMPTY, input))));
        }
    };

    private DataComponentPatch() {
    }

    @Override
    public String toString() {
        return "{}";
    }
}
