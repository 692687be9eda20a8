// Stand-in for Balm's BalmScreens: ties a menu type to its screen once menu screens are registered.
package net.blay09.mods.balm.api.client.screen;

import java.util.function.Supplier;

import net.minecraft.client.gui.screens.MenuScreens;
import net.minecraft.client.gui.screens.Screen;
import net.minecraft.client.gui.screens.inventory.MenuAccess;
import net.minecraft.world.inventory.AbstractContainerMenu;
import net.minecraft.world.inventory.MenuType;
import net.neoforged.bus.api.IEventBus;
import net.neoforged.neoforge.client.event.RegisterMenuScreensEvent;

public class BalmScreens {
    private final IEventBus modBus;

    public BalmScreens(IEventBus modBus) {
        this.modBus = modBus;
    }

    public <T extends AbstractContainerMenu, S extends Screen & MenuAccess<T>> void registerScreen(Supplier<MenuType<? extends T>> type, MenuScreens.ScreenConstructor<T, S> screenFactory) {
        modBus.addListener(RegisterMenuScreensEvent.class, event -> event.register(type.get(), screenFactory));
    }
}
