/*
 * Registers the depot and bounding block entity types through Balm when the class is first loaded,
 * each tied to its block from BlocksRegistry.
 */
package leaf.satisfactory.dimensionaldepot.common.registries;

import leaf.satisfactory.dimensionaldepot.DimensionalDepot;
import leaf.satisfactory.dimensionaldepot.common.blocks.entity.BoundingBlockEntity;
import leaf.satisfactory.dimensionaldepot.common.blocks.entity.DepotBlockEntity;

import net.blay09.mods.balm.api.Balm;
import net.blay09.mods.balm.api.DeferredObject;
import net.blay09.mods.balm.api.block.BalmBlockEntities;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.entity.BlockEntityType;

public class BlockEntityRegistry {
    /**
     * Static fields initialize in declaration order, so this field must stay above the
     * registrations that call it.
     */
    public static BalmBlockEntities blockEntities = Balm.getBlockEntities();

    public static void initialize() {
        // Calling this loads the class, which registers the block entities below.
    }

    /**
     * The block array is built lazily in a supplier because BlocksRegistry.DEPOT is assigned only
     * when that registry's block supplier runs.
     */
    public static DeferredObject<BlockEntityType<DepotBlockEntity>> DEPOT = blockEntities.registerBlockEntity(
            DimensionalDepot.rl("depot"),
            DepotBlockEntity::new,
            () -> new Block[] {BlocksRegistry.DEPOT}
    );

    public static DeferredObject<BlockEntityType<BoundingBlockEntity>> BOUNDING = blockEntities.registerBlockEntity(
            DimensionalDepot.rl("bounding"),
            BoundingBlockEntity::new,
            () -> new Block[] {BlocksRegistry.BOUNDING}
    );
}
