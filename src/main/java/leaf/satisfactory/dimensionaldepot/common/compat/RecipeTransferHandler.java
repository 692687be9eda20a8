/*
 * Declares a JEI recipe transfer handler for any container menu and any recipe object, reached
 * through one shared instance. Each method returns null or an empty Optional. As a result it names
 * no container class, menu type or recipe type, and transferRecipe reports no error without moving
 * any items.
 */
package leaf.satisfactory.dimensionaldepot.common.compat;

import java.util.Optional;

import mezz.jei.api.gui.ingredient.IRecipeSlotsView;
import mezz.jei.api.recipe.RecipeType;
import mezz.jei.api.recipe.transfer.IRecipeTransferError;
import mezz.jei.api.recipe.transfer.IRecipeTransferHandler;

import net.minecraft.world.entity.player.Player;
import net.minecraft.world.inventory.AbstractContainerMenu;
import net.minecraft.world.inventory.MenuType;

import org.jetbrains.annotations.Nullable;

public class RecipeTransferHandler implements IRecipeTransferHandler<AbstractContainerMenu, Object> {

    /**
     * The constructor is private, so this field is the only instance.
     */
    public static final RecipeTransferHandler INSTANCE = new RecipeTransferHandler();

    /**
     * Holds a delay in milliseconds that goes with the last-transfer timestamp below.
     */
    private static final long TRANSFER_SCROLLBAR_DELAY_MS = 200;
    private long lastTransferTimeMs;

    private RecipeTransferHandler() {
    }

    @Override
    public Class<? extends AbstractContainerMenu> getContainerClass() {
        // A null class means the handler names no concrete menu class to match.
        return null;
    }

    @Override
    public Optional<MenuType<AbstractContainerMenu>> getMenuType() {
        // An empty Optional means the handler is not tied to any registered menu type.
        return Optional.empty();
    }

    @Override
    public RecipeType<Object> getRecipeType() {
        return null;
    }

    @Nullable
    @Override
    public IRecipeTransferError transferRecipe(AbstractContainerMenu container, Object recipe, IRecipeSlotsView recipeSlots, Player player, boolean maxTransfer, boolean doTransfer) {
        // A null result is JEI's way of saying there is no error. Nothing is moved whether
        // doTransfer is true or false.
        return null;
    }
}
