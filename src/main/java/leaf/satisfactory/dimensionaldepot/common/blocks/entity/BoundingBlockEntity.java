/*
 * Lets a filler block in a multi-block depot stand in for the main depot block entity at a stored
 * position. The main position is saved to NBT and sent in update tags. getMainTile looks that
 * position up in the level, and block events, comparator output and, for a block marked as input,
 * the item container are forwarded to a DepotBlockEntity found there. When no main entity can be
 * reached, or the block is not an input, callers get a zero signal or a zero-slot container that
 * refuses every face.
 */
package leaf.satisfactory.dimensionaldepot.common.blocks.entity;

import java.util.Optional;

import leaf.satisfactory.dimensionaldepot.common.registries.BlockEntityRegistry;
import leaf.satisfactory.dimensionaldepot.common.utils.Utils;

import net.blay09.mods.balm.api.container.BalmContainerProvider;
import net.blay09.mods.balm.common.BalmBlockEntity;
import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.core.HolderLookup;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.nbt.NbtUtils;
import net.minecraft.world.Container;
import net.minecraft.world.SimpleContainer;
import net.minecraft.world.WorldlyContainer;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.entity.BlockEntityType;
import net.minecraft.world.level.block.state.BlockState;

import org.jetbrains.annotations.Nullable;

public class BoundingBlockEntity extends BalmBlockEntity implements BalmContainerProvider {

    /**
     * Position of the main block entity; null until it is set, or after loading a tag with no
     * "master" entry, in which case no redirect happens.
     */
    private BlockPos mainPos = null;
    private boolean isInputBlock = false;

    /**
     * Written to and read from NBT only while isInputBlock is true, so a non-input block keeps
     * this default after loading.
     */
    private Direction inputFacingDirection = Direction.NORTH;

    public BoundingBlockEntity(BlockPos blockPos, BlockState blockState) {
        super(BlockEntityRegistry.BOUNDING.get(), blockPos, blockState);
    }

    public void setMainPos(BlockPos master, boolean sync) {
        this.mainPos = master;
        if (sync && this.hasLevel() && !this.level.isClientSide) {
        }
    }

    public BlockPos getMainPos() {
        return mainPos;
    }

    /**
     * False when no main position is known or when it equals the asking position, which keeps a
     * block from redirecting to itself.
     */
    public boolean canRedirectFrom(BlockPos boundingPos) {
        return mainPos != null && !mainPos.equals(boundingPos);
    }

    @Nullable
    public BlockEntity getMainTile() {
        return getMainTile(this.getBlockPos());
    }

    @Nullable
    public BlockEntity getMainTile(BlockPos boundingPos) {
        return canRedirectFrom(boundingPos) ? Utils.getTileEntity(this.level, mainPos) : null;
    }

    @Override
    protected void writeUpdateTag(CompoundTag tag) {
        // Update packets carry the same fields as saved data, so clients learn the main position
        // and the input flag.
        this.saveAdditional(tag, this.level.registryAccess());
    }

    @Override
    protected void loadAdditional(CompoundTag tag, HolderLookup.Provider provider) {
        super.loadAdditional(tag, provider);
        Optional<BlockPos> master = NbtUtils.readBlockPos(tag, "master");
        mainPos = master.orElse(null);

        // A missing key reads as false, so tags saved without the flag load as non-input blocks.
        isInputBlock = tag.contains("isInputBlock") && tag.getBoolean("isInputBlock");
        if (isInputBlock) {
            inputFacingDirection = Direction.from3DDataValue(tag.getInt("inputFacingDirection"));
        }
    }

    @Override
    protected void saveAdditional(CompoundTag tag, HolderLookup.Provider provider) {
        super.saveAdditional(tag, provider);
        if (mainPos != null) {
            tag.put("master", NbtUtils.writeBlockPos(mainPos));
        }

        if (isInputBlock) {
            tag.putBoolean("isInputBlock", true);
            tag.putInt("inputFacingDirection", inputFacingDirection.get3DDataValue());
        }
    }

    @Override
    public boolean triggerEvent(int id, int param) {
        boolean handled = super.triggerEvent(id, param);
        BlockEntity main = getMainTile();
        // The main entity is invoked whenever it exists, because && binds tighter than ||. The
        // result is true if either this entity or the main one handled the event.
        return main != null && main.triggerEvent(id, param) || handled;
    }

    public int getComparatorSignal() {
        if (getMainTile() instanceof DepotBlockEntity depotBlockEntity) {
            return depotBlockEntity.getComparatorSignal();
        }
        return 0;
    }

    public Container getContainer() {
        if (isInputBlock) {
            if (getMainTile() instanceof DepotBlockEntity depotBlockEntity) {
                return depotBlockEntity.getContainer();
            }
        }
        // Non-input blocks, and input blocks whose main entity is missing or not a depot, get a
        // new zero-slot container, so automation finds nothing to insert or extract.
        return new EmptyContainer();
    }

    /**
     * The flag and the direction reach NBT on the next save through saveAdditional.
     */
    public void setAsInputBlock(Direction facing) {
        this.isInputBlock = true;
        this.inputFacingDirection = facing;
    }

    static class EmptyContainer extends SimpleContainer implements WorldlyContainer {
        public EmptyContainer() {
            super(0);
        }

        @Override
        public int[] getSlotsForFace(Direction direction) {
            return new int[0];
        }

        @Override
        public boolean canPlaceItemThroughFace(int slot, ItemStack stack, @Nullable Direction direction) {
            return false;
        }

        @Override
        public boolean canTakeItemThroughFace(int slot, ItemStack stack, Direction direction) {
            return false;
        }
    }
}
