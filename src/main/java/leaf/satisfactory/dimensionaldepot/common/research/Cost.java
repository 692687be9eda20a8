/*
 * One item cost of a research node: the item's registry id and how many are needed.
 */
package leaf.satisfactory.dimensionaldepot.common.research;

import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;

public record Cost(ResourceLocation itemId, int count) {
    public ItemStack toStack() {
        Item item = BuiltInRegistries.ITEM.get(itemId);
        // An id with no registered item resolves to air, which becomes the empty stack instead of
        // a stack of air.
        if (item == Items.AIR) return ItemStack.EMPTY;
        return new ItemStack(item, count);
    }
}
