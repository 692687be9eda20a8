// Stand-in for Balm's ScreenKeyEvent: a key pressed or released on a screen; cancel stops the screen's handling.
package net.blay09.mods.balm.api.event.client.screen;

import net.blay09.mods.balm.api.event.BalmEvent;
import net.minecraft.client.gui.screens.Screen;

public abstract class ScreenKeyEvent extends BalmEvent {
    private final Screen screen;
    private final int key;
    private final int scanCode;
    private final int modifiers;

    protected ScreenKeyEvent(Screen screen, int key, int scanCode, int modifiers) {
        this.screen = screen;
        this.key = key;
        this.scanCode = scanCode;
        this.modifiers = modifiers;
    }

    public Screen getScreen() {
        return screen;
    }

    public int getKey() {
        return key;
    }

    public int getScanCode() {
        return scanCode;
    }

    public int getModifiers() {
        return modifiers;
    }

    public static class Press {
        public static class Pre extends ScreenKeyEvent {
            public Pre(Screen screen, int key, int scanCode, int modifiers) {
                super(screen, key, scanCode, modifiers);
            }
        }
    }

    public static class Release {
        public static class Pre extends ScreenKeyEvent {
            public Pre(Screen screen, int key, int scanCode, int modifiers) {
                super(screen, key, scanCode, modifiers);
            }
        }
    }
}
