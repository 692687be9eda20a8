/*
 * Handles a client request to take an item out of the player's depot. The packet carries a
 * serialized item stack tag. The handler parses it, finds the depot slot and stored count for that
 * item, simulates an extraction, and extracts for real only if the simulation yields items. A
 * shift click sends the extracted stack to the inventory; otherwise it goes onto the cursor,
 * merging with a matching carried stack. Any leftover goes to the inventory or is dropped. Finally
 * the depot is saved and its contents are sent to clients tracking it.
 */
package leaf.satisfactory.dimensionaldepot.common.network.to_server;

import io.netty.buffer.ByteBuf;

import java.util.Map;

import leaf.satisfactory.dimensionaldepot.DimensionalDepot;
import leaf.satisfactory.dimensionaldepot.common.capability.DepotData;
import leaf.satisfactory.dimensionaldepot.common.capability.DepotDatabase;

import net.blay09.mods.balm.api.container.ContainerUtils;
import net.minecraft.nbt.Tag;
import net.minecraft.network.codec.ByteBufCodecs;
import net.minecraft.network.codec.StreamCodec;
import net.minecraft.network.protocol.common.custom.CustomPacketPayload;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.item.ItemStack;

import org.jetbrains.annotations.NotNull;

public record DownloadItemPacket(boolean shift, int mouse, Tag tag) implements CustomPacketPayload {
    public static StreamCodec<ByteBuf, DownloadItemPacket> STREAM_CODEC = StreamCodec.composite(ByteBufCodecs.BOOL, DownloadItemPacket::shift, ByteBufCodecs.VAR_INT, DownloadItemPacket::mouse, ByteBufCodecs.TAG, DownloadItemPacket::tag, DownloadItemPacket::new);
    public static final Type<DownloadItemPacket> TYPE = new Type<>(DimensionalDepot.rl("download_item"));

    public @NotNull Type<DownloadItemPacket> type() {
        return TYPE;
    }

    public static void handle(ServerPlayer player, DownloadItemPacket packet) {
        DepotData depot = DepotDatabase.getDepot(player);
        // An empty parsed stack is logged as an error and the request is ignored.
        ItemStack itemstack = DepotDatabase.parse(player.registryAccess(), packet.tag).get();
        if (itemstack.isEmpty()) {
            DimensionalDepot.LOGGER.error("Failed to parse item stack from depot download packet");
        } else {
            Map.Entry<Integer, Integer> slotForItem = depot.getSlotForItem(itemstack);
            // A key of -1 means no depot slot holds this item.
            if (slotForItem.getKey() == -1) {
                DimensionalDepot.LOGGER.error("Failed to find item in depot for download");
            } else {
                int slotIndex = slotForItem.getKey();
                int itemCount = slotForItem.getValue();
                // A primary click takes up to one full stack, and a secondary click takes 1. For
                // example, 200 stored of an item that stacks to 64 gives 64.
                int countToExtract = Math.min(itemstack.getMaxStackSize(), itemCount);
                int amount = packet.mouse == 0 ? countToExtract : 1;
                // The simulated extraction runs first, so nothing is removed when the slot cannot
                // give items.
                if (ContainerUtils.extractItem(depot, slotIndex, amount, true).isEmpty()) {
                    DimensionalDepot.LOGGER.error("Failed to download item from depot");
                } else {
                    ItemStack extracted = ContainerUtils.extractItem(depot, slotIndex, amount, false);
                    if (packet.shift) {
                        if (!player.getInventory().add(extracted)) {
                            player.drop(extracted, false);
                        }
                    } else if (player.containerMenu.getCarried().isEmpty()) {
                        player.containerMenu.setCarried(extracted);
                    } else if (ItemStack.isSameItemSameComponents(player.containerMenu.getCarried(), extracted)) {
                        ItemStack mouseStack = player.containerMenu.getCarried();
                        int spaceInMouse = mouseStack.getMaxStackSize() - mouseStack.getCount();
                        // Merge example: the cursor holds 60 of max 64 and 10 are extracted. The
                        // space is 4, so the cursor grows to 64 and the remaining 6 go to the
                        // inventory or are dropped.
                        if (spaceInMouse >= extracted.getCount()) {
                            mouseStack.grow(extracted.getCount());
                        } else {
                            mouseStack.grow(spaceInMouse);
                            extracted.shrink(spaceInMouse);
                            if (!player.getInventory().add(extracted)) {
                                player.drop(extracted, false);
                            }
                        }
                    } else if (!player.getInventory().add(extracted)) {
                        player.drop(extracted, false);
                    }

                    player.getInventory().setChanged();
                    // Saving and syncing run only after a real extraction, so a failed request
                    // changes and sends nothing.
                    DepotDatabase.saveDepot(depot);
                    DepotDatabase.sendDepotDataToTracking(depot.uuid, player.level());
                }
            }
        }
    }
}
