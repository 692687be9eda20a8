// Stand-in for Balm's ContainerUtils: item-handler style insert/extract on a plain container slot.
package net.blay09.mods.balm.api.container;

import net.minecraft.world.Container;
import net.minecraft.world.item.ItemStack;

public class ContainerUtils {
    public static ItemStack insertItem(Container container, int slot, ItemStack stack, boolean simulate) {
        ItemStack existing = container.getItem(slot);
        int limit = container.getMaxStackSize(stack) - existing.getCount();
        if (stack.isEmpty() || limit <= 0 || !existing.isEmpty() && !ItemStack.isSameItemSameComponents(stack, existing)) {
            return stack.isEmpty() ? ItemStack.EMPTY : stack;
        }
        int moved = Math.min(limit, stack.getCount());
        if (!simulate) {
            if (existing.isEmpty()) {
                container.setItem(slot, moved < stack.getCount() ? stack.copyWithCount(moved) : stack);
            } else {
                existing.grow(moved);
                container.setChanged();
            }
        }
        return moved < stack.getCount() ? stack.copyWithCount(stack.getCount() - moved) : ItemStack.EMPTY;
    }

    public static ItemStack extractItem(Container container, int slot, int amount, boolean simulate) {
        int taken = Math.min(amount, container.getItem(slot).getCount());
        if (taken <= 0) {
            return ItemStack.EMPTY;
        }
        return simulate ? container.getItem(slot).copyWithCount(taken) : container.removeItem(slot, taken);
    }
}
