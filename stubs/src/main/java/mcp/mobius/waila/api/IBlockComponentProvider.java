// Stand-in for WTHIT's IBlockComponentProvider: may show another block state in place of the looked-at one.
package mcp.mobius.waila.api;

import net.minecraft.world.level.block.state.BlockState;

import org.jetbrains.annotations.Nullable;

public interface IBlockComponentProvider {
    @Nullable
    default BlockState getOverride(IBlockAccessor accessor, IPluginConfig config) {
        return null;
    }
}
