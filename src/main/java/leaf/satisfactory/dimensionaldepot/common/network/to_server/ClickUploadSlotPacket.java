/*
 * Applies a client's mouse click on an upload-queue slot on the server, in the style of vanilla
 * slot clicks, using the stack carried on the cursor. After checking the slot index, the handler
 * takes one branch: place into an empty slot, pick up from a slot, merge matching stacks, or swap
 * different ones. It then saves the queue to the player and sends the saved tag back in a
 * SendUploadQueuePacket, so the client copy matches.
 */
package leaf.satisfactory.dimensionaldepot.common.network.to_server;

import io.netty.buffer.ByteBuf;

import leaf.satisfactory.dimensionaldepot.DimensionalDepot;
import leaf.satisfactory.dimensionaldepot.common.capability.DepotDatabase;
import leaf.satisfactory.dimensionaldepot.common.capability.UploadData;
import leaf.satisfactory.dimensionaldepot.common.network.PacketUtils;
import leaf.satisfactory.dimensionaldepot.common.network.to_client.SendUploadQueuePacket;

import net.blay09.mods.balm.api.container.ContainerUtils;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.network.codec.ByteBufCodecs;
import net.minecraft.network.codec.StreamCodec;
import net.minecraft.network.protocol.common.custom.CustomPacketPayload;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.Container;
import net.minecraft.world.inventory.ClickAction;
import net.minecraft.world.item.ItemStack;

import org.jetbrains.annotations.NotNull;

public record ClickUploadSlotPacket(boolean shift, int mouse, int slotIndex) implements CustomPacketPayload {
    public static StreamCodec<ByteBuf, ClickUploadSlotPacket> STREAM_CODEC = StreamCodec.composite(ByteBufCodecs.BOOL, ClickUploadSlotPacket::shift, ByteBufCodecs.VAR_INT, ClickUploadSlotPacket::mouse, ByteBufCodecs.VAR_INT, ClickUploadSlotPacket::slotIndex, ClickUploadSlotPacket::new);
    public static final Type<ClickUploadSlotPacket> TYPE = new Type<>(DimensionalDepot.rl("click_upload_slot"));

    public @NotNull Type<ClickUploadSlotPacket> type() {
        return TYPE;
    }

    public static void handle(ServerPlayer player, ClickUploadSlotPacket packet) {
        UploadData uploadQueue = DepotDatabase.getUploadQueue(player);
        // The slot index comes from the client, so an out-of-range value is dropped with no change
        // and no reply.
        if (packet.slotIndex < 0 || packet.slotIndex >= uploadQueue.getContainerSize()) {
            return;
        }
        ItemStack stackInSlot = uploadQueue.getItem(packet.slotIndex);
        ItemStack carried = packet.getCarried(player);
        // Mouse button 0 is a primary click, and any other value counts as secondary.
        ClickAction clickaction = packet.mouse == 0 ? ClickAction.PRIMARY : ClickAction.SECONDARY;

        if (stackInSlot.isEmpty()) {
            if (!carried.isEmpty()) {
                int amountToMove = clickaction == ClickAction.PRIMARY ? carried.getCount() : 1;
                packet.setCarried(player, packet.safeInsert(uploadQueue, packet.slotIndex, carried, amountToMove));
            }
        } else if (carried.isEmpty()) {
            // A secondary pickup takes half, rounded up. For example, a slot of 5 gives (5+1)/2 =
            // 3 and leaves 2 in the slot.
            int amount = clickaction == ClickAction.PRIMARY ? stackInSlot.getCount() : (stackInSlot.getCount() + 1) / 2;
            ItemStack stack = ContainerUtils.extractItem(uploadQueue, packet.slotIndex, amount, false);
            packet.setCarried(player, stack);
        } else if (ItemStack.isSameItemSameComponents(stackInSlot, carried)) {
            int amount = clickaction == ClickAction.PRIMARY ? carried.getCount() : 1;
            packet.setCarried(player, packet.safeInsert(uploadQueue, packet.slotIndex, carried, amount));
        } else if (carried.getCount() <= carried.getMaxStackSize()) {
            packet.setCarried(player, stackInSlot);
            uploadQueue.setItem(packet.slotIndex, carried);
        }

        // Saving and resending happen on every in-range click, even when no branch changed
        // anything.
        CompoundTag queueTag = uploadQueue.saveToPlayer();
        player.getInventory().setChanged();
        PacketUtils.sendTo(new SendUploadQueuePacket(queueTag), player);
    }

    /**
     * Moves up to increment items from carried into the slot, capped by the carried count and by
     * the room left under carried's max stack size. Example: carried 40, slot holds 50 of the same
     * item with max 64, primary click gives min(min(40,40), 64-50) = 14 moved and 26 left carried.
     * A non-matching occupied slot takes nothing. Returns the same carried stack, shrunk by
     * whatever was moved.
     */
    public ItemStack safeInsert(Container uploadQueue, int slotIndex, ItemStack carried, int increment) {
        if (!carried.isEmpty()) {
            ItemStack stackInSlot = uploadQueue.getItem(slotIndex);
            int moveCount = Math.min(Math.min(increment, carried.getCount()), carried.getMaxStackSize() - stackInSlot.getCount());
            if (stackInSlot.isEmpty()) {
                // split removes moveCount from carried and returns it as a new stack, which goes
                // into the empty slot.
                uploadQueue.setItem(slotIndex, carried.split(moveCount));
            } else if (ItemStack.isSameItemSameComponents(stackInSlot, carried)) {
                carried.shrink(moveCount);
                stackInSlot.grow(moveCount);
                // The grown stack is written back through setItem rather than left as an in-place
                // change only.
                uploadQueue.setItem(slotIndex, stackInSlot);
            }
        }

        return carried;
    }

    private ItemStack getCarried(ServerPlayer player) {
        return player.containerMenu.getCarried();
    }

    private void setCarried(ServerPlayer player, ItemStack stack) {
        player.containerMenu.setCarried(stack);
    }
}
