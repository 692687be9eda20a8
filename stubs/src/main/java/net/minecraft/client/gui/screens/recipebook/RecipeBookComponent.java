// Stand-in for Minecraft's RecipeBookComponent: the recipe book beside a crafting menu, open or shut per
// the player's book; it lists no recipes and has no search box of its own.
package net.minecraft.client.gui.screens.recipebook;

import net.minecraft.client.ClientRecipeBook;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.Minecraft;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.inventory.RecipeBookMenu;
import standin.Mixins;

public class RecipeBookComponent {
    private static final ResourceLocation RECIPE_BOOK_LOCATION = ResourceLocation.withDefaultNamespace("textures/gui/recipe_book.png");
    private int width;
    private int height;
    private int xOffset;
    private boolean widthTooNarrow;
    private RecipeBookMenu<?, ?> menu;
    private ClientRecipeBook book;

    public void init(int width, int height, Minecraft minecraft, boolean widthTooNarrow, RecipeBookMenu<?, ?> menu) {
        this.width = width;
        this.height = height;
        this.widthTooNarrow = widthTooNarrow;
        this.menu = menu;
        this.book = minecraft.player.getRecipeBook();
        this.xOffset = widthTooNarrow ? 0 : 86;
    }

    public int updateScreenPosition(int width, int imageWidth) {
        return isVisible() && !widthTooNarrow ? 177 + (width - imageWidth - 200) / 2 : (width - imageWidth) / 2;
    }

    public boolean isVisible() {
        return book.isOpen(menu.getRecipeBookType());
    }

    public void toggleVisibility() {
        book.setOpen(menu.getRecipeBookType(), !isVisible());
    }

    public void render(GuiGraphics guiGraphics, int mouseX, int mouseY, float partialTick) {
        if (isVisible()) {
            guiGraphics.blit(RECIPE_BOOK_LOCATION, (width - 147) / 2 - xOffset, (height - 166) / 2, 1, 1, 147, 166);
        }
    }

    public boolean charTyped(char codePoint, int modifiers) {
        boolean result = false; // no search box here to take the character
        return Mixins.returnHook(this, "charTyped", result, codePoint, modifiers);
    }
}
