// Stand-in for Balm's BalmHooks: loader-specific lookups (persistent entity data, the running server).
package net.blay09.mods.balm.api;

import net.minecraft.nbt.CompoundTag;
import net.minecraft.server.MinecraftServer;
import net.minecraft.world.entity.Entity;
import net.neoforged.neoforge.server.ServerLifecycleHooks;

public class BalmHooks {
    public CompoundTag getPersistentData(Entity entity) {
        return entity.getPersistentData();
    }

    public MinecraftServer getServer() {
        return ServerLifecycleHooks.getCurrentServer();
    }
}
