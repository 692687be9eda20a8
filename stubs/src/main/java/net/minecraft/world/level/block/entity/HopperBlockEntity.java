// Stand-in for Minecraft's HopperBlockEntity: only its static push of a stack into a container.
package net.minecraft.world.level.block.entity;

import java.util.stream.IntStream;

import net.minecraft.core.Direction;
import net.minecraft.world.Container;
import net.minecraft.world.WorldlyContainer;
import net.minecraft.world.item.ItemStack;

import org.jetbrains.annotations.Nullable;

public class HopperBlockEntity {
    // Puts as much of stack as fits into destination through side and returns what is left.
    public static ItemStack addItem(@Nullable Container source, Container destination, ItemStack stack, @Nullable Direction side) {
        int[] slots = destination instanceof WorldlyContainer worldly && side != null
                ? worldly.getSlotsForFace(side)
                : IntStream.range(0, destination.getContainerSize()).toArray();
        boolean changed = false;
        for (int slot : slots) {
            if (stack.isEmpty()) {
                break;
            }
            if (!destination.canPlaceItem(slot, stack)
                    || destination instanceof WorldlyContainer worldly && !worldly.canPlaceItemThroughFace(slot, stack, side)) {
                continue;
            }
            ItemStack inSlot = destination.getItem(slot);
            int room = destination.getMaxStackSize(stack) - inSlot.getCount();
            if (room <= 0 || !inSlot.isEmpty() && !ItemStack.isSameItemSameComponents(inSlot, stack)) {
                continue;
            }
            int moved = Math.min(room, stack.getCount());
            if (inSlot.isEmpty()) {
                destination.setItem(slot, stack.split(moved));
            } else {
                inSlot.grow(moved);
                stack.shrink(moved);
            }
            changed = true;
        }
        // Unlike Minecraft, which also gives a receiving hopper a transfer cooldown after a move,
        // this stub only marks the destination changed.
        if (changed) {
            destination.setChanged();
        }
        return stack;
    }
}
