// Stand-in for Balm's BalmItems: item helpers.
package net.blay09.mods.balm.api.item;

import net.minecraft.world.item.Item;

public class BalmItems {
    public Item.Properties itemProperties() {
        return new Item.Properties();
    }
}
