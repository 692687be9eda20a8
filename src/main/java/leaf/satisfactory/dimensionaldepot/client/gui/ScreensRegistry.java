/*
 * Binds the depot container menu type to the DepotContainerScreen constructor; the menu type is
 * passed as a supplier, so it is looked up later.
 */
package leaf.satisfactory.dimensionaldepot.client.gui;

import leaf.satisfactory.dimensionaldepot.client.gui.depot.container.DepotContainerScreen;
import leaf.satisfactory.dimensionaldepot.common.registries.MenusRegistry;

import net.blay09.mods.balm.api.client.screen.BalmScreens;

public class ScreensRegistry {
    public static void initialize(BalmScreens screens) {
        screens.registerScreen(MenusRegistry.depotContainerMenu::get, DepotContainerScreen::new);
    }
}
