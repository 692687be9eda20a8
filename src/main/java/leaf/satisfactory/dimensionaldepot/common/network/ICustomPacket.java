/*
 * Payload contract for this mod's packets: each packet carries its own handle method, which runs
 * with the receiving side's context.
 */
package leaf.satisfactory.dimensionaldepot.common.network;

import net.minecraft.network.protocol.common.custom.CustomPacketPayload;
import net.neoforged.neoforge.network.handling.IPayloadContext;

public interface ICustomPacket extends CustomPacketPayload {
    void handle(IPayloadContext context);
}
