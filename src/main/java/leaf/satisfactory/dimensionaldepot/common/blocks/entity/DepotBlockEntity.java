/*
 * Holds the depot's single local item slot and periodically pushes it into a shared depot record
 * looked up by UUID. On the server, serverTick counts timer down by one each tick. At zero it
 * resets the timer from the linked DepotData and calls upload with the container; when upload
 * reports a change, the record is saved and tracking clients are synced. The depot covers a
 * footprint computed from its FACING, which sizes the render box and is cleared of bounding blocks
 * by dismantleBounding. The slot, UUID and timer are saved and sent in update tags.
 */
package leaf.satisfactory.dimensionaldepot.common.blocks.entity;

import java.util.List;
import java.util.UUID;

import leaf.satisfactory.dimensionaldepot.common.blocks.BoundingBlock;
import leaf.satisfactory.dimensionaldepot.common.blocks.DepotBlock;
import leaf.satisfactory.dimensionaldepot.common.capability.DepotData;
import leaf.satisfactory.dimensionaldepot.common.capability.DepotDatabase;
import leaf.satisfactory.dimensionaldepot.common.menu.DepotContainerMenu;
import leaf.satisfactory.dimensionaldepot.common.registries.BlockEntityRegistry;

import net.blay09.mods.balm.api.Balm;
import net.blay09.mods.balm.api.block.entity.CustomRenderBoundingBox;
import net.blay09.mods.balm.api.container.BalmContainerProvider;
import net.blay09.mods.balm.api.container.DefaultContainer;
import net.blay09.mods.balm.api.menu.BalmMenuProvider;
import net.blay09.mods.balm.common.BalmBlockEntity;
import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.core.HolderLookup;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.network.RegistryFriendlyByteBuf;
import net.minecraft.network.chat.Component;
import net.minecraft.network.codec.StreamCodec;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.util.Mth;
import net.minecraft.world.Container;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.entity.player.Inventory;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.inventory.AbstractContainerMenu;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.entity.BlockEntityType;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.phys.AABB;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public class DepotBlockEntity extends BalmBlockEntity implements
        BalmMenuProvider<BlockPos>,
        BalmContainerProvider,
        CustomRenderBoundingBox {

    /**
     * Every change to the slot marks the entity dirty and syncs it to clients, so edits from menus
     * or automation reach the client view.
     */
    private final DefaultContainer container = new DefaultContainer(1) {
        @Override
        public void setChanged() {
            DepotBlockEntity.this.setChanged();
            DepotBlockEntity.this.sync();
        }

        @Override
        public boolean canPlaceItemThroughFace(int slot, ItemStack itemStack, @Nullable Direction direction) {
            // Insertion is allowed only through the four horizontal faces; a null face, the top
            // and the bottom are refused. Extraction is allowed through every face.
            return switch (direction) {
                case null -> false;
                case UP, DOWN -> false;
                case NORTH, SOUTH, EAST, WEST -> true;
            };
        }

        @Override
        public boolean canTakeItemThroughFace(int slot, ItemStack itemStack, Direction direction) {
            return true;
        }

        @Override
        public int[] getSlotsForFace(Direction direction) {
            // new int[1] holds the single index 0, so every face exposes slot 0.
            return new int[1];
        }
    };

    /**
     * Identifier of the shared depot record this block feeds; it stays null until setDepotTarget
     * or a loaded tag assigns one, and it is saved only when set.
     */
    @Nullable
    private UUID depotUUID = null;


    /**
     * Ticks left before the next upload attempt; it starts at 240 and is reset from the linked
     * depot's countdown after each attempt.
     */
    public int timer = 240;

    public DepotBlockEntity(BlockPos pos, BlockState state) {
        super(BlockEntityRegistry.DEPOT.get(), pos, state);
    }

    @Override
    protected void loadAdditional(CompoundTag tag, HolderLookup.Provider provider) {
        super.loadAdditional(tag, provider);
        // Each key is optional, so a tag that lacks one leaves that field at its default.
        if (tag.contains("ItemHandler")) {
            container.deserialize(tag.getCompound("ItemHandler"), provider);
        }

        if (tag.hasUUID("depotUUID")) {
            this.depotUUID = tag.getUUID("depotUUID");
        }

        if (tag.contains("timer")) {
            this.timer = tag.getInt("timer");
        }
    }

    @Override
    protected void writeUpdateTag(CompoundTag tag) {
        this.saveAdditional(tag, this.level.registryAccess());
    }

    @Override
    protected void saveAdditional(CompoundTag tag, HolderLookup.Provider provider) {
        super.saveAdditional(tag, provider);
        tag.put("ItemHandler", container.serialize(provider));

        if (depotUUID != null) {
            tag.putUUID("depotUUID", depotUUID);
        }

        tag.putInt("timer", timer);
    }

    public Container getContainer() {
        return container;
    }

    @Override
    public AABB getRenderBoundingBox() {
        Level level = this.getLevel();
        if (level == null) {
            return null;
        }

        BlockPos pos = this.getBlockPos();
        BlockState state = level.getBlockState(pos);
        Direction facing = state.hasProperty(DepotBlock.FACING)
                ? state.getValue(DepotBlock.FACING)
                : Direction.NORTH;

        // The whole footprint is enclosed, not only the origin block, so the renderer can keep the
        // model visible when just part of it is on screen. An empty footprint yields null.
        List<BlockPos> footprint = DepotBlock.computeFootprint(pos, facing);
        if (footprint.isEmpty()) {
            return null;
        }

        // Bounds start at the extreme int values so that the first footprint position replaces
        // them.
        int minX = Integer.MAX_VALUE;
        int minY = Integer.MAX_VALUE;
        int minZ = Integer.MAX_VALUE;
        int maxX = Integer.MIN_VALUE;
        int maxY = Integer.MIN_VALUE;
        int maxZ = Integer.MIN_VALUE;

        // Example: footprint x values 10 to 12 give minX 10 and maxX 12, so the box spans x from
        // 10 to 13.
        for (BlockPos p : footprint) {
            minX = Math.min(minX, p.getX());
            minY = Math.min(minY, p.getY());
            minZ = Math.min(minZ, p.getZ());
            maxX = Math.max(maxX, p.getX());
            maxY = Math.max(maxY, p.getY());
            maxZ = Math.max(maxZ, p.getZ());
        }

        // Cover the full blocks of the footprint
        return new AABB(minX, minY, minZ, maxX + 1, maxY + 1, maxZ + 1);
    }

    @Override
    public BlockPos getScreenOpeningData(ServerPlayer serverPlayer) {
        // The depot's own position is what the client receives when the menu opens, encoded with
        // the codec returned below.
        return this.worldPosition;
    }

    @Override
    public StreamCodec<RegistryFriendlyByteBuf, BlockPos> getScreenStreamCodec() {
        return BlockPos.STREAM_CODEC.cast();
    }

    @Override
    public Component getDisplayName() {
        return Component.translatable("container.dimensionaldepot.depot");
    }

    @Nullable
    @Override
    public AbstractContainerMenu createMenu(int containerId, Inventory inventory, Player player) {
        return new DepotContainerMenu(containerId, inventory, this);
    }

    public void setDepotTarget(Player player) {
        // Links this block to the depot the player currently targets in DepotDatabase, then saves
        // and syncs so clients see the new link.
        this.depotUUID = DepotDatabase.getPlayerTargetDepotUUID(player);
        setChanged();
        sync();
    }

    public void dismantleBounding() {
        Level level = this.getLevel();
        // Blocks are removed only on the server; clients learn of the change through the resulting
        // block updates.
        if (level == null || level.isClientSide()) {
            return;
        }

        BlockPos blockPos = this.getBlockPos();
        BlockState depotState = level.getBlockState(blockPos);
        Direction facing = depotState.hasProperty(DepotBlock.FACING) ? depotState.getValue(DepotBlock.FACING) : Direction.NORTH;

        List<BlockPos> footprint = DepotBlock.computeFootprint(blockPos, facing);
        for (BlockPos boundBlockPos : footprint) {
            // The depot's own position is skipped, and only positions still holding a
            // BoundingBlock are cleared, so other blocks placed there stay.
            if (boundBlockPos.equals(blockPos)) continue;

            BlockState boundState = level.getBlockState(boundBlockPos);
            if (boundState.getBlock() instanceof BoundingBlock) {
                // The block entity is removed before the block becomes air; UPDATE_ALL notifies
                // neighbours and clients.
                level.removeBlockEntity(boundBlockPos);
                level.setBlock(boundBlockPos, Blocks.AIR.defaultBlockState(), Block.UPDATE_ALL);
            }
        }
    }

    public int getComparatorSignal() {
        float fill = 0.0F;
        ItemStack itemStack = container.getItem(0);
        if (!itemStack.isEmpty()) {
            // Fill is the count divided by the container's limit for that item. lerpDiscrete maps
            // 0 to 0 and any nonzero fill to 1..14; for example, with a limit of 64, 32 items give
            // fill 0.5 and signal 7.
            fill = (float) itemStack.getCount() / container.getMaxStackSize(itemStack);
        }

        int signal = Mth.lerpDiscrete(fill, 0, 14);
        // A full local stack gives the maximum signal only when the linked depot is full of that item too
        if (!itemStack.isEmpty() && itemStack.getCount() >= itemStack.getMaxStackSize()) {
            Level level = this.getLevel();
            if (level != null && this.depotUUID != null) {
                if (DepotDatabase.isDepotFullOfItem(level, depotUUID, itemStack)) {
                    return 15;
                }
            }
        }
        return signal;
    }

    @NotNull
    public InteractionResult openGui(@NotNull Player player) {
        // Only the server opens the menu. A sneaking player gets PASS, so the interaction is left
        // to other handling.
        if (!player.level().isClientSide && !player.isShiftKeyDown()) {
            Balm.getNetworking().openGui(player, this);
            return InteractionResult.CONSUME;
        }

        return InteractionResult.PASS;
    }

    public static void clientTick(Level level, BlockPos pos, BlockState state, DepotBlockEntity blockEntity) {
        blockEntity.clientTick(level, pos, state);
    }

    public void clientTick(Level level, BlockPos pos, BlockState state) {

    }

    public static void serverTick(Level level, BlockPos pos, BlockState state, DepotBlockEntity blockEntity) {
        blockEntity.serverTick(level, pos, state);
    }

    public void serverTick(Level level, BlockPos pos, BlockState state) {
        // The count is read before any upload so that a change made by upload can be detected at
        // the end of the tick.
        int slotCount = container.getItem(0).getCount();

        boolean isDirty = false;
        // The record is fetched on every tick, even between uploads, because both the countdown
        // reset and the upload come from it.
        DepotData depot = DepotDatabase.getDepot(depotUUID, level);

        timer--;
        if (timer <= 0) {
            timer = depot.getMaxCountdownTimer();
            // upload reports whether it changed anything; only then is the record saved, sent to
            // tracking clients and this entity synced.
            if (depot.upload(container)) {
                DepotDatabase.saveDepot(depot);
                DepotDatabase.sendDepotDataToTracking(depotUUID, level);
                isDirty = true;
            }
        }
        if (isDirty) {
            sync();
        }

        // setChanged runs only when the slot count differs, so idle ticks do not mark the entity
        // for saving.
        if (slotCount != container.getItem(0).getCount()) {
            this.setChanged();
        }
    }

}
