/*
 * Pushes a player's upload queue from the server to the client as a compound tag. The handler
 * overwrites the player_upload_data entry in the player's persistent data and refreshes the upload
 * queue from the player. It then marks the inventory as changed. ClickUploadSlotPacket sends one
 * of these after each valid slot click.
 */
package leaf.satisfactory.dimensionaldepot.common.network.to_client;

import io.netty.buffer.ByteBuf;

import leaf.satisfactory.dimensionaldepot.DimensionalDepot;
import leaf.satisfactory.dimensionaldepot.common.capability.DepotDatabase;

import net.blay09.mods.balm.api.Balm;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.network.codec.ByteBufCodecs;
import net.minecraft.network.codec.StreamCodec;
import net.minecraft.network.protocol.common.custom.CustomPacketPayload;
import net.minecraft.world.entity.player.Player;

import org.jetbrains.annotations.NotNull;

public record SendUploadQueuePacket(CompoundTag uploadTag) implements CustomPacketPayload {
    public static StreamCodec<ByteBuf, SendUploadQueuePacket> STREAM_CODEC = StreamCodec.composite(ByteBufCodecs.TRUSTED_COMPOUND_TAG, SendUploadQueuePacket::uploadTag, SendUploadQueuePacket::new);
    public static final Type<SendUploadQueuePacket> TYPE = new Type<>(DimensionalDepot.rl("upload_queue_data"));

    public @NotNull Type<SendUploadQueuePacket> type() {
        return TYPE;
    }

    public static void handle(Player player, SendUploadQueuePacket packet) {
        CompoundTag persistentData = Balm.getHooks().getPersistentData(player);
        // This key must match the one SendAllDataPacket writes, since both feed the same queue
        // refresh.
        persistentData.put("player_upload_data", packet.uploadTag);
        DepotDatabase.getUploadQueue(player).refreshFromPlayerData();
        player.getInventory().setChanged();
    }
}
