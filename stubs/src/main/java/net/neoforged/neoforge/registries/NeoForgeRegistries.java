// Stand-in for NeoForge's NeoForgeRegistries: NeoForge's own registries (here only attachment types).
package net.neoforged.neoforge.registries;

import com.mojang.serialization.Lifecycle;

import net.minecraft.core.MappedRegistry;
import net.minecraft.core.Registry;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.resources.ResourceKey;
import net.minecraft.resources.ResourceLocation;
import net.neoforged.neoforge.attachment.AttachmentType;

public class NeoForgeRegistries {
    /**
     * Added to the root registry on class load, not through NeoForge's registry-creation event.
     */
    public static final Registry<AttachmentType<?>> ATTACHMENT_TYPES = Registry.register(BuiltInRegistries.REGISTRY,
            Keys.ATTACHMENT_TYPES.location(), new MappedRegistry<>(Keys.ATTACHMENT_TYPES, Lifecycle.stable()));

    public static final class Keys {
        public static final ResourceKey<Registry<AttachmentType<?>>> ATTACHMENT_TYPES =
                ResourceKey.createRegistryKey(ResourceLocation.fromNamespaceAndPath("neoforge", "attachment_types"));
    }
}
