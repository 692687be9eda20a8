/*
 * Server-bound packet for one click on a slot of the player's upload queue, applied to the stack
 * the player holds on the cursor. The handler checks the slot index, then chooses among placing,
 * picking up, merging or swapping based on whether the slot and the cursor are empty or hold the
 * same item. It ends by marking the inventory changed and sending the depot state back through the
 * capability. safeInsert moves a limited count from the cursor stack into a slot and returns that
 * same stack, now reduced.
 */
package leaf.satisfactory.dimensionaldepot.common.network.to_server.take_from_cloud;

import io.netty.buffer.ByteBuf;

import leaf.satisfactory.dimensionaldepot.DimensionalDepot;
import leaf.satisfactory.dimensionaldepot.common.DimensionalDepotCap;
import leaf.satisfactory.dimensionaldepot.common.events.EventsGame;
import leaf.satisfactory.dimensionaldepot.common.network.ICustomPacket;

import net.minecraft.network.codec.ByteBufCodecs;
import net.minecraft.network.codec.StreamCodec;
import net.minecraft.network.protocol.common.custom.CustomPacketPayload;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.inventory.ClickAction;
import net.minecraft.world.item.ItemStack;
import net.neoforged.neoforge.items.ItemStackHandler;
import net.neoforged.neoforge.network.handling.IPayloadContext;

import org.jetbrains.annotations.NotNull;

public record ClickUploadSlotPacket(boolean shift, int mouse, int slotIndex) implements ICustomPacket {

    /**
     * Wire order is shift, mouse button, then slot index. The shift flag is decoded but handle
     * never reads it.
     */
    public static StreamCodec<ByteBuf, ClickUploadSlotPacket> STREAM_CODEC = StreamCodec.composite(
            ByteBufCodecs.BOOL, ClickUploadSlotPacket::shift,
            ByteBufCodecs.VAR_INT, ClickUploadSlotPacket::mouse,
            ByteBufCodecs.VAR_INT, ClickUploadSlotPacket::slotIndex,
            ClickUploadSlotPacket::new);

    public static final CustomPacketPayload.Type<ClickUploadSlotPacket> TYPE = new CustomPacketPayload.Type<>(
            DimensionalDepot.rl("click_upload_slot")
    );

    @Override
    public @NotNull Type<ClickUploadSlotPacket> type() {
        return TYPE;
    }

    public void handle(IPayloadContext context) {
        if(context.player() instanceof ServerPlayer player){
            DimensionalDepotCap depotCap = player.getCapability(EventsGame.DEPOT);
            if(depotCap != null){
                ItemStackHandler uploadQueue = depotCap.getUploadQueue();
                // The client supplies the index, so it is checked against the queue size before
                // any slot is accessed.
                if (this.slotIndex < 0 || this.slotIndex >= uploadQueue.getSlots()) {
                    return;
                }
                ItemStack stackInSlot = uploadQueue.getStackInSlot(slotIndex);
                ItemStack carried = getCarried(player);
                // Mouse button 0 counts as a primary click; any other value counts as secondary.
                ClickAction clickaction = this.mouse == 0 ? ClickAction.PRIMARY : ClickAction.SECONDARY;

                if (stackInSlot.isEmpty()) {
                    if (!carried.isEmpty()) {
                        // A primary click offers the whole cursor stack and a secondary click
                        // offers one item. safeInsert still limits the move to the room left in
                        // the slot.
                        int amountToMove = clickaction == ClickAction.PRIMARY ? carried.getCount() : 1;
                        setCarried(player, safeInsert(uploadQueue, this.slotIndex, carried, amountToMove));
                    }
                } else if (carried.isEmpty()) {
                    // A secondary click takes half, rounded up. For example, 5 items gives (5+1)/2
                    // = 3 taken and 2 left.
                    int amount = clickaction == ClickAction.PRIMARY ? stackInSlot.getCount() : (stackInSlot.getCount() + 1) / 2;
                    ItemStack stack = depotCap.getUploadQueue().extractItem(this.slotIndex, amount, false);
                    setCarried(player, stack);
                } else if (ItemStack.isSameItemSameComponents(stackInSlot, carried)) {
                    int amount = clickaction == ClickAction.PRIMARY ? carried.getCount() : 1;
                    setCarried(player, safeInsert(uploadQueue, this.slotIndex, carried, amount));
                } else if (carried.getCount() <= carried.getMaxStackSize()) {
                    setCarried(player, stackInSlot);
                    uploadQueue.setStackInSlot(this.slotIndex, carried);
                }

                player.getInventory().setChanged();
                depotCap.sendStateUpdate(player);
            }
        }
    }

    /**
     * The count moved is the smallest of the increment, the cursor count and the room left in the
     * slot. For example, an increment of 64, a cursor of 10 and a slot holding 60 of a 64 maximum
     * gives min(10, 4) = 4, leaving a cursor of 6 and a slot of 64. If the slot holds a different
     * item, nothing moves.
     */
    public ItemStack safeInsert(ItemStackHandler uploadQueue, int slotIndex, ItemStack carried, int increment) {
        if (!carried.isEmpty()) {
            ItemStack stackInSlot = uploadQueue.getStackInSlot(slotIndex);
            int moveCount = Math.min(Math.min(increment, carried.getCount()), carried.getMaxStackSize() - stackInSlot.getCount());
            if (stackInSlot.isEmpty()) {
                // split takes moveCount items off the cursor stack and places them as a new stack,
                // so both sides stay consistent.
                uploadQueue.setStackInSlot(slotIndex, carried.split(moveCount));
            } else if (ItemStack.isSameItemSameComponents(stackInSlot, carried)) {
                carried.shrink(moveCount);
                stackInSlot.grow(moveCount);
                uploadQueue.setStackInSlot(slotIndex, stackInSlot);
            }
        }

        // The returned stack is the caller's own object, after any shrink or split.
        return carried;
    }

    private ItemStack getCarried(ServerPlayer player) {
        return player.containerMenu.getCarried();
    }

    private void  setCarried(ServerPlayer player, ItemStack stack) {
        player.containerMenu.setCarried(stack);
    }
}
