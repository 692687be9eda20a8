/*
 * Defines a thin attachable block that can sit on a floor, ceiling or wall with one of four
 * horizontal facings. Its outline is one of four fixed boxes, chosen by the attach face and by
 * whether the facing runs east-west or north-south. Mobs never treat it as pathfindable, and
 * skylight passes through it.
 */
package leaf.satisfactory.dimensionaldepot.common.blocks;

import com.mojang.serialization.MapCodec;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.world.level.BlockGetter;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.FaceAttachedHorizontalDirectionalBlock;
import net.minecraft.world.level.block.state.BlockBehaviour;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.block.state.StateDefinition;
import net.minecraft.world.level.block.state.properties.AttachFace;
import net.minecraft.world.level.pathfinder.PathComputationType;
import net.minecraft.world.phys.shapes.CollisionContext;
import net.minecraft.world.phys.shapes.Shapes;
import net.minecraft.world.phys.shapes.VoxelShape;

import org.jetbrains.annotations.NotNull;

public class SomersloopBlock extends FaceAttachedHorizontalDirectionalBlock {
    public static final MapCodec<SomersloopBlock> CODEC = simpleCodec(SomersloopBlock::new);

    /**
     * Floor and ceiling boxes are full height, 12/16 long and 6/16 wide, centred; the NS box is
     * long on X and the EW box is long on Z.
     */
    protected final static VoxelShape UP_NS_AABB = Shapes.box(0.125, 0.0, 0.3125, 0.875, 1.0, 0.6875);
    protected final static VoxelShape UP_EW_AABB = Shapes.box(0.3125, 0.0, 0.125, 0.6875, 1.0, 0.875);

    /**
     * Wall boxes are 6/16 tall and centred vertically; WALL_NS spans the whole block on X and
     * 12/16 on Z, and WALL_EW is the reverse.
     */
    protected final static VoxelShape WALL_NS_AABB = Shapes.box(0, 0.3125, 0.125, 1, 0.6875, 0.875);
    protected final static VoxelShape WALL_EW_AABB = Shapes.box(0.125, 0.3125, 0, 0.875, 0.6875, 1);

    public SomersloopBlock(BlockBehaviour.Properties settings) {
        super(settings);
        // Default is wall-attached facing north; the superclass constructor has already built
        // stateDefinition from createBlockStateDefinition, so both properties exist here.
        this.registerDefaultState((
                this.stateDefinition.any())
                .setValue(FACING, Direction.NORTH)
                .setValue(FACE, AttachFace.WALL));
    }

    @Override
    protected @NotNull MapCodec<? extends FaceAttachedHorizontalDirectionalBlock> codec() {
        return CODEC;
    }

    @Override
    protected boolean isPathfindable(BlockState pState, PathComputationType pPathComputationType) {
        return false;
    }

    @Override
    public @NotNull VoxelShape getShape(BlockState blockState, BlockGetter blockGetter, BlockPos blockPos, CollisionContext collisionContext) {
        // Example: a wall block facing east gets WALL_NS_AABB, which fills the whole block along
        // the east-west axis; NORTH and SOUTH fall to the default branches.
        return switch (blockState.getValue(FACE)) {
            case FLOOR, CEILING -> switch (blockState.getValue(FACING)) {
                case EAST, WEST -> UP_EW_AABB;
                default -> UP_NS_AABB;
            };
            case WALL -> switch (blockState.getValue(FACING)) {
                case EAST, WEST -> WALL_NS_AABB;
                default -> WALL_EW_AABB;
            };
        };
    }

    protected void createBlockStateDefinition(StateDefinition.Builder<Block, BlockState> builder) {
        // Both properties must be registered here, or setting them on the default state in the
        // constructor fails.
        builder.add(FACE, FACING);
    }

    protected boolean propagatesSkylightDown(BlockState pState, BlockGetter pLevel, BlockPos pPos) {
        return true;
    }
}
