// Stand-in for Minecraft's RecipeBookMenu: a menu with crafting slots a recipe book can fill.
package net.minecraft.world.inventory;

import net.minecraft.world.entity.player.StackedContents;

public abstract class RecipeBookMenu<I, R> extends AbstractContainerMenu {
    public RecipeBookMenu(MenuType<?> menuType, int containerId) {
        super(menuType, containerId);
    }

    public abstract void fillCraftSlotsStackedContents(StackedContents contents);

    public abstract int getSize();

    public abstract RecipeBookType getRecipeBookType();
}
