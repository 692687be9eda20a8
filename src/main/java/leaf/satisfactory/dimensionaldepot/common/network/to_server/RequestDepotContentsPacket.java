/*
 * Lets a client ask the server for its depot data. The packet has no fields, so encode writes
 * nothing and decode returns a fresh instance. The handler schedules
 * DepotDatabase.SendDataToPlayer through the server's execute instead of calling it directly.
 */
package leaf.satisfactory.dimensionaldepot.common.network.to_server;

import leaf.satisfactory.dimensionaldepot.DimensionalDepot;
import leaf.satisfactory.dimensionaldepot.common.capability.DepotDatabase;

import net.minecraft.network.RegistryFriendlyByteBuf;
import net.minecraft.network.protocol.common.custom.CustomPacketPayload;
import net.minecraft.server.level.ServerPlayer;

import org.jetbrains.annotations.NotNull;

public record RequestDepotContentsPacket() implements CustomPacketPayload {
    public static final Type<RequestDepotContentsPacket> TYPE = new Type<>(DimensionalDepot.rl("request_depot_contents"));

    public @NotNull Type<RequestDepotContentsPacket> type() {
        return TYPE;
    }

    public static void handle(ServerPlayer player, RequestDepotContentsPacket packet) {
        // A null player only logs a warning, and no data is sent.
        if (player == null) {
            DimensionalDepot.LOGGER.warn("Received RequestDepotContentsPacket but player is null???");
        } else {
            player.getServer().execute(() -> DepotDatabase.SendDataToPlayer(player));
        }

    }

    public static void encode(RegistryFriendlyByteBuf buf, RequestDepotContentsPacket packet) {
    }

    public static RequestDepotContentsPacket decode(RegistryFriendlyByteBuf buf) {
        return new RequestDepotContentsPacket();
    }
}
