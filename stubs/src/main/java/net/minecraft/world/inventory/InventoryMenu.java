// Stand-in for Minecraft's InventoryMenu: the survival inventory (crafting grid without recipes, armour, slots, offhand).
package net.minecraft.world.inventory;

import net.minecraft.world.SimpleContainer;
import net.minecraft.world.entity.player.Inventory;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.entity.player.StackedContents;
import net.minecraft.world.item.ItemStack;

public class InventoryMenu extends RecipeBookMenu<Object, Object> {
    // Slots: 0 result, 1-4 crafting grid, 5-8 armour, 9-35 inventory, 36-44 hotbar, 45 offhand.
    private final SimpleContainer craftSlots = new SimpleContainer(4);

    /**
     * active and owner are ignored here, unlike Minecraft, which keeps both.
     */
    public InventoryMenu(Inventory inventory, boolean active, Player owner) {
        super(null, 0);
        addSlot(new Slot(new SimpleContainer(1), 0, 154, 28) {
            @Override
            public boolean mayPlace(ItemStack stack) {
                return false;
            }
        });
        for (int i = 0; i < 4; i++) {
            addSlot(new Slot(craftSlots, i, 98 + i % 2 * 18, 18 + i / 2 * 18));
        }
        for (int i = 0; i < 4; i++) {
            // Armour slots refuse every stack; in Minecraft each accepts items for its own
            // equipment slot.
            addSlot(new Slot(inventory, 39 - i, 8, 8 + i * 18) {
                @Override
                public boolean mayPlace(ItemStack stack) {
                    return false;
                }
            });
        }
        for (int i = 0; i < 27; i++) {
            addSlot(new Slot(inventory, i + 9, 8 + i % 9 * 18, 84 + i / 9 * 18));
        }
        for (int i = 0; i < 9; i++) {
            addSlot(new Slot(inventory, i, 8 + i * 18, 142));
        }
        addSlot(new Slot(inventory, 40, 77, 62));
    }

    @Override
    public void fillCraftSlotsStackedContents(StackedContents contents) {
        for (ItemStack stack : craftSlots.getItems()) {
            contents.accountSimpleStack(stack);
        }
    }

    @Override
    public int getSize() {
        return 5;
    }

    @Override
    public RecipeBookType getRecipeBookType() {
        return RecipeBookType.CRAFTING;
    }

    @Override
    public boolean stillValid(Player player) {
        return true;
    }

    @Override
    public void removed(Player player) {
        super.removed(player);
        if (!player.level().isClientSide) {
            clearContainer(player, craftSlots);
        }
    }

    @Override
    public ItemStack quickMoveStack(Player player, int index) {
        Slot slot = slots.get(index);
        if (!slot.hasItem()) {
            return ItemStack.EMPTY;
        }
        ItemStack stack = slot.getItem();
        ItemStack original = stack.copy();
        boolean moved;
        if (index < 9) {
            // Sources below 9 may land in slots 9-45, offhand included; Minecraft stops at 44 and
            // also routes armour to armour slots and shields to the offhand.
            moved = moveItemStackTo(stack, 9, 46, index == 0);
        } else if (index < 36) {
            moved = moveItemStackTo(stack, 36, 45, false);
        } else if (index < 45) {
            moved = moveItemStackTo(stack, 9, 36, false);
        } else {
            moved = moveItemStackTo(stack, 9, 45, false);
        }
        if (!moved) {
            return ItemStack.EMPTY;
        }
        if (stack.isEmpty()) {
            slot.set(ItemStack.EMPTY);
        } else {
            slot.setChanged();
        }
        slot.onTake(player, stack);
        return stack.getCount() == original.getCount() ? ItemStack.EMPTY : original;
    }
}
