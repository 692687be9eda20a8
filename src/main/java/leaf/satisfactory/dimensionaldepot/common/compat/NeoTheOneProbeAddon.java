/*
 * Registers itself as a The One Probe info provider through the apply callback. When a probed
 * block is a bounding block, addProbeInfo swaps the probed entity, position and state for those of
 * its main block.
 */
package leaf.satisfactory.dimensionaldepot.common.compat;

import java.util.function.Function;

import leaf.satisfactory.dimensionaldepot.common.blocks.entity.BoundingBlockEntity;
import leaf.satisfactory.dimensionaldepot.common.utils.Utils;

import mcjty.theoneprobe.api.IProbeHitData;
import mcjty.theoneprobe.api.IProbeInfo;
import mcjty.theoneprobe.api.IProbeInfoProvider;
import mcjty.theoneprobe.api.ITheOneProbe;
import mcjty.theoneprobe.api.ProbeMode;

import net.minecraft.core.BlockPos;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.state.BlockState;

import org.jetbrains.annotations.Nullable;

public class NeoTheOneProbeAddon implements IProbeInfoProvider, Function<ITheOneProbe, Void> {
    @Override
    @Nullable
    public Void apply(@Nullable ITheOneProbe top) {
        // Skips registration when no probe API is passed in; the Void return type only allows
        // null.
        if (top != null) {
            top.registerProvider(this);
        }
        return null;
    }

    @Override
    public ResourceLocation getID() {
        // The ID under which The One Probe knows this provider.
        return ResourceLocation.fromNamespaceAndPath("dimensionaldepot", "dimensionaldepot");
    }

    @Override
    public void addProbeInfo(ProbeMode mode, IProbeInfo info, Player playerEntity, Level level, BlockState state, IProbeHitData data) {

		BlockPos pos = data.getPos();

		BlockEntity tile = Utils.getTileEntity(level, pos);

		// A bounding block stands in for part of a larger block, so the main block's entity is
		// looked up from the probed position.
		if (tile instanceof BoundingBlockEntity boundingBlock) {
			tile = boundingBlock.getMainTile(pos);
			// Without a main entity there is nothing to describe, so the method stops.
			if (tile == null) {
				return;
			}
			pos = tile.getBlockPos();
			state = tile.getBlockState();
		}
    }
}
