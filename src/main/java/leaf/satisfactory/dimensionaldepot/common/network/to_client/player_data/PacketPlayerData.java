/*
 * Client-bound packet that replaces a player's depot item-handler attachment with server data. It
 * carries the target entity's network id and an NBT compound. On receipt, handle finds that entity
 * in the client level and deserializes the compound into its DEPOT_HANDLER attachment.
 */
package leaf.satisfactory.dimensionaldepot.common.network.to_client.player_data;

import io.netty.buffer.ByteBuf;

import leaf.satisfactory.dimensionaldepot.DimensionalDepot;
import leaf.satisfactory.dimensionaldepot.common.DimensionalDepotItemHandler;
import leaf.satisfactory.dimensionaldepot.common.network.ICustomPacket;
import leaf.satisfactory.dimensionaldepot.common.registries.AttachmentRegistry;

import net.minecraft.client.Minecraft;
import net.minecraft.client.multiplayer.ClientLevel;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.network.codec.ByteBufCodecs;
import net.minecraft.network.codec.StreamCodec;
import net.minecraft.network.protocol.common.custom.CustomPacketPayload;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.player.Player;
import net.neoforged.neoforge.network.handling.IPayloadContext;

import org.jetbrains.annotations.NotNull;

public record PacketPlayerData(int entityID, CompoundTag compoundTag) implements ICustomPacket {

    /**
     * Wire order: the entity id as a VarInt, then the compound tag. Decoding rebuilds the record
     * in the same order.
     */
    public static StreamCodec<ByteBuf, PacketPlayerData> STREAM_CODEC = StreamCodec.composite(
            ByteBufCodecs.VAR_INT, PacketPlayerData::entityID,
            ByteBufCodecs.TRUSTED_COMPOUND_TAG, PacketPlayerData::compoundTag,
            PacketPlayerData::new
    );

    public static final CustomPacketPayload.Type<PacketPlayerData> TYPE = new CustomPacketPayload.Type<>(
            DimensionalDepot.rl("player_data")
    );

    @Override
    public @NotNull Type<PacketPlayerData> type() {
        return TYPE;
    }

    public void handle(IPayloadContext context) {
        ClientLevel level = Minecraft.getInstance().level;
        // With no client level loaded, such as before the world is joined, the packet is dropped.
        if(level != null){
            Entity result = level.getEntity(this.entityID);
            // The packet is also dropped if the id is unknown to this client or points to an
            // entity that is not a player.
            if(result instanceof Player player){
                DimensionalDepotItemHandler data = result.getData(AttachmentRegistry.DEPOT_HANDLER);
                // Deserializing replaces the handler's contents with the sent compound, using the
                // level's registries to resolve the stored item data.
                data.deserializeNBT(level.registryAccess(), this.compoundTag);
                // Marks the player's inventory as changed after the depot contents have been
                // replaced.
                player.getInventory().setChanged();
            }
        }
    }
}
