package leaf.satisfactory.dimensionaldepot.common.blocks;

import com.mojang.serialization.MapCodec;

import leaf.satisfactory.dimensionaldepot.common.blocks.entity.BoundingBlockEntity;
import leaf.satisfactory.dimensionaldepot.common.utils.Utils;

import net.minecraft.core.BlockPos;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.BaseEntityBlock;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.state.BlockBehaviour;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.phys.BlockHitResult;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

/**
 * Fills the cells of a multiblock around its main block. Its block entity remembers where the main
 * block is.
 */
public class BoundingBlock extends BaseEntityBlock {
    public static final MapCodec<BoundingBlock> CODEC = simpleCodec(properties -> new BoundingBlock());

    public BoundingBlock() {
        super(BlockBehaviour.Properties.of().noOcclusion().strength(3.5f, 1200.0f));
    }

    @Override
    protected @NotNull MapCodec<? extends BaseEntityBlock> codec() {
        return CODEC;
    }

    @Override
    public @Nullable BlockEntity newBlockEntity(BlockPos blockPos, BlockState blockState) {
        return new BoundingBlockEntity(blockPos, blockState);
    }

    @Override
    protected boolean hasAnalogOutputSignal(BlockState pState) {
        return true;
    }

    @Override
    protected int getAnalogOutputSignal(BlockState pState, Level pLevel, BlockPos pPos) {
        BoundingBlockEntity bounding = Utils.getTileEntity(BoundingBlockEntity.class, pLevel, pPos);
        return bounding != null ? bounding.getComparatorSignal() : 0;
    }

    @Override
    public void onRemove(@NotNull BlockState oldState, @NotNull Level level, @NotNull BlockPos pos, @NotNull BlockState newState, boolean isMoving) {
        // A cell still pointing at its main block takes the main block with it, whose own removal
        // clears the other cells; cells it clears have lost their block entity first.
        @Nullable BlockPos mainPos = getMainBlockPos(level, pos);
        if (mainPos != null) {
            level.removeBlock(mainPos, false);
        }
        super.onRemove(oldState, level, pos, newState, isMoving);
    }

    @Override
    protected @NotNull InteractionResult useWithoutItem(@NotNull BlockState state, @NotNull Level world, @NotNull BlockPos pos, @NotNull Player player, @NotNull BlockHitResult hit) {
        // Right-clicking a cell acts as right-clicking the main block; without one it passes.
        @Nullable BlockPos mainPos = getMainBlockPos(world, pos);
        if (mainPos == null) {
            return InteractionResult.PASS;
        }
        return world.getBlockState(mainPos).useWithoutItem(world, player, hit.withPosition(mainPos));
    }

    /**
     * The main block's position for a bounding cell, or null when pos holds no bounding block
     * entity that points elsewhere.
     */
    @Nullable
    public static BlockPos getMainBlockPos(Level level, BlockPos pos) {
        BoundingBlockEntity bounding = Utils.getTileEntity(BoundingBlockEntity.class, level, pos);
        return bounding != null && bounding.canRedirectFrom(pos) ? bounding.getMainPos() : null;
    }
}
