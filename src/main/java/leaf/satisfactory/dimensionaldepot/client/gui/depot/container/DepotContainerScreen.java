/*
 * Client screen for DepotContainerMenu: draws the background texture at the screen's top-left,
 * lets the base class draw slots and items, then adds a tooltip for whatever the mouse is over.
 */
package leaf.satisfactory.dimensionaldepot.client.gui.depot.container;

import leaf.satisfactory.dimensionaldepot.DimensionalDepot;
import leaf.satisfactory.dimensionaldepot.common.menu.DepotContainerMenu;

import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.gui.screens.inventory.AbstractContainerScreen;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.entity.player.Inventory;

import org.jetbrains.annotations.NotNull;

/**
 * Screen of the depot block: its slot and the player inventory over a background texture.
 */
public class DepotContainerScreen extends AbstractContainerScreen<DepotContainerMenu> {
    private static final ResourceLocation BACKGROUND = DimensionalDepot.rl("textures/gui/depot_container.png");

    public DepotContainerScreen(DepotContainerMenu menu, Inventory inventory, Component title) {
        super(menu, inventory, title);
    }

    @Override
    public void render(@NotNull GuiGraphics guiGraphics, int mouseX, int mouseY, float partialTick) {
        super.render(guiGraphics, mouseX, mouseY, partialTick);
        // Tooltips are drawn after super.render so they sit on top of the slots and items.
        this.renderTooltip(guiGraphics, mouseX, mouseY);
    }

    @Override
    protected void renderBg(@NotNull GuiGraphics guiGraphics, float partialTick, int mouseX, int mouseY) {
        // Copies an imageWidth by imageHeight region from the texture's top-left corner to
        // leftPos, topPos.
        guiGraphics.blit(BACKGROUND, this.leftPos, this.topPos, 0, 0, this.imageWidth, this.imageHeight);
    }
}
