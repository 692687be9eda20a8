// Stand-in for Balm's BalmBlocks: registers a block and its item when the block and item registries fill.
package net.blay09.mods.balm.api.block;

import java.util.function.Supplier;

import net.minecraft.core.registries.Registries;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.item.BlockItem;
import net.minecraft.world.level.block.Block;
import net.neoforged.bus.api.IEventBus;
import net.neoforged.neoforge.registries.RegisterEvent;

import org.jetbrains.annotations.Nullable;

public class BalmBlocks {
    private final IEventBus modBus;

    public BalmBlocks(IEventBus modBus) {
        this.modBus = modBus;
    }

    public void register(Supplier<Block> blockSupplier, Supplier<BlockItem> itemSupplier, ResourceLocation identifier) {
        register(blockSupplier, itemSupplier, identifier, null);
    }

    // The creative tab is not modelled; the mod passes null.
    public void register(Supplier<Block> blockSupplier, Supplier<BlockItem> itemSupplier, ResourceLocation identifier, @Nullable ResourceLocation creativeTab) {
        modBus.addListener(RegisterEvent.class, event -> {
            event.register(Registries.BLOCK, identifier, blockSupplier);
            event.register(Registries.ITEM, identifier, itemSupplier::get);
        });
    }
}
