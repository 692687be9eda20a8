// Stand-in for JEI's RecipeType: identifies a recipe category (the mod's handler names none).
package mezz.jei.api.recipe;

public final class RecipeType<T> {
}
