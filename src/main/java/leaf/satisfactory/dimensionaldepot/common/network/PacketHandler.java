/*
 * Registers every custom packet of the mod with Balm networking. There are four serverbound
 * packets for depot actions and three clientbound packets that push depot and upload-queue state
 * to the client. Each registration binds a type id, a class, an encoder, a decoder and a handler.
 * initialize has to run before any of these packets is sent or received.
 */
package leaf.satisfactory.dimensionaldepot.common.network;

import leaf.satisfactory.dimensionaldepot.common.network.to_client.SendAllDataPacket;
import leaf.satisfactory.dimensionaldepot.common.network.to_client.SendDepotContentsPacket;
import leaf.satisfactory.dimensionaldepot.common.network.to_client.SendUploadQueuePacket;
import leaf.satisfactory.dimensionaldepot.common.network.to_server.ClickUploadSlotPacket;
import leaf.satisfactory.dimensionaldepot.common.network.to_server.DownloadItemPacket;
import leaf.satisfactory.dimensionaldepot.common.network.to_server.RequestDepotContentsPacket;
import leaf.satisfactory.dimensionaldepot.common.network.to_server.UpgradeDepotPacket;

import net.blay09.mods.balm.api.network.BalmNetworking;

public class PacketHandler {
   public static void initialize(BalmNetworking networking) {
      // The mod namespace is passed to Balm's allowClientAndServerOnly before any packet of that
      // namespace is registered.
      networking.allowClientAndServerOnly("dimensionaldepot");
      networking.registerServerboundPacket(DownloadItemPacket.TYPE, DownloadItemPacket.class, DownloadItemPacket.STREAM_CODEC::encode, DownloadItemPacket.STREAM_CODEC::decode, DownloadItemPacket::handle);
      networking.registerServerboundPacket(ClickUploadSlotPacket.TYPE, ClickUploadSlotPacket.class, ClickUploadSlotPacket.STREAM_CODEC::encode, ClickUploadSlotPacket.STREAM_CODEC::decode, ClickUploadSlotPacket::handle);
      networking.registerServerboundPacket(UpgradeDepotPacket.TYPE, UpgradeDepotPacket.class, UpgradeDepotPacket.STREAM_CODEC::encode, UpgradeDepotPacket.STREAM_CODEC::decode, UpgradeDepotPacket::handle);
      // RequestDepotContentsPacket has no fields, so it is registered with its own static encode
      // and decode methods instead of a StreamCodec.
      networking.registerServerboundPacket(RequestDepotContentsPacket.TYPE, RequestDepotContentsPacket.class, RequestDepotContentsPacket::encode, RequestDepotContentsPacket::decode, RequestDepotContentsPacket::handle);

      // The clientbound handlers run on the client and write into client-side depot data and the
      // player's persistent data.
      networking.registerClientboundPacket(SendDepotContentsPacket.TYPE, SendDepotContentsPacket.class, SendDepotContentsPacket.STREAM_CODEC::encode, SendDepotContentsPacket.STREAM_CODEC::decode, SendDepotContentsPacket::handle);
      networking.registerClientboundPacket(SendUploadQueuePacket.TYPE, SendUploadQueuePacket.class, SendUploadQueuePacket.STREAM_CODEC::encode, SendUploadQueuePacket.STREAM_CODEC::decode, SendUploadQueuePacket::handle);
      networking.registerClientboundPacket(SendAllDataPacket.TYPE, SendAllDataPacket.class, SendAllDataPacket.STREAM_CODEC::encode, SendAllDataPacket.STREAM_CODEC::decode, SendAllDataPacket::handle);
   }
}
