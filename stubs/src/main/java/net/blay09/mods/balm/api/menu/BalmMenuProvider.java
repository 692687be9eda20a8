// Stand-in for Balm's BalmMenuProvider: a menu provider that also sends opening data to the client.
package net.blay09.mods.balm.api.menu;

import net.minecraft.network.RegistryFriendlyByteBuf;
import net.minecraft.network.codec.StreamCodec;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.MenuProvider;

public interface BalmMenuProvider<T> extends MenuProvider {
    T getScreenOpeningData(ServerPlayer serverPlayer);

    StreamCodec<RegistryFriendlyByteBuf, T> getScreenStreamCodec();
}
