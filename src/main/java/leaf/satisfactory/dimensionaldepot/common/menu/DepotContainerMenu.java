/*
 * Menu pairing one slot of the depot block entity's container with the player's 36 inventory
 * slots; quickMoveStack splits the two ranges at the depot slot count.
 */
package leaf.satisfactory.dimensionaldepot.common.menu;

import leaf.satisfactory.dimensionaldepot.common.blocks.entity.DepotBlockEntity;
import leaf.satisfactory.dimensionaldepot.common.registries.MenusRegistry;

import net.minecraft.world.Container;
import net.minecraft.world.entity.player.Inventory;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.inventory.AbstractContainerMenu;
import net.minecraft.world.inventory.Slot;
import net.minecraft.world.item.ItemStack;

import org.jetbrains.annotations.NotNull;

/**
 * The depot block's one slot above the player's inventory.
 */
public class DepotContainerMenu extends AbstractContainerMenu {
    /**
     * Slots below this index belong to the depot; since the depot slot is added first, inventory
     * slots run from index 1 to 36 (1 + 27 + 9 = 37 slots).
     */
    private static final int DEPOT_SLOTS = 1;

    public DepotContainerMenu(int windowId, Inventory inventory, DepotBlockEntity depot) {
        super(MenusRegistry.depotContainerMenu.get(), windowId);
        Container container = depot.getContainer();
        this.addSlot(new Slot(container, 0, 80, 35));

        // Main inventory rows use inventory indexes 9 to 35, 18 pixels apart; row 1, column 2 is
        // index 2 + 9 + 9 = 20, drawn at x 44, y 102.
        for (int row = 0; row < 3; ++row) {
            for (int column = 0; column < 9; ++column) {
                this.addSlot(new Slot(inventory, column + row * 9 + 9, 8 + column * 18, 84 + row * 18));
            }
        }
        // Hotbar indexes 0 to 8 sit in their own row at y 142.
        for (int column = 0; column < 9; ++column) {
            this.addSlot(new Slot(inventory, column, 8 + column * 18, 142));
        }
    }

    @Override
    public @NotNull ItemStack quickMoveStack(@NotNull Player player, int index) {
        Slot slot = this.slots.get(index);
        if (!slot.hasItem()) {
            return ItemStack.EMPTY;
        }
        ItemStack stack = slot.getItem();
        ItemStack original = stack.copy();
        // The depot slot moves into the inventory; inventory stacks move into the depot slot.
        boolean moved = index < DEPOT_SLOTS
                ? this.moveItemStackTo(stack, DEPOT_SLOTS, this.slots.size(), true)
                : this.moveItemStackTo(stack, 0, DEPOT_SLOTS, false);
        // An EMPTY result reports that nothing moved.
        if (!moved) {
            return ItemStack.EMPTY;
        }
        // moveItemStackTo shrinks stack in place, so an emptied source slot is cleared and a
        // partly moved one is only marked changed.
        if (stack.isEmpty()) {
            slot.setByPlayer(ItemStack.EMPTY);
        } else {
            slot.setChanged();
        }
        return original;
    }

    @Override
    public boolean stillValid(@NotNull Player player) {
        return true;
    }
}
