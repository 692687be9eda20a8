/*
 * Drives a depot panel drawn beside container screens on the client. Balm screen events, plus the
 * scroll event on the NeoForge bus, all route to one shared static panel. Screen initialisation
 * creates or clears that panel, and the mouse, key, scroll and background-draw handlers forward to
 * it only while it exists. When the panel reports a scroll or key press as consumed, the handler
 * cancels the event so the screen underneath does not also act on it. initialize must run once
 * before any of this takes effect.
 */
package leaf.satisfactory.dimensionaldepot.client;

import leaf.satisfactory.dimensionaldepot.client.gui.depot.component.DimensionalDepotComponent;

import net.blay09.mods.balm.api.Balm;
import net.blay09.mods.balm.api.event.client.screen.ContainerScreenDrawEvent;
import net.blay09.mods.balm.api.event.client.screen.ScreenInitEvent;
import net.blay09.mods.balm.api.event.client.screen.ScreenKeyEvent;
import net.blay09.mods.balm.api.event.client.screen.ScreenMouseEvent;
import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.screens.Screen;
import net.minecraft.client.gui.screens.inventory.AbstractContainerScreen;
import net.minecraft.client.gui.screens.inventory.InventoryScreen;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.inventory.RecipeBookMenu;
import net.neoforged.neoforge.client.event.ScreenEvent;
import net.neoforged.neoforge.common.NeoForge;

public class GameClientEvents{


    /**
     * Replaced when a qualifying screen initialises and cleared when any other screen does.
     * Every handler skips its work while this is null.
     */
    public static DimensionalDepotComponent dimDepotComponent;

    public static void initialize() {
        Balm.getEvents().onEvent(ScreenInitEvent.Post.class, GameClientEvents::onScreenInit);
        Balm.getEvents().onEvent(ScreenMouseEvent.Release.Pre.class, GameClientEvents::onMouseRelease);
        Balm.getEvents().onEvent(ScreenMouseEvent.Click.Pre.class, GameClientEvents::onMouseClick);
        Balm.getEvents().onEvent(ScreenKeyEvent.Press.Pre.class, GameClientEvents::onScreenKeyPressed);
        Balm.getEvents().onEvent(ScreenKeyEvent.Release.Pre.class, GameClientEvents::onScreenKeyReleased);
        Balm.getEvents().onEvent(ContainerScreenDrawEvent.Background.class, GameClientEvents::onBackgroundDrawn);
        // Scrolling is registered on the NeoForge bus directly, so its handler gets the NeoForge
        // event type, which it can cancel.
        NeoForge.EVENT_BUS.addListener(ScreenEvent.MouseScrolled.Pre.class, GameClientEvents::onMouseScrolled);
    }

    /**
     * Runs after a screen has built its widgets. Screens from the com.replaymod packages return
     * before the panel is cleared, so the current panel stays. Spectators get no panel. Otherwise
     * only container screens whose menu is a recipe book menu get a panel, except the player
     * inventory while the player can build instantly.
     */
    private static void onScreenInit(ScreenInitEvent.Post event) {
        if (event.getScreen().getClass().getName().startsWith("com.replaymod")) {
            return; //skip ReplayMod screens
        }

        // Any earlier panel is dropped first; only a qualifying screen gets a new one below.
        dimDepotComponent = null;
        var player = Minecraft.getInstance().player;
        if (player != null && player.isSpectator()) {
            return;
        }

        if (event.getScreen() instanceof AbstractContainerScreen<?> containerScreen && containerScreen.getMenu() instanceof RecipeBookMenu<?, ?> rbm) {
            if (containerScreen instanceof InventoryScreen) {
                if (player != null && player.getAbilities().instabuild) {
                    return; //do not activate inventory access in creative inventory
                }
            }
            dimDepotComponent = new DimensionalDepotComponent();
            // Screens under 379 pixels wide are flagged as too narrow; for example, width 320
            // gives true and 400 gives false. The flag goes to the panel's init together with the
            // screen size and menu.
            boolean widthTooNarrow = containerScreen.width < 379;


            dimDepotComponent.init(containerScreen.width, containerScreen.height, Minecraft.getInstance(), widthTooNarrow, containerScreen, rbm);
        }
    }

    private static void onMouseRelease(ScreenMouseEvent.Release.Pre event) {
        if (dimDepotComponent != null) {
            dimDepotComponent.onMouseReleased(event);
        }
    }

    private static void onMouseClick(ScreenMouseEvent.Click.Pre event) {
        if (dimDepotComponent != null) {
            dimDepotComponent.onMousePressed(event);
        }
    }

    /**
     * The event is cancelled only when the panel consumed the scroll, so scrolls the panel ignores
     * still reach the screen.
     */
    private static void onMouseScrolled(ScreenEvent.MouseScrolled.Pre event) {
        if (dimDepotComponent != null && dimDepotComponent.mouseScrolled(event.getMouseX(), event.getMouseY(), event.getScrollDeltaX(), event.getScrollDeltaY())) {
            event.setCanceled(true);
        }
    }

    private static void onScreenKeyPressed(ScreenKeyEvent.Press.Pre event) {
        int keyCode = event.getKey();
        int scanCode =event.getScanCode();
        if (runKeyBindings(event.getScreen(), keyCode, scanCode, event.getModifiers())) {
            event.setCanceled(true);
        } else if (dimDepotComponent != null && dimDepotComponent.keyPressed(keyCode, scanCode, event.getModifiers())) {
            // A key the panel used, such as a letter typed into its search box, stops here.
            event.setCanceled(true);
        }
    }

    private static boolean runKeyBindings(Screen screen, int keyCode, int scanCode, int modifiers) {
        return false;
    }

    private static void onScreenKeyReleased(ScreenKeyEvent.Release.Pre event) {
        int keyCode = event.getKey();
        int scanCode =event.getScanCode();
        // Releases are forwarded without ever cancelling the event, whatever the panel does with
        // them.
        if (dimDepotComponent != null) {
            dimDepotComponent.keyReleased(keyCode, scanCode, event.getModifiers());
        }
    }

    /**
     * Runs on every background draw of a container screen, so the panel is ticked right before
     * each render. The -1 is passed in the partial-tick position.
     */
    public static void onBackgroundDrawn(ContainerScreenDrawEvent.Background event) {
        if (event.getScreen() instanceof AbstractContainerScreen<?> && dimDepotComponent != null) {
            dimDepotComponent.tick();
            dimDepotComponent.render(event.getGuiGraphics(), event.getMouseX(), event.getMouseY(), -1);

        }
    }

}
