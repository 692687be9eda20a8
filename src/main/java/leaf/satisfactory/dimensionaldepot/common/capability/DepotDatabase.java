/*
 * Static registry of depots shared by the whole game. It lazily caches one DepotData per UUID and
 * one upload queue per player, with a separate set of maps for the client and the server, selected
 * by the level's isClientSide flag. A player's target depot UUID lives in the player's persistent
 * data and defaults to the player's own UUID. Server players are grouped by target depot so that
 * sendDepotDataToTracking can push the stored depot tag to everyone viewing it. The class also
 * defines the item codec that allows counts above vanilla limits, which DepotData uses for its
 * slot tags.
 */
package leaf.satisfactory.dimensionaldepot.common.capability;

import com.mojang.serialization.Codec;
import com.mojang.serialization.codecs.RecordCodecBuilder;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Optional;
import java.util.UUID;

import leaf.satisfactory.dimensionaldepot.DimensionalDepot;
import leaf.satisfactory.dimensionaldepot.common.network.PacketUtils;
import leaf.satisfactory.dimensionaldepot.common.network.to_client.SendAllDataPacket;
import leaf.satisfactory.dimensionaldepot.common.network.to_client.SendDepotContentsPacket;

import net.blay09.mods.balm.api.Balm;
import net.minecraft.core.HolderLookup;
import net.minecraft.core.component.DataComponentPatch;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.nbt.NbtOps;
import net.minecraft.nbt.Tag;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.util.ExtraCodecs;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;

import org.jetbrains.annotations.NotNull;

public class DepotDatabase {
    /**
     * Server-side cache. An entry stays until removed, so repeated getDepot calls return the same
     * instance.
     */
    private static final HashMap<UUID, DepotData> loadedDepots = new HashMap<>();
    private static final HashMap<Player, UploadData> playerUploadQueue = new HashMap<>();

    private static final HashMap<UUID, DepotData> clientLoadedDepots = new HashMap<>();
    private static final HashMap<Player, UploadData> clientPlayerUploadQueue = new HashMap<>();

    /**
     * Filled by addPlayerTracking and emptied by removePlayerTracking. A depot's entry disappears
     * when its list becomes empty.
     */
    private static final HashMap<UUID, List<ServerPlayer>> playersTrackingDepot = new HashMap<>();

    public static final String PLAYER_TARGET_DEPOT_UUID = "player_depot_uuid";
    public static final String TARGET_DEPOT_UUID = "target_uuid";

    public static DepotData getDepot(UUID depotUUID, Level level) {
        if (level == null || depotUUID == null) return null;
        HashMap<UUID, DepotData> depotList = level.isClientSide ? clientLoadedDepots : loadedDepots;
        // The first request for a UUID builds the DepotData from saved data. Later requests reuse
        // it.
        return depotList.computeIfAbsent(depotUUID, k -> DepotData.fromStorage(depotUUID, level));
    }

    public static DepotData getDepot(Player player) {
        UUID uuid = getPlayerTargetDepotUUID(player);
        return getDepot(uuid, player.level());
    }

    public static UploadData getUploadQueue(Player player) {
        HashMap<Player, UploadData> uploadList = player.level().isClientSide ? clientPlayerUploadQueue : playerUploadQueue;
        // Keyed by the Player object itself. The server entry is dropped in removePlayerTracking.
        return uploadList.computeIfAbsent(player, UploadData::fromPlayer);
    }

    // Item stack codec that allows counts above the vanilla stack limit
    public static final Codec<ItemStack> LARGER_STACK_CODEC = Codec.lazyInitialized(() ->
            RecordCodecBuilder.create(stackInstance ->
                    stackInstance.group(ItemStack.ITEM_NON_AIR_CODEC.fieldOf("id").forGetter(ItemStack::getItemHolder),
                            (ExtraCodecs.intRange(1,99*4))
                                    .fieldOf("count")
                                    .orElse(1)
                                    .forGetter(ItemStack::getCount),
                            DataComponentPatch.CODEC.optionalFieldOf("components", DataComponentPatch.EMPTY)
                                    .forGetter(ItemStack::getComponentsPatch))
                            .apply(stackInstance,(id, count, componentPatch) ->
                                    new ItemStack(id, count, componentPatch))));


    public static Optional<ItemStack> parse(HolderLookup.Provider provider, Tag tag) {
        return LARGER_STACK_CODEC
                .parse(provider.createSerializationContext(NbtOps.INSTANCE), tag)
                .resultOrPartial(error -> {
                    DimensionalDepot.LOGGER.error("Tried to load invalid item: '{}'", error);
                });
    }

    public static Tag saveWithLargeStackCodec(ItemStack itemStack, HolderLookup.Provider registryAccess,Tag outputTag) {
        // DepotData.serializeThis only encodes non-empty slots, so this branch is not reached from
        // there.
        if (itemStack.isEmpty()) {
            throw new IllegalStateException("Cannot encode empty ItemStack");
        } else {
            try {
                // outputTag is the prefix that the encoded fields are merged into, which keeps any
                // keys the caller has already placed in it.
                return LARGER_STACK_CODEC.encode(itemStack, registryAccess.createSerializationContext(NbtOps.INSTANCE), outputTag).getOrThrow();
            } catch (Exception exception) {
                // throwExceptionWithInfo always throws an IllegalStateException that wraps the
                // cause and lists the stack's components and the partial tag.
                throwExceptionWithInfo(itemStack, outputTag, exception);
                throw exception;
            }
        }
    }

    private static void throwExceptionWithInfo(ItemStack itemStack, Tag outputTag, Exception exception) {
        StringBuilder cause = new StringBuilder("Error saving [" + itemStack + "]. Original cause: " + exception);
        cause.append("\nWith components:\n{");
        itemStack.getComponents().forEach((component) -> {
            cause.append("\n\t").append(component);
        });
        cause.append("\n}");
        if (outputTag != null) {
            cause.append("\nWith tag: ").append(outputTag);
        }
        throw new IllegalStateException(cause.toString(), exception);
    }

    private static CompoundTag getDepotTag(UUID uuid, Level level) {
        DepotSavedData depotSavedData;
        if (level.isClientSide)
            depotSavedData = DepotSavedData.getClient();
        else
            depotSavedData = DepotSavedData.getServer();
        // Like DepotData.fromStorage, this picks the saved data by side and registers an empty tag
        // for an unknown UUID.
        return depotSavedData.getOrCreateDepotContents(uuid);
    }

    public static @NotNull UUID getPlayerTargetDepotUUID(Player player) {
        CompoundTag persistentData = Balm.getHooks().getPersistentData(player);
        boolean containsTargetUUID = persistentData.contains(PLAYER_TARGET_DEPOT_UUID);

        // A player without a stored target uses their own UUID, which is written back so later
        // calls read the same value.
        UUID uuid = containsTargetUUID ? persistentData.getUUID(PLAYER_TARGET_DEPOT_UUID) : player.getUUID();
        if (!containsTargetUUID) {
            persistentData.putUUID(PLAYER_TARGET_DEPOT_UUID, uuid);
        }
        return uuid;
    }

    public static void setPlayerTargetDepotUUID(ServerPlayer player, UUID depotUuid) {
        CompoundTag persistentData = Balm.getHooks().getPersistentData(player);
        persistentData.putUUID(PLAYER_TARGET_DEPOT_UUID, depotUuid);
    }

    public static void saveDepot(DepotData depot) {
        DepotSavedData.getServer().setDepotContents(depot.uuid, depot.serialize(depot.registryAccess));
    }

    public static boolean isDepotFullOfItem(Level level, UUID depotUUID, ItemStack itemstack) {
        if (level == null || depotUUID == null || itemstack == null || itemstack.isEmpty())
            return false;
        DepotData depotdata = getDepot(depotUUID,level);

        Map.Entry<Integer,Integer> slotData = depotdata.getSlotForItem(itemstack);
        // True only if a matching slot exists and its count reaches the item's own max stack size.
        // For example, 64 of an item whose max is 64 counts as full.
        return (slotData.getKey() > -1 && slotData.getValue() >= itemstack.getMaxStackSize());
    }

    public static void sendDepotDataToTracking(UUID depotUUID, Level level) {
        // Sends the tag stored in DepotSavedData rather than the cached DepotData, so in-memory
        // changes appear only once written there, for example by saveDepot.
        CompoundTag depotTag = getDepotTag(depotUUID, level);
        for( ServerPlayer player : playersTrackingDepot.getOrDefault(depotUUID, Collections.emptyList()) ) {
            PacketUtils.sendTo(new SendDepotContentsPacket(depotUUID,depotTag), player);
        }
    }

    public static void SendDataToPlayer(ServerPlayer player) {
        CompoundTag depotTag = getDepotTag(getPlayerTargetDepotUUID(player), player.level());
        CompoundTag uploadQueueTag = UploadData.getUploadQueueTag(player);
        // A missing upload queue is sent as an empty compound, so the packet always carries all
        // three tags.
        if (uploadQueueTag == null)
            uploadQueueTag = new CompoundTag();
        SendDataToPlayer(player, depotTag, uploadQueueTag);
    }

    public static void SendDataToPlayer(ServerPlayer player, CompoundTag depotTag, CompoundTag uploadQueueTag) {
        CompoundTag uuidTag = new CompoundTag();
        // The player's current target is sent with the data so the client knows which depot the
        // contents belong to.
        uuidTag.putUUID(TARGET_DEPOT_UUID, getPlayerTargetDepotUUID(player));
        PacketUtils.sendTo(new SendAllDataPacket(depotTag, uploadQueueTag, uuidTag), player);
    }

    public static void reloadDepot(UUID uuid, Level level) {
        // Making sure the cached instance exists first means callers that hold it see the reloaded
        // state.
        DepotData depot = getDepot(uuid,level);
        DepotSavedData depotSavedData;
        if(!level.isClientSide )
            depotSavedData = DepotSavedData.getServer();
        else
            depotSavedData = DepotSavedData.getClient();
        CompoundTag depotTag = depotSavedData.getOrCreateDepotContents( uuid );
        depot.deserialize(depotTag, level.registryAccess());
    }

    public static void addPlayerTracking(ServerPlayer player) {
        // The player is listed under their current target, so this should be called after any
        // change of target.
        UUID depotUuid = getPlayerTargetDepotUUID(player);
        List<ServerPlayer> trackingList = playersTrackingDepot.computeIfAbsent(depotUuid, k -> new ArrayList<>());
        trackingList.add(player);
    }

    public static void removePlayerTracking(ServerPlayer player) {
        UUID depotUuid = getPlayerTargetDepotUUID(player);
        // The lookup uses the current target, so if the target changed after addPlayerTracking,
        // the entry under the old UUID stays.
        List<ServerPlayer> trackingList = playersTrackingDepot.computeIfAbsent(depotUuid, k -> new ArrayList<>());
        trackingList.remove(player);
        if (trackingList.isEmpty())
            playersTrackingDepot.remove(depotUuid);
        playerUploadQueue.remove(player);
    }

    /**
     * Clears every client cache so that depots from an earlier connection are rebuilt from fresh
     * client data.
     */
    public static void onClientConnectedToServer() {
        clientLoadedDepots.clear();
        clientPlayerUploadQueue.clear();
    }
}
