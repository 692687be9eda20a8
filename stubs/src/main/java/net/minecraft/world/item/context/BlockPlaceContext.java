// Stand-in for Minecraft's BlockPlaceContext: where a block item would put its block.
package net.minecraft.world.item.context;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.world.entity.player.Player;

public class BlockPlaceContext extends UseOnContext {
    private final BlockPos relativePos;
    protected boolean replaceClicked;

    public BlockPlaceContext(UseOnContext context) {
        super(context.getLevel(), context.getPlayer(), context.getHand(), context.getItemInHand(), context.getHitResult());
        this.relativePos = getHitResult().getBlockPos().relative(getHitResult().getDirection());
        this.replaceClicked = getLevel().getBlockState(getHitResult().getBlockPos()).canBeReplaced(this);
    }

    @Override
    public BlockPos getClickedPos() {
        return replaceClicked ? getHitResult().getBlockPos() : relativePos;
    }

    public boolean canPlace() {
        return replaceClicked || getLevel().getBlockState(getClickedPos()).canBeReplaced(this);
    }

    // Directions nearest to where the player looks, the nearest first.
    public Direction[] getNearestLookingDirections() {
        // Unlike Minecraft, which moves the opposite of the clicked face to the front unless the
        // clicked block is being replaced, this stub orders by look alone, splitting at 45 degrees
        // of pitch.
        Player player = getPlayer();
        Direction horizontal = getHorizontalDirection();
        float pitch = player == null ? 0 : player.getXRot();
        Direction vertical = pitch < 0 ? Direction.UP : Direction.DOWN;
        boolean steep = Math.abs(pitch) > 45;
        return new Direction[] {steep ? vertical : horizontal, steep ? horizontal : vertical,
                horizontal.getClockWise(), horizontal.getCounterClockWise(), vertical.getOpposite(), horizontal.getOpposite()};
    }
}
