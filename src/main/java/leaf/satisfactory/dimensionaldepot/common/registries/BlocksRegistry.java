/*
 * Registers four blocks, each with its item, through Balm. Each block field is assigned inside its
 * registration supplier rather than when the class loads. The two DeferredItem handles refer to
 * the Mercer sphere and Somersloop items by the same ids used in those registrations.
 */
package leaf.satisfactory.dimensionaldepot.common.registries;

import leaf.satisfactory.dimensionaldepot.DimensionalDepot;
import leaf.satisfactory.dimensionaldepot.common.blocks.BoundingBlock;
import leaf.satisfactory.dimensionaldepot.common.blocks.DepotBlock;
import leaf.satisfactory.dimensionaldepot.common.blocks.SomersloopBlock;
import leaf.satisfactory.dimensionaldepot.common.items.DepotBlockItem;

import net.blay09.mods.balm.api.Balm;
import net.blay09.mods.balm.api.block.BalmBlocks;
import net.minecraft.world.item.BlockItem;
import net.minecraft.world.item.Item;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.state.BlockBehaviour;
import net.minecraft.world.level.material.MapColor;
import net.neoforged.neoforge.registries.DeferredItem;

public class BlocksRegistry {

    /**
     * Filled in by the suppliers in initialize; the item suppliers and BlockEntityRegistry read
     * them.
     */
    public static Block MERCER_SPHERE;
    public static Block SOMERSLOOP;
    public static Block DEPOT;
    public static Block BOUNDING;

    /**
     * References to the block items Balm registers under the same ids.
     */
    public static final DeferredItem<Item> MERCER_SPHERE_ITEM = DeferredItem.createItem(DimensionalDepot.rl("mercer_sphere"));
    public static final DeferredItem<Item> SOMERSLOOP_ITEM = DeferredItem.createItem(DimensionalDepot.rl("somersloop"));

    public static void initialize(BalmBlocks blocks) {
        // The item supplier reads the field that the block supplier assigns, so it depends on the
        // block supplier having run first.
        blocks.register(() -> MERCER_SPHERE = new Block(defaultProperties()), () -> itemBlock(MERCER_SPHERE), DimensionalDepot.rl("mercer_sphere"));
        blocks.register(() -> SOMERSLOOP = new SomersloopBlock(defaultProperties()), () -> itemBlock(SOMERSLOOP), DimensionalDepot.rl("somersloop"));
        // The depot gets its own DepotBlockItem instead of a plain block item.
        blocks.register(() -> DEPOT = new DepotBlock(defaultProperties()), () -> new DepotBlockItem(DEPOT), DimensionalDepot.rl("depot"));
        // The bounding block is built without the shared properties and is registered under
        // bounding_block, while its block entity type uses the id bounding.
        blocks.register(() -> BOUNDING = new BoundingBlock(), () -> itemBlock(BOUNDING), DimensionalDepot.rl("bounding_block"), null);
    }

    private static BlockItem itemBlock(Block block) {
        return new BlockItem(block, Balm.getItems().itemProperties());
    }

    private static BlockItem itemBlock(Block block, Item.Properties properties) {
        return new BlockItem(block, properties);
    }

    /**
     * Shared by the first three blocks: stone map colour, no occlusion so neighbouring faces are
     * not culled against it, hardness 3.5 and blast resistance 1200.
     */
    private static BlockBehaviour.Properties defaultProperties() {
        return BlockBehaviour.Properties.of()
                .mapColor(MapColor.STONE)
                .noOcclusion()
                .strength(3.5f, 1200.0f);
    }
}
