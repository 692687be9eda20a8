// Stand-in for WTHIT's IBlockAccessor: the level and hit of the block being looked at.
package mcp.mobius.waila.api;

import net.minecraft.world.level.Level;
import net.minecraft.world.phys.BlockHitResult;

public interface IBlockAccessor {
    Level getWorld();

    BlockHitResult getBlockHitResult();
}
