/*
 * Keeps a player's five-slot upload queue and its countdown timer in the player's persistent data.
 * fromPlayer creates the queue, looks up the player's depot and loads any saved queue. Each Tick
 * that passes the depot checks counts the timer down. When the timer runs out, Tick uploads the
 * queue into the depot and stores the depot's contents in saved data. Tick then writes the queue
 * back to the player, and on the server sends both tags to the player.
 */
package leaf.satisfactory.dimensionaldepot.common.capability;

import net.blay09.mods.balm.api.Balm;
import net.blay09.mods.balm.api.container.ContainerUtils;
import net.blay09.mods.balm.api.container.DefaultContainer;
import net.minecraft.core.HolderLookup;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;

public class UploadData extends DefaultContainer {

    public static final String PLAYER_UPLOAD_DATA = "player_upload_data";

    private final Player player;
    /**
     * Tick lowers this by one on each call; 240 is the starting count until a saved value replaces
     * it.
     */
    public int timer = 240;

    DepotData depot;

    /**
     * Set only on a tick whose upload succeeded, and cleared once that tick's data has gone to a
     * server player.
     */
    private boolean sendUpdateToPlayer = false;

    private UploadData(Player player) {
        super(5);
        this.player = player;
    }

    public static UploadData fromPlayer(Player player) {
        UploadData upload = new UploadData(player);
        upload.refreshFromPlayerData();
        return upload;
    }

    /**
     * Returns null when nothing has been saved yet, so callers must check before deserializing.
     */
    public static CompoundTag getUploadQueueTag(Player player) {
        CompoundTag persistentData = Balm.getHooks().getPersistentData(player);

        if (persistentData.contains(PLAYER_UPLOAD_DATA)) {
            return persistentData.getCompound(PLAYER_UPLOAD_DATA);
        }

        return null;
    }

    /**
     * The depot is looked up again on every call, but slots are only overwritten when a saved
     * queue exists, so an unsaved queue keeps its current items.
     */
    public void refreshFromPlayerData() {
        depot = DepotDatabase.getDepot(player);

        CompoundTag uploadQueueTag = getUploadQueueTag(player);
        if (uploadQueueTag != null) {
            deserialize(uploadQueueTag, player.registryAccess());
        }
    }

    public CompoundTag saveToPlayer() {
        CompoundTag persistentData = Balm.getHooks().getPersistentData(player);
        CompoundTag tag = serialize(player.registryAccess());

        persistentData.put(PLAYER_UPLOAD_DATA, tag);
        return tag;
    }

    @Override
    public CompoundTag serialize(HolderLookup.Provider provider) {
        CompoundTag tag = super.serialize(provider);
        // Stored beside the slots so the countdown survives a save and load; deserialize keeps the
        // current timer if the key is absent.
        tag.putInt("timer", timer);
        return tag;
    }

    @Override
    public void deserialize(CompoundTag tag, HolderLookup.Provider provider) {
        super.deserialize(tag, provider);

        // Deserialize timer
        if (tag.contains("timer")) {
            timer = tag.getInt("timer");
        }
    }

    public void addStackToUploadQueue(ItemStack stack) {

        // Insert the stack into the first slot that can take all of it
        for (int i = 0; i < getItems().size(); i++) {
            // The last argument true simulates the insert; an empty result means the whole stack
            // fits, and only then is it inserted for real. If no slot can take all of it, nothing
            // is inserted.
            ItemStack inserted = ContainerUtils.insertItem(this, i, stack, true);
            if (inserted.isEmpty()) {
                ContainerUtils.insertItem(this, i, stack, false);
                return;
            }
        }
    }

    public void Tick() {

        // Without a depot, at speed tier 0 or while manual uploading is locked, the timer does not
        // move and nothing is saved.
        if (depot == null || depot.speedTier == 0 || !depot.manualUploadingUnlocked) {
            return;
        }

        CompoundTag tag = null;

        // Check if we're ready to upload to the depot
        timer--;
        if (timer <= 0) {

            // Reset before uploading, so the next cycle starts whether or not the upload succeeds.
            timer = depot.getMaxCountdownTimer();

            // Upload the queue to the depot
            if (depot.upload(this)) {

                // Picks the saved data that belongs to the player's side.
                DepotSavedData depotSavedData = player instanceof ServerPlayer ? DepotSavedData.getServer() : DepotSavedData.getClient();

                tag = depotSavedData.setDepotContents(depot.uuid, depot.serialize(depot.registryAccess));

                sendUpdateToPlayer = true;
            }
        }

        CompoundTag uploadTag = saveToPlayer();

        if (sendUpdateToPlayer && player instanceof ServerPlayer serverPlayer) {

            // tag is the depot contents from this same tick, because the flag is only set next to
            // that assignment.
            DepotDatabase.SendDataToPlayer(serverPlayer, tag, uploadTag);

            sendUpdateToPlayer = false;
        }

    }

}
