/*
 * Extends the client recipe book so that a typed character it does not handle is offered to the
 * dimensional depot component held by the client event handler, and the recipe book reports the
 * depot's answer instead.
 */
package leaf.satisfactory.dimensionaldepot.mixin;

import leaf.satisfactory.dimensionaldepot.client.GameClientEvents;
import leaf.satisfactory.dimensionaldepot.client.gui.depot.component.DimensionalDepotComponent;

import net.minecraft.client.gui.screens.recipebook.RecipeBookComponent;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfoReturnable;

@Mixin(RecipeBookComponent.class)
public class RecipeBookComponentMixin {

    // Passes typed characters the recipe book did not consume on to the visible depot component
    @Inject(method = "charTyped", at = @At(value = "RETURN"), cancellable = true)
    private void onCharTyped(char pCodePoint, int pModifiers, CallbackInfoReturnable<Boolean> cir){
        // Runs at RETURN, so the recipe book's own result is already set; true means it consumed
        // the character, and the depot must not receive it.
        if(cir.getReturnValue()) return;
        DimensionalDepotComponent dimDepotComponent = GameClientEvents.dimDepotComponent;
        // Null means no depot component is held; when it is hidden, the recipe book's false result
        // stays.
        if(dimDepotComponent != null && dimDepotComponent.isVisible()){
            // Replacing the return value is allowed because the injection is cancellable.
            cir.setReturnValue(dimDepotComponent.charTyped(pCodePoint, pModifiers));
        }
    }
}
