// Stand-in for Minecraft's RegistryAccess: the registries a level or server offers (here all built in).
package net.minecraft.core;

public interface RegistryAccess extends HolderLookup.Provider {
    // Registry lookups go through BuiltInRegistries, so one shared instance serves every level.
    RegistryAccess EMPTY = new RegistryAccess() {
    };
}
