// Stand-in for Minecraft's InventoryScreen: the survival inventory with its recipe book and book button.
package net.minecraft.client.gui.screens.inventory;

import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.gui.components.WidgetSprites;
import net.minecraft.client.gui.screens.recipebook.RecipeBookComponent;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.inventory.InventoryMenu;

public class InventoryScreen extends AbstractContainerScreen<InventoryMenu> {
    private static final ResourceLocation INVENTORY_LOCATION = ResourceLocation.withDefaultNamespace("textures/gui/container/inventory.png");
    private static final WidgetSprites RECIPE_BUTTON_SPRITES = new WidgetSprites(ResourceLocation.withDefaultNamespace("recipe_book/button"), ResourceLocation.withDefaultNamespace("recipe_book/button_highlighted"));
    private final RecipeBookComponent recipeBookComponent = new RecipeBookComponent();

    public InventoryScreen(Player player) {
        super(player.inventoryMenu, player.getInventory(), Component.translatable("container.crafting"));
        this.titleLabelX = 97;
    }

    @Override
    protected void init() {
        super.init();
        recipeBookComponent.init(width, height, minecraft, width < 379, menu);
        leftPos = recipeBookComponent.updateScreenPosition(width, imageWidth);
    }

    @Override
    public void render(GuiGraphics guiGraphics, int mouseX, int mouseY, float partialTick) {
        super.render(guiGraphics, mouseX, mouseY, partialTick);
        recipeBookComponent.render(guiGraphics, mouseX, mouseY, partialTick);
        renderTooltip(guiGraphics, mouseX, mouseY);
    }

    @Override
    protected void renderBg(GuiGraphics guiGraphics, float partialTick, int mouseX, int mouseY) {
        // No player model is drawn beside the armor slots, while Minecraft's inventory draws the
        // player there, turned toward the mouse.
        guiGraphics.blit(INVENTORY_LOCATION, leftPos, topPos, 0, 0, imageWidth, imageHeight);
        guiGraphics.blitSprite(RECIPE_BUTTON_SPRITES.get(true, overRecipeButton(mouseX, mouseY)), leftPos + 104, height / 2 - 22, 20, 18);
    }

    private boolean overRecipeButton(double mouseX, double mouseY) {
        return mouseX >= leftPos + 104 && mouseX < leftPos + 124 && mouseY >= height / 2 - 22 && mouseY < height / 2 - 4;
    }

    @Override
    public boolean mouseClicked(double mouseX, double mouseY, int button) {
        // The recipe button is hit-tested by hand here, while Minecraft adds it as an image button
        // widget whose press toggles the book and moves the screen.
        if (button == 0 && overRecipeButton(mouseX, mouseY)) {
            recipeBookComponent.toggleVisibility();
            leftPos = recipeBookComponent.updateScreenPosition(width, imageWidth);
            return true;
        }
        return super.mouseClicked(mouseX, mouseY, button);
    }

    @Override
    public boolean charTyped(char codePoint, int modifiers) {
        return recipeBookComponent.charTyped(codePoint, modifiers) || super.charTyped(codePoint, modifiers);
    }
}
