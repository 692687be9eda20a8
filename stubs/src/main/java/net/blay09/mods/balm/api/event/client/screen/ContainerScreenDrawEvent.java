// Stand-in for Balm's ContainerScreenDrawEvent: a container screen is drawing (Background: after its background).
package net.blay09.mods.balm.api.event.client.screen;

import net.blay09.mods.balm.api.event.BalmEvent;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.gui.screens.inventory.AbstractContainerScreen;

public class ContainerScreenDrawEvent {
    public static class Background extends BalmEvent {
        private final AbstractContainerScreen<?> screen;
        private final GuiGraphics guiGraphics;
        private final int mouseX;
        private final int mouseY;

        public Background(AbstractContainerScreen<?> screen, GuiGraphics guiGraphics, int mouseX, int mouseY) {
            this.screen = screen;
            this.guiGraphics = guiGraphics;
            this.mouseX = mouseX;
            this.mouseY = mouseY;
        }

        public AbstractContainerScreen<?> getScreen() {
            return screen;
        }

        public GuiGraphics getGuiGraphics() {
            return guiGraphics;
        }

        public int getMouseX() {
            return mouseX;
        }

        public int getMouseY() {
            return mouseY;
        }
    }
}
