// Stand-in for JEI's IRecipeSlotsView: a recipe's slots as shown (the mod's handler reads none).
package mezz.jei.api.gui.ingredient;

public interface IRecipeSlotsView {
}
