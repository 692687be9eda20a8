/*
 * Wraps a player's depot attachment as an item handler and keeps the client's copy in step with
 * it. Item-handler calls are forwarded to the shared handler, and real changes set a dirty flag.
 * Tick is meant to run each server tick: it counts the upload timer down, moves one queued item
 * into storage when the timer expires, and sends the full serialized state whenever the flag is
 * set. The upgrade and reset methods sync at once.
 */
package leaf.satisfactory.dimensionaldepot.common;

import leaf.satisfactory.dimensionaldepot.DimensionalDepot;
import leaf.satisfactory.dimensionaldepot.common.network.PacketUtils;
import leaf.satisfactory.dimensionaldepot.common.network.to_client.player_data.PacketPlayerData;
import leaf.satisfactory.dimensionaldepot.common.registries.AttachmentRegistry;

import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.neoforged.neoforge.items.IItemHandler;
import net.neoforged.neoforge.items.ItemStackHandler;

public class DimensionalDepotCap implements IItemHandler {
    private final Player player;
    /**
     * Cast of the player's attachment, so changes made here are changes to the player's stored
     * depot.
     */
    private final DimensionalDepotItemHandler data;
    /**
     * Set by real content changes; Tick clears it and sends one packet, so several changes in one
     * tick cost a single sync.
     */
    private boolean isDirty = false;
    public DimensionalDepotCap(Player player) {
        this.player = player;
        this.data = (DimensionalDepotItemHandler) this.player.getData(AttachmentRegistry.DEPOT_HANDLER);
    }

    @Override
    public int getSlots() {
        return data.getSlots();
    }

    @Override
    public ItemStack getStackInSlot(int slot) {
        return data.getStackInSlot(slot);
    }

    @Override
    public ItemStack insertItem(int slot, ItemStack stack, boolean simulate) {
        ItemStack itemStack = data.insertItem(slot, stack, simulate);
        // Any real insert that took something, even in part, needs a client sync.
        if(!simulate && itemStack.getCount() < stack.getCount()) {
            isDirty = true;
        }
        return itemStack;
    }

    @Override
    public ItemStack extractItem(int slot, int amount, boolean simulate) {
        ItemStack itemStack = data.extractItem(slot, amount, simulate);
        // Only a real extract that returned items marks the state as changed; an amount of 0
        // yields an empty stack.
        if(!simulate && !itemStack.isEmpty()) {
            isDirty = true;
        }
        return itemStack;
    }

    @Override
    public int getSlotLimit(int slot) {
        return data.getSlotLimit(slot);
    }

    @Override
    public boolean isItemValid(int slot, ItemStack stack) {
        return data.isItemValid(slot, stack);
    }

    public void Tick() {
        // Example at speed tier 0: the timer restarts at 80, so one item moves every 80 ticks.
        data.timer--;
        if(data.timer <= 0) {
            // upload moves at most one item and returns true only when it did.
            if(data.upload()) isDirty = true;
            data.timer = data.getMaxCountdownTimer();
        }
        if(isDirty) {
            isDirty = false;
            sendStateUpdate(player);
        }
    }

    /**
     * Sends the updated caps to the client.
     * @param player The server player to send the update to.
     */
    public void sendStateUpdate(Player player) {
        if (player instanceof ServerPlayer serverPlayer) {
            player.setData(AttachmentRegistry.DEPOT_HANDLER, data);
            final PacketPlayerData dataPayload = new PacketPlayerData(player.getId(), data.serializeNBT(player.level().registryAccess()));
            PacketUtils.sendTo(dataPayload, serverPlayer);
        }
    }

    public void uploadItem(ItemStack itemStack) {
        data.addStackToUploadQueue(itemStack);
    }

    public void upgradeSpeed() {
        // Capped at 9, where getMaxCountdownTimer bottoms out at 1 tick.
        data.speedTier = Math.min(data.speedTier + 1, 9);
        DimensionalDepot.LOGGER.info(player.getName().getString() + " upgraded speed to tier " + data.speedTier);
        sendStateUpdate(player);
    }

    public void upgradeStackLimit() {
        // Capped at 5; a 64-size item then holds up to 320 per slot, inside the 1 to 384 range the
        // save codec accepts.
        data.stackLimitTier = Math.min(data.stackLimitTier + 1, 5);
        DimensionalDepot.LOGGER.info(player.getName().getString() + " upgraded stack limit to tier " + data.stackLimitTier);
        sendStateUpdate(player);
    }

    public void resetUpgrades() {
        data.stackLimitTier = 1;
        data.speedTier = 0;
        DimensionalDepot.LOGGER.info(player.getName().getString() + " reset upgrades");
        sendStateUpdate(player);
    }

    public ItemStackHandler getUploadQueue() {
        // Returns the live queue handler, not a copy.
        return data.uploadSlots;
    }

    public int getSpeedTier() {
        return data.speedTier;
    }
}
