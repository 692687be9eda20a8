/*
 * Sends one depot's contents, keyed by its UUID, from the server to the client. On receipt the
 * handler stores the tag in the client-side saved data and reloads that depot for the player's
 * level. It then marks the player inventory as changed.
 */
package leaf.satisfactory.dimensionaldepot.common.network.to_client;

import io.netty.buffer.ByteBuf;

import java.util.UUID;

import leaf.satisfactory.dimensionaldepot.DimensionalDepot;
import leaf.satisfactory.dimensionaldepot.common.capability.DepotDatabase;
import leaf.satisfactory.dimensionaldepot.common.capability.DepotSavedData;

import net.minecraft.core.UUIDUtil;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.network.codec.ByteBufCodecs;
import net.minecraft.network.codec.StreamCodec;
import net.minecraft.network.protocol.common.custom.CustomPacketPayload;
import net.minecraft.world.entity.player.Player;

import org.jetbrains.annotations.NotNull;

public record SendDepotContentsPacket(UUID uuid, CompoundTag compoundTag) implements CustomPacketPayload {
    /**
     * The UUID is encoded first with UUIDUtil's codec, then the contents as a trusted compound
     * tag.
     */
    public static StreamCodec<ByteBuf, SendDepotContentsPacket> STREAM_CODEC = StreamCodec.composite(UUIDUtil.STREAM_CODEC, SendDepotContentsPacket::uuid, ByteBufCodecs.TRUSTED_COMPOUND_TAG, SendDepotContentsPacket::compoundTag, SendDepotContentsPacket::new);
    public static final Type<SendDepotContentsPacket> TYPE = new Type<>(DimensionalDepot.rl("depot_content_data"));

    public @NotNull Type<SendDepotContentsPacket> type() {
        return TYPE;
    }

    public static void handle(Player player, SendDepotContentsPacket packet) {
        DepotSavedData.getClient().setDepotContents(packet.uuid, packet.compoundTag);
        // The reload comes after setDepotContents and uses the same UUID that was just written.
        DepotDatabase.reloadDepot(packet.uuid, player.level());
        player.getInventory().setChanged();
    }
}
