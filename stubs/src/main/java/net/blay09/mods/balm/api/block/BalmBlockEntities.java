// Stand-in for Balm's BalmBlockEntities: registers block entity types when their registry fills.
package net.blay09.mods.balm.api.block;

import java.util.function.Supplier;

import net.blay09.mods.balm.api.DeferredObject;
import net.minecraft.core.registries.Registries;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.entity.BlockEntityType;
import net.neoforged.bus.api.IEventBus;
import net.neoforged.neoforge.registries.RegisterEvent;

public class BalmBlockEntities {
    private final IEventBus modBus;

    public BalmBlockEntities(IEventBus modBus) {
        this.modBus = modBus;
    }

    // The valid blocks are asked for only when the type is made.
    public <T extends BlockEntity> DeferredObject<BlockEntityType<T>> registerBlockEntity(ResourceLocation identifier, BlockEntityType.BlockEntitySupplier<T> factory, Supplier<Block[]> blocks) {
        DeferredObject<BlockEntityType<T>> object = new DeferredObject<>(identifier, () -> BlockEntityType.Builder.of(factory, blocks.get()).build(null));
        modBus.addListener(RegisterEvent.class, event -> event.register(Registries.BLOCK_ENTITY_TYPE, identifier, object::resolve));
        return object;
    }
}
