/*
 * Carries a full depot snapshot to the client: the depot contents, the player's upload queue, and
 * a tag holding the depot UUID under target_uuid. The handler first stores the contents in the
 * client saved data and reloads that depot. It then replaces the player's persistent upload data
 * and refreshes the upload queue. Last, it records the depot UUID on the player.
 */
package leaf.satisfactory.dimensionaldepot.common.network.to_client;

import io.netty.buffer.ByteBuf;

import java.util.UUID;

import leaf.satisfactory.dimensionaldepot.DimensionalDepot;
import leaf.satisfactory.dimensionaldepot.common.capability.DepotDatabase;
import leaf.satisfactory.dimensionaldepot.common.capability.DepotSavedData;

import net.blay09.mods.balm.api.Balm;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.network.codec.ByteBufCodecs;
import net.minecraft.network.codec.StreamCodec;
import net.minecraft.network.protocol.common.custom.CustomPacketPayload;
import net.minecraft.world.entity.player.Player;

import org.jetbrains.annotations.NotNull;

public record SendAllDataPacket(CompoundTag depotTag, CompoundTag uploadTag, CompoundTag uuidTag) implements CustomPacketPayload {
    /**
     * The three trusted compound tags are encoded in field order, and the decoder rebuilds the
     * record from them in the same order.
     */
    public static StreamCodec<ByteBuf, SendAllDataPacket> STREAM_CODEC = StreamCodec.composite(ByteBufCodecs.TRUSTED_COMPOUND_TAG, SendAllDataPacket::depotTag, ByteBufCodecs.TRUSTED_COMPOUND_TAG, SendAllDataPacket::uploadTag, ByteBufCodecs.TRUSTED_COMPOUND_TAG, SendAllDataPacket::uuidTag, SendAllDataPacket::new);
    public static final Type<SendAllDataPacket> TYPE = new Type<>(DimensionalDepot.rl("send_all_data"));

    public @NotNull Type<SendAllDataPacket> type() {
        return TYPE;
    }

    public static void handle(Player player, SendAllDataPacket packet) {
        // The sender must write the depot UUID into uuidTag under the key target_uuid, because
        // that is where it is read from.
        UUID uuid = packet.uuidTag.getUUID("target_uuid");
        DepotSavedData client = DepotSavedData.getClient();
        client.setDepotContents(uuid, packet.depotTag);
        DepotDatabase.reloadDepot(uuid, player.level());
        CompoundTag persistentData = Balm.getHooks().getPersistentData(player);
        // The upload tag is stored in persistent data before the queue refresh call, in the same
        // order SendUploadQueuePacket uses.
        persistentData.put("player_upload_data", packet.uploadTag);
        DepotDatabase.getUploadQueue(player).refreshFromPlayerData();
        persistentData.putUUID("player_depot_uuid", uuid);
        player.getInventory().setChanged();
    }
}
