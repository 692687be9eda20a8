// Stand-in for Balm's BalmMenuFactory: builds a menu on the client from the data the server sent.
package net.blay09.mods.balm.api.menu;

import net.minecraft.network.RegistryFriendlyByteBuf;
import net.minecraft.network.codec.StreamCodec;
import net.minecraft.world.entity.player.Inventory;
import net.minecraft.world.inventory.AbstractContainerMenu;

public interface BalmMenuFactory<T extends AbstractContainerMenu, P> {
    T create(int windowId, Inventory inventory, P data);

    StreamCodec<RegistryFriendlyByteBuf, P> getStreamCodec();
}
