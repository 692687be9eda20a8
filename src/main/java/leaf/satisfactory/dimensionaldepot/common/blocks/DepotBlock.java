/*
 * Defines a multiblock storage block that fills a 3 by 3 by 2 volume around the block the player
 * places. On the server, placing it fills every other footprint cell with bounding blocks linked
 * back to this position, marks the cell directly in front as the input block, and makes the
 * placing player the depot target. When the block is removed, the block entity dismantles those
 * bounding blocks and, on the server, its container spills into the world. Interaction, comparator
 * output and ticking all go to the DepotBlockEntity found at this block's position.
 */
package leaf.satisfactory.dimensionaldepot.common.blocks;

import com.mojang.serialization.MapCodec;

import java.util.ArrayList;
import java.util.List;

import leaf.satisfactory.dimensionaldepot.DimensionalDepot;
import leaf.satisfactory.dimensionaldepot.common.blocks.entity.BoundingBlockEntity;
import leaf.satisfactory.dimensionaldepot.common.blocks.entity.DepotBlockEntity;
import leaf.satisfactory.dimensionaldepot.common.registries.BlockEntityRegistry;
import leaf.satisfactory.dimensionaldepot.common.registries.BlocksRegistry;
import leaf.satisfactory.dimensionaldepot.common.utils.Utils;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.stats.Stats;
import net.minecraft.world.Containers;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.context.BlockPlaceContext;
import net.minecraft.world.level.BlockGetter;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.BaseEntityBlock;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.RenderShape;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.entity.BlockEntityTicker;
import net.minecraft.world.level.block.entity.BlockEntityType;
import net.minecraft.world.level.block.state.BlockBehaviour;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.block.state.StateDefinition;
import net.minecraft.world.level.block.state.properties.BlockStateProperties;
import net.minecraft.world.level.block.state.properties.DirectionProperty;
import net.minecraft.world.level.material.Fluid;
import net.minecraft.world.phys.BlockHitResult;
import net.minecraft.world.phys.shapes.CollisionContext;
import net.minecraft.world.phys.shapes.Shapes;
import net.minecraft.world.phys.shapes.VoxelShape;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public class DepotBlock extends BaseEntityBlock {
    /**
     * Horizontal facing stored in the block state; it turns the footprint and picks which
     * neighbour becomes the input block.
     */
    public final static DirectionProperty FACING = BlockStateProperties.HORIZONTAL_FACING;
    public static final MapCodec<DepotBlock> CODEC = simpleCodec(DepotBlock::new);
    /**
     * Reaches one block before the anchor and two past it on X and Z, and two blocks up, so this
     * one shape on the anchor covers the whole 3 by 3 by 2 footprint for any facing.
     */
    public final static VoxelShape VOXEL_SHAPE = Shapes.box(-1, 0, -1, 2, 2, 2);

    /**
     * Footprint size in blocks; WIDTH and DEPTH are odd so the anchor sits at the centre, with
     * WIDTH / 2 = 1 cell on each side.
     */
    private final static int WIDTH = 3;
    private final static int DEPTH = 3;
    private final static int HEIGHT = 2;

    public DepotBlock(BlockBehaviour.Properties props) {
        super(props);
    }

    @Override
    protected @NotNull MapCodec<? extends BaseEntityBlock> codec() {
        return CODEC;
    }

    @Override
    protected void createBlockStateDefinition(StateDefinition.Builder<Block, BlockState> builder) {
        builder.add(FACING);
    }

    @Override
    public @Nullable BlockEntity newBlockEntity(BlockPos blockPos, BlockState blockState) {
        return new DepotBlockEntity(blockPos, blockState);
    }

    @Override
    public @NotNull RenderShape getRenderShape(BlockState state) {
        return RenderShape.MODEL;
    }

    @Nullable
    @Override
    public BlockState getStateForPlacement(@NotNull BlockPlaceContext context) {
        // Facing is the opposite of the placer's horizontal look direction, so the front faces the
        // player; a player looking north gives FACING south.
        return defaultBlockState().setValue(FACING, context.getHorizontalDirection().getOpposite());
    }

    /**
     * Returns all 18 positions, anchor included, one layer at a time from the anchor's Y upward; y
     * is the outer loop, so the list order is fixed.
     */
    public static List<BlockPos> computeFootprint(BlockPos anchor, Direction facing) {
        List<BlockPos> list = new ArrayList<>(WIDTH * DEPTH * HEIGHT);
        int fx = facing.getStepX();
        int fz = facing.getStepZ();
        int halfW = WIDTH / 2;
        int halfD = DEPTH / 2;

        for (int y = 0; y < HEIGHT; y++) {
            for (int localZ = -halfD; localZ <= halfD; localZ++) {
                // Example facing east (stepX 1, stepZ 0): worldX = anchor X + localZ and worldZ =
                // anchor Z + localX, so localZ = 1 is the cell east of the anchor, the same cell
                // that relative(facing) gives.
                for (int localX = -halfW; localX <= halfW; localX++) {
                    // map local offsets (x across, z along the facing) to world coordinates
                    int worldX = anchor.getX() + localX * -fz + localZ * fx;
                    int worldY = anchor.getY() + y;
                    int worldZ = anchor.getZ() + localX * fx + localZ * fz;
                    list.add(new BlockPos(worldX, worldY, worldZ));
                }
            }
        }
        return list;
    }

    @Override
    public void setPlacedBy(@NotNull Level level, @NotNull BlockPos depotPos, @NotNull BlockState state, @Nullable LivingEntity pPlacer, @NotNull ItemStack stack) {
        // Bounding blocks and the depot target are set only on the server.
        if (!level.isClientSide()) {
            Direction facing = state.getValue(FACING);
            List<BlockPos> footprint = computeFootprint(depotPos, facing);
            // The cell one block in front of the anchor; it is the footprint cell at localZ = 1,
            // localX = 0 on the bottom layer, so the loop below reaches it.
            BlockPos inputBlockPos = depotPos.relative(facing);
            BlockState boundingState = BlocksRegistry.BOUNDING.defaultBlockState();
            // place bounding blocks for footprint (except main)
            for (BlockPos fpPos : footprint) {
                // Skip the anchor so the depot itself is not overwritten.
                if (fpPos.equals(depotPos)) continue;
                // setBlockAndUpdate replaces whatever is in the cell; a false result leaves that
                // cell without a bounding block, and placement still goes on for the rest.
                if (level.setBlockAndUpdate(fpPos, boundingState)) {
                    BoundingBlockEntity boundingBlockEntity = Utils.getTileEntity(BoundingBlockEntity.class, level, fpPos);
                    if (boundingBlockEntity != null) {
                        // Links each bounding entity to the anchor position.
                        boundingBlockEntity.setMainPos(depotPos, false);
                        if (inputBlockPos.equals(fpPos)) {
                            boundingBlockEntity.setAsInputBlock(facing);
                        }
                    }
                } else {
                    DimensionalDepot.LOGGER.warn("Failed to place bounding block at {}", fpPos);
                }
            }

            // set the placing player as the depot target
            if (pPlacer instanceof Player player) {
                // Only a Player placer sets the target; any other living entity, or a null placer,
                // leaves it unset.
                @Nullable BlockEntity be = level.getBlockEntity(depotPos);
                if (be instanceof DepotBlockEntity depotBe) {
                    depotBe.setDepotTarget(player);
                }
            }
        }
    }

    @Override
    public void onRemove(@NotNull BlockState oldState, @NotNull Level level, @NotNull BlockPos pos, @NotNull BlockState newState, boolean isMoving) {
        // Runs only when the block itself changes, not on a state change such as a new FACING
        // value.
        if (oldState.getBlock() != newState.getBlock()) {
            @Nullable BlockEntity be = level.getBlockEntity(pos);
            if (be instanceof DepotBlockEntity depot) {
                // dismantle bounding tiles
                depot.dismantleBounding();

                // Contents drop only on the server, but dismantling above runs on either side.
                if (level instanceof ServerLevel) {
                    // drop depot inventory
                    Containers.dropContents(level, pos, depot.getContainer());
                }
            }
        }
        // Called last, after the depot entity has been read and its contents dropped.
        super.onRemove(oldState, level, pos, newState, isMoving);
    }

    @Override
    protected boolean propagatesSkylightDown(BlockState pState, BlockGetter pLevel, BlockPos pPos) {
        return true;
    }

    @Override
    protected boolean canBeReplaced(@NotNull BlockState state, @NotNull Fluid fluid) {
        // Fluids cannot wash the depot away.
        return false;
    }

    @Override
    protected boolean canBeReplaced(@NotNull BlockState state, @NotNull BlockPlaceContext context) {
        // A block placed by a player cannot take the depot's place.
        return false;
    }

    @Override
    protected @NotNull VoxelShape getShape(BlockState pState, BlockGetter pLevel, BlockPos pPos, CollisionContext pContext) {
        return VOXEL_SHAPE;
    }

    @Override
    protected boolean hasAnalogOutputSignal(BlockState pState) {
        return true;
    }

    @Override
    protected int getAnalogOutputSignal(BlockState pState, Level pLevel, BlockPos pPos) {
        BlockEntity be = pLevel.getBlockEntity(pPos);
        if (be instanceof DepotBlockEntity depot) {
            // The comparator level comes from the block entity; when no depot entity is present,
            // the default is used.
            return depot.getComparatorSignal();
        }
        return super.getAnalogOutputSignal(pState, pLevel, pPos);
    }

    @SuppressWarnings("deprecation")
    @Override
    protected @NotNull InteractionResult useWithoutItem(@NotNull BlockState state, @NotNull Level world, @NotNull BlockPos pos, @NotNull Player player, @NotNull BlockHitResult hit) {
        @Nullable DepotBlockEntity tile = Utils.getTileEntity(DepotBlockEntity.class, world, pos);
        // No depot entity at this position, so the interaction passes on.
        if (tile == null) {
            return InteractionResult.PASS;
        }
        // The client reports success without opening anything; the server records the stat, opens
        // the screen and returns the entity's result.
        if (world.isClientSide) {
            return InteractionResult.SUCCESS;
        } else {
            player.awardStat(Stats.OPEN_CHEST);
            return tile.openGui(player);
        }
    }

    @Nullable
    @Override
    public <T extends BlockEntity> BlockEntityTicker<T> getTicker(Level level, BlockState state, BlockEntityType<T> type) {
        // Picks the client or server tick for this side; createTickerHelper gives a ticker only
        // when the requested type is the depot block entity type.
        return level.isClientSide
                ? createTickerHelper(type, BlockEntityRegistry.DEPOT.get(), (tickLevel, tickPos, tickState, tickEntity) -> DepotBlockEntity.clientTick(tickLevel, tickPos, tickState, tickEntity))
                : createTickerHelper(type, BlockEntityRegistry.DEPOT.get(), (tickLevel, tickPos, tickState, tickEntity) -> DepotBlockEntity.serverTick(tickLevel, tickPos, tickState, tickEntity));
    }
}
