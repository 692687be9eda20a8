// Stand-in for NeoForge's DataComponentUtil: encodes a stack with a codec, naming the stack if it fails.
package net.neoforged.neoforge.common.util;

import com.mojang.serialization.Codec;

import net.minecraft.core.HolderLookup;
import net.minecraft.nbt.NbtOps;
import net.minecraft.nbt.Tag;

public class DataComponentUtil {
    public static <T> Tag wrapEncodingExceptions(T componentHolder, Codec<T> codec, HolderLookup.Provider provider, Tag tag) {
        try {
            return codec.encode(componentHolder, provider.createSerializationContext(NbtOps.INSTANCE), tag).getOrThrow();
        } catch (Exception e) {
            throw new IllegalStateException("Error saving [" + componentHolder + "]", e);
        }
    }
}
