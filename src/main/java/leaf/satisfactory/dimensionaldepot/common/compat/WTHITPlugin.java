/*
 * Adds a WTHIT override for every BoundingBlock, so looking at one shows the block state of its
 * main block. The main block is found from the position that was hit.
 */
package leaf.satisfactory.dimensionaldepot.common.compat;

import leaf.satisfactory.dimensionaldepot.common.blocks.BoundingBlock;

import mcp.mobius.waila.api.IBlockAccessor;
import mcp.mobius.waila.api.IBlockComponentProvider;
import mcp.mobius.waila.api.IPluginConfig;
import mcp.mobius.waila.api.IRegistrar;
import mcp.mobius.waila.api.IWailaPlugin;

import net.minecraft.core.BlockPos;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.phys.BlockHitResult;
import net.minecraft.world.phys.HitResult;

import org.jetbrains.annotations.Nullable;

public class WTHITPlugin implements IWailaPlugin  {

    @Override
    public void register(IRegistrar registrar)
    {
        registrar.addOverride(new IBlockComponentProvider()
        {
            @Nullable
            @Override
            public BlockState getOverride(IBlockAccessor accessor, IPluginConfig config)
            {
                BlockHitResult hitResult = accessor.getBlockHitResult();

                // Only an actual block hit has a position to resolve.
                if (hitResult.getType() != HitResult.Type.MISS) {

                    Level level = accessor.getWorld();

                    // Null when the hit block has no main block to point to.
                    BlockPos pos = BoundingBlock.getMainBlockPos(level, hitResult.getBlockPos());
                    if (pos != null) {
                        return level.getBlockState(pos);
                    }
                }

                // Returning null means no override is made, so WTHIT shows the block that was
                // looked at.
                return null;
            }

        }, BoundingBlock.class);
    }

}
