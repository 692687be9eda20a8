/*
 * Thin wrappers over Balm networking: sendToServer sends a payload from the client, and sendTo
 * sends one to a single server player, with the player first in Balm's argument order.
 */
package leaf.satisfactory.dimensionaldepot.common.network;

import net.blay09.mods.balm.api.Balm;
import net.minecraft.network.protocol.common.custom.CustomPacketPayload;
import net.minecraft.server.level.ServerPlayer;

/**
 * Sends the mod's payloads through Balm's networking.
 */
public class PacketUtils {
    public static void sendToServer(CustomPacketPayload payload) {
        Balm.getNetworking().sendToServer(payload);
    }

    public static void sendTo(CustomPacketPayload payload, ServerPlayer player) {
        Balm.getNetworking().sendTo(player, payload);
    }
}
