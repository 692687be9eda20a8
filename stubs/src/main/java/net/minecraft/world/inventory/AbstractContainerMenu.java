// Stand-in for Minecraft's AbstractContainerMenu: slots, the carried stack and slot clicks.
package net.minecraft.world.inventory;

import net.minecraft.core.NonNullList;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.Container;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;

import org.jetbrains.annotations.Nullable;

public abstract class AbstractContainerMenu {
    public static final int SLOT_CLICKED_OUTSIDE = -999;
    public final NonNullList<Slot> slots = NonNullList.create();
    public final int containerId;
    @Nullable
    private final MenuType<?> menuType;
    private ItemStack carried = ItemStack.EMPTY;

    protected AbstractContainerMenu(@Nullable MenuType<?> menuType, int containerId) {
        this.menuType = menuType;
        this.containerId = containerId;
    }

    public MenuType<?> getType() {
        if (menuType == null) {
            throw new UnsupportedOperationException("Unable to construct this menu by type");
        }
        return menuType;
    }

    protected Slot addSlot(Slot slot) {
        slot.index = slots.size();
        slots.add(slot);
        return slot;
    }

    public Slot getSlot(int slotId) {
        return slots.get(slotId);
    }

    public ItemStack getCarried() {
        return carried;
    }

    public void setCarried(ItemStack stack) {
        this.carried = stack;
    }

    // Nothing to send: the stand-in game copies the server's menu to the client player every tick.
    public void broadcastChanges() {
    }

    public abstract ItemStack quickMoveStack(Player player, int index);

    public abstract boolean stillValid(Player player);

    public void removed(Player player) {
        // The carried stack always goes back to the inventory; Minecraft drops it instead when the
        // server player is dead or has disconnected.
        if (player instanceof ServerPlayer && !carried.isEmpty()) {
            player.getInventory().placeItemBackInInventory(carried);
            carried = ItemStack.EMPTY;
        }
    }

    protected void clearContainer(Player player, Container container) {
        // Minecraft likewise drops these stacks rather than returning them for a dead or
        // disconnected server player.
        for (int i = 0; i < container.getContainerSize(); i++) {
            player.getInventory().placeItemBackInInventory(container.removeItemNoUpdate(i));
        }
    }

    public void clicked(int slotId, int button, ClickType clickType, Player player) {
        if (slotId == SLOT_CLICKED_OUTSIDE) {
            if (clickType == ClickType.PICKUP && !carried.isEmpty()) {
                player.drop(button == 0 ? carried.split(carried.getCount()) : carried.split(1), true);
            }
            return;
        }
        if (slotId < 0 || slotId >= slots.size()) {
            return;
        }
        Slot slot = slots.get(slotId);
        // Only PICKUP and QUICK_MOVE are handled, and any button other than 0 counts as a right
        // click; Minecraft acts only on buttons 0 and 1 here and also handles the other click
        // types.
        if (clickType == ClickType.PICKUP) {
            pickup(slot, button == 0 ? ClickAction.PRIMARY : ClickAction.SECONDARY, player);
        } else if (clickType == ClickType.QUICK_MOVE) {
            ItemStack moved = slot.mayPickup(player) ? quickMoveStack(player, slotId) : ItemStack.EMPTY;
            while (!moved.isEmpty() && ItemStack.isSameItem(slot.getItem(), moved)) {
                moved = quickMoveStack(player, slotId);
            }
        }
    }

    private void pickup(Slot slot, ClickAction action, Player player) {
        boolean primary = action == ClickAction.PRIMARY;
        ItemStack inSlot = slot.getItem();
        ItemStack held = carried;
        if (inSlot.isEmpty()) {
            if (!held.isEmpty()) {
                setCarried(slot.safeInsert(held, primary ? held.getCount() : 1));
            }
        } else if (slot.mayPickup(player)) {
            if (held.isEmpty()) {
                setCarried(slot.safeTake(primary ? inSlot.getCount() : (inSlot.getCount() + 1) / 2, Integer.MAX_VALUE, player));
            } else if (slot.mayPlace(held)) {
                if (ItemStack.isSameItemSameComponents(inSlot, held)) {
                    setCarried(slot.safeInsert(held, primary ? held.getCount() : 1));
                } else if (held.getCount() <= slot.getMaxStackSize(held)) {
                    setCarried(inSlot);
                    slot.set(held);
                }
            } else if (ItemStack.isSameItemSameComponents(inSlot, held)) {
                int room = held.getMaxStackSize() - held.getCount();
                held.grow(slot.safeTake(inSlot.getCount(), room, player).getCount());
            }
        }
        slot.setChanged();
    }

    // Moves stack into slots start..end-1: first onto equal stacks, then into empty slots.
    protected boolean moveItemStackTo(ItemStack stack, int start, int end, boolean reverse) {
        boolean moved = false;
        for (int pass = 0; pass < 2; pass++) {
            for (int n = 0; n < end - start && !stack.isEmpty(); n++) {
                Slot slot = slots.get(reverse ? end - 1 - n : start + n);
                ItemStack target = slot.getItem();
                int max = slot.getMaxStackSize(stack);
                if (pass == 0 && !target.isEmpty() && ItemStack.isSameItemSameComponents(stack, target) && target.getCount() < max) {
                    int count = Math.min(stack.getCount(), max - target.getCount());
                    target.grow(count);
                    stack.shrink(count);
                    slot.setChanged();
                    moved = true;
                } else if (pass == 1 && target.isEmpty() && slot.mayPlace(stack)) {
                    slot.set(stack.split(max));
                    moved = true;
                }
            }
        }
        return moved;
    }
}
