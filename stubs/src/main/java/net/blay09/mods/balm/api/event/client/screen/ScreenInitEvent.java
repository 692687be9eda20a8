// Stand-in for Balm's ScreenInitEvent: a screen has been (re)initialised.
package net.blay09.mods.balm.api.event.client.screen;

import net.blay09.mods.balm.api.event.BalmEvent;
import net.minecraft.client.gui.screens.Screen;

public class ScreenInitEvent {
    public static class Post extends BalmEvent {
        private final Screen screen;

        public Post(Screen screen) {
            this.screen = screen;
        }

        public Screen getScreen() {
            return screen;
        }
    }
}
