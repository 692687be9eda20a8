// Stand-in for Minecraft's Items: the few vanilla items the stand-in game needs, registered on load.
package net.minecraft.world.item;

import net.minecraft.core.Registry;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.Blocks;

public class Items {
    public static final Item AIR = registerBlock(Blocks.AIR);
    public static final Item STONE = registerBlock(Blocks.STONE);
    public static final Item DIRT = registerBlock(Blocks.DIRT);
    public static final Item BARRIER = registerBlock(Blocks.BARRIER);
    public static final Item NETHER_STAR = registerItem("nether_star", new Item(new Item.Properties()));
    public static final Item ENDER_PEARL = registerItem("ender_pearl", new Item(new Item.Properties().stacksTo(16)));

    static {
        // An item for each wool block.
        for (Block block : BuiltInRegistries.BLOCK) {
            if (BuiltInRegistries.BLOCK.getKey(block).getPath().endsWith("_wool")) {
                registerBlock(block);
            }
        }
    }

    private static Item registerBlock(Block block) {
        return registerItem(BuiltInRegistries.BLOCK.getKey(block).getPath(), new BlockItem(block, new Item.Properties()));
    }

    private static Item registerItem(String name, Item item) {
        return Registry.register(BuiltInRegistries.ITEM, ResourceLocation.withDefaultNamespace(name), item);
    }
}
