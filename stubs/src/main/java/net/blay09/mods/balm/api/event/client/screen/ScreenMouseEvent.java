// Stand-in for Balm's ScreenMouseEvent: a mouse button pressed or released on a screen; cancel stops the screen's handling.
package net.blay09.mods.balm.api.event.client.screen;

import net.blay09.mods.balm.api.event.BalmEvent;
import net.minecraft.client.gui.screens.Screen;

public abstract class ScreenMouseEvent extends BalmEvent {
    private final double mouseX;
    private final double mouseY;
    private final int button;

    /**
     * The screen argument is dropped in this stub, so the event has no getScreen, unlike Balm's
     * mouse event, which carries its screen.
     */
    protected ScreenMouseEvent(Screen screen, double mouseX, double mouseY, int button) {
        this.mouseX = mouseX;
        this.mouseY = mouseY;
        this.button = button;
    }

    public double getMouseX() {
        return mouseX;
    }

    public double getMouseY() {
        return mouseY;
    }

    public int getButton() {
        return button;
    }

    public static class Click {
        public static class Pre extends ScreenMouseEvent {
            public Pre(Screen screen, double mouseX, double mouseY, int button) {
                super(screen, mouseX, mouseY, button);
            }
        }
    }

    public static class Release {
        public static class Pre extends ScreenMouseEvent {
            public Pre(Screen screen, double mouseX, double mouseY, int button) {
                super(screen, mouseX, mouseY, button);
            }
        }
    }
}
