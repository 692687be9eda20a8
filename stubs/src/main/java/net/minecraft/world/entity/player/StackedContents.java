// Stand-in for Minecraft's StackedContents: counts of the items at hand, per item.
package net.minecraft.world.entity.player;

import java.util.HashMap;
import java.util.Map;

import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;

public class StackedContents {
    public final Map<Item, Integer> contents = new HashMap<>();

    public void accountSimpleStack(ItemStack stack) {
        if (!stack.isEmpty()) {
            contents.merge(stack.getItem(), stack.getCount(), Integer::sum);
        }
    }

    public void clear() {
        contents.clear();
    }
}
