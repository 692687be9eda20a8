// Stand-in for Minecraft's StateSwitchingButton: a two-state button drawn with one sprite per state.
package net.minecraft.client.gui.components;

import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.gui.narration.NarrationElementOutput;
import net.minecraft.network.chat.CommonComponents;

public class StateSwitchingButton extends AbstractWidget {
    protected WidgetSprites sprites;
    protected boolean isStateTriggered;

    public StateSwitchingButton(int x, int y, int width, int height, boolean initialState) {
        super(x, y, width, height, CommonComponents.EMPTY);
        this.isStateTriggered = initialState;
    }

    public void initTextureValues(WidgetSprites sprites) {
        this.sprites = sprites;
    }

    /**
     * Gives no narration in this stub, unlike Minecraft, which adds the default button narration
     * here.
     */
    @Override
    protected void updateWidgetNarration(NarrationElementOutput narrationElementOutput) {
    }

    @Override
    public void renderWidget(GuiGraphics guiGraphics, int mouseX, int mouseY, float partialTick) {
        if (sprites != null) {
            guiGraphics.blitSprite(sprites.get(isStateTriggered, isHoveredOrFocused()), getX(), getY(), width, height);
        }
    }

    public void setStateTriggered(boolean triggered) {
        this.isStateTriggered = triggered;
    }

    public boolean isStateTriggered() {
        return isStateTriggered;
    }
}
