// Stand-in for Balm's ContainerUtils: item-handler style insert/extract on a plain container slot.
package net.blay09.mods.balm.api.container;

import net.minecraft.world.Container;
import net.minecraft.world.item.ItemStack;

public class ContainerUtils {
    // Returns what did not fit.
    public static ItemStack insertItem(Container container, int slot, ItemStack stack, boolean simulate) {
        if (stack.isEmpty()) {
            return ItemStack.EMPTY;
        }
        ItemStack existing = container.getItem(slot);
        int limit = container.getMaxStackSize(stack);
        if (!existing.isEmpty()) {
            if (!ItemStack.isSameItemSameComponents(stack, existing)) {
                return stack;
            }
            limit -= existing.getCount();
        }
        if (limit <= 0) {
            return stack;
        }
        boolean reachedLimit = stack.getCount() > limit;
        if (!simulate) {
            if (existing.isEmpty()) {
                container.setItem(slot, reachedLimit ? stack.copyWithCount(limit) : stack);
            } else {
                existing.grow(reachedLimit ? limit : stack.getCount());
                container.setChanged();
            }
        }
        return reachedLimit ? stack.copyWithCount(stack.getCount() - limit) : ItemStack.EMPTY;
    }

    // Returns what was (or would be) taken out.
    public static ItemStack extractItem(Container container, int slot, int amount, boolean simulate) {
        ItemStack existing = container.getItem(slot);
        if (amount <= 0 || existing.isEmpty()) {
            return ItemStack.EMPTY;
        }
        int toExtract = Math.min(amount, existing.getCount());
        if (simulate) {
            return existing.copyWithCount(toExtract);
        }
        return container.removeItem(slot, toExtract);
    }
}
