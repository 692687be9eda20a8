// Stand-in for Minecraft's Slot: one container slot shown at a place in a menu.
package net.minecraft.world.inventory;

import net.minecraft.world.Container;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;

public class Slot {
    private final int slot;
    public final Container container;
    public int index;
    public final int x;
    public final int y;

    public Slot(Container container, int slot, int x, int y) {
        this.container = container;
        this.slot = slot;
        this.x = x;
        this.y = y;
    }

    public ItemStack getItem() {
        return container.getItem(slot);
    }

    public boolean hasItem() {
        return !getItem().isEmpty();
    }

    public void set(ItemStack stack) {
        container.setItem(slot, stack);
        setChanged();
    }

    public void setByPlayer(ItemStack stack) {
        set(stack);
    }

    public void setChanged() {
        container.setChanged();
    }

    public boolean mayPlace(ItemStack stack) {
        return true;
    }

    public boolean mayPickup(Player player) {
        return true;
    }

    public int getMaxStackSize() {
        return container.getMaxStackSize();
    }

    public int getMaxStackSize(ItemStack stack) {
        return Math.min(getMaxStackSize(), stack.getMaxStackSize());
    }

    public ItemStack remove(int amount) {
        return container.removeItem(slot, amount);
    }

    public void onTake(Player player, ItemStack stack) {
        setChanged();
    }

    // Puts up to amount of stack here and returns what is left of it.
    public ItemStack safeInsert(ItemStack stack, int amount) {
        if (stack.isEmpty() || !mayPlace(stack)) {
            return stack;
        }
        ItemStack inSlot = getItem();
        int moved = Math.min(Math.min(amount, stack.getCount()), getMaxStackSize(stack) - inSlot.getCount());
        if (moved <= 0) {
            return stack;
        }
        if (inSlot.isEmpty()) {
            set(stack.split(moved));
        } else if (ItemStack.isSameItemSameComponents(inSlot, stack)) {
            stack.shrink(moved);
            inSlot.grow(moved);
            set(inSlot);
        }
        return stack;
    }

    // Takes up to amount, and no more than limit, out of this slot for player.
    public ItemStack safeTake(int amount, int limit, Player player) {
        if (!mayPickup(player)) {
            return ItemStack.EMPTY;
        }
        // Unlike Minecraft, a slot that refuses placing still gives a take whose limit is below
        // its count; Minecraft refuses such a partial take.
        ItemStack taken = remove(Math.min(amount, limit));
        if (!taken.isEmpty()) {
            onTake(player, taken);
        }
        return taken;
    }
}
