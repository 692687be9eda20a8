/*
 * Places the depot block item only when its whole multi-cell footprint is free. The footprint
 * comes from DepotBlock.computeFootprint for the clicked position and a facing. Each cell other
 * than the clicked one must be air or replaceable before the normal BlockItem placement runs.
 */
package leaf.satisfactory.dimensionaldepot.common.items;

import java.util.List;

import leaf.satisfactory.dimensionaldepot.common.blocks.DepotBlock;
import leaf.satisfactory.dimensionaldepot.common.utils.Utils;

import net.blay09.mods.balm.api.Balm;
import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.world.item.BlockItem;
import net.minecraft.world.item.context.BlockPlaceContext;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.state.BlockState;

public class DepotBlockItem extends BlockItem {

    public DepotBlockItem(Block block) {
        super(block, Balm.getItems().itemProperties());
    }

    @Override
    protected boolean placeBlock(BlockPlaceContext context, BlockState state) {
        Level level = context.getLevel();
        BlockPos anchor = context.getClickedPos();
        // The facing is the opposite of the placer's horizontal look direction, so it points back
        // toward the player. The footprint is computed from this same facing.
        Direction facing = context.getHorizontalDirection().getOpposite();

        List<BlockPos> footprint = DepotBlock.computeFootprint(anchor, facing);

        // Every footprint cell besides the clicked one must be air or replaceable
        for (BlockPos fpPos : footprint) {
            // The clicked cell is skipped here, and super.placeBlock handles that cell itself.
            if (fpPos.equals(anchor)) continue;
            BlockState footprintState = level.getBlockState(fpPos);
            if (!footprintState.isAir() && !Utils.isValidReplaceableBlock(level, context, fpPos)) {
                // Returning false stops placement before any block is set, so no partial footprint
                // is left behind.
                return false;
            }
        }

        return super.placeBlock(context, state);
    }
}
