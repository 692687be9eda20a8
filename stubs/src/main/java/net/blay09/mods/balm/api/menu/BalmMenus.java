// Stand-in for Balm's BalmMenus: registers menu types whose client menu is built from the server's opening data.
package net.blay09.mods.balm.api.menu;

import net.blay09.mods.balm.api.DeferredObject;
import net.blay09.mods.balm.api.network.BalmNetworking;
import net.minecraft.core.registries.Registries;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.flag.FeatureFlagSet;
import net.minecraft.world.inventory.AbstractContainerMenu;
import net.minecraft.world.inventory.MenuType;
import net.neoforged.bus.api.IEventBus;
import net.neoforged.neoforge.registries.RegisterEvent;

public class BalmMenus {
    private final IEventBus modBus;

    public BalmMenus(IEventBus modBus) {
        this.modBus = modBus;
    }

    // The client side decodes the opening data that BalmNetworking.openGui received with the menu.
    public <T extends AbstractContainerMenu, P> DeferredObject<MenuType<T>> registerMenu(ResourceLocation identifier, BalmMenuFactory<T, P> factory) {
        DeferredObject<MenuType<T>> object = new DeferredObject<>(identifier, () -> new MenuType<>(
                (windowId, inventory) -> factory.create(windowId, inventory, factory.getStreamCodec().decode(BalmNetworking.openingData)),
                FeatureFlagSet.of()));
        modBus.addListener(RegisterEvent.class, event -> event.register(Registries.MENU, identifier, object::resolve));
        return object;
    }
}
