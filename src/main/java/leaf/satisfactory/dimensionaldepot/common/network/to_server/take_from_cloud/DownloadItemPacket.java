/*
 * Server-bound packet that takes an item out of the player's depot storage. The handler finds the
 * depot slot holding the requested item and works out how many to take. It tests the extraction
 * with a simulated call, then extracts for real. The result goes to the inventory on shift-click,
 * otherwise to the cursor stack, and anything that doesn't fit goes to the inventory or is
 * dropped. Finally it marks the inventory changed and sends the depot state back through the
 * capability.
 */
package leaf.satisfactory.dimensionaldepot.common.network.to_server.take_from_cloud;

import io.netty.buffer.ByteBuf;

import java.util.Map;

import leaf.satisfactory.dimensionaldepot.DimensionalDepot;
import leaf.satisfactory.dimensionaldepot.common.DimensionalDepotCap;
import leaf.satisfactory.dimensionaldepot.common.DimensionalDepotItemHandler;
import leaf.satisfactory.dimensionaldepot.common.events.EventsGame;
import leaf.satisfactory.dimensionaldepot.common.network.ICustomPacket;
import leaf.satisfactory.dimensionaldepot.common.registries.AttachmentRegistry;

import net.minecraft.network.codec.ByteBufCodecs;
import net.minecraft.network.codec.StreamCodec;
import net.minecraft.network.protocol.common.custom.CustomPacketPayload;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.item.ItemStack;
import net.neoforged.neoforge.network.handling.IPayloadContext;

import org.jetbrains.annotations.NotNull;

public record DownloadItemPacket(boolean shift, int mouse, ItemStack itemstack) implements ICustomPacket {

    public static StreamCodec<ByteBuf, DownloadItemPacket> STREAM_CODEC = StreamCodec.composite(
            ByteBufCodecs.BOOL, DownloadItemPacket::shift,
            ByteBufCodecs.VAR_INT, DownloadItemPacket::mouse,
            ByteBufCodecs.fromCodec(DimensionalDepotItemHandler.LARGER_STACK_CODEC), DownloadItemPacket::itemstack,
            DownloadItemPacket::new
    );

    public static final CustomPacketPayload.Type<DownloadItemPacket> TYPE = new CustomPacketPayload.Type<>(
            DimensionalDepot.rl("download_item")
    );

    @Override
    public @NotNull Type<DownloadItemPacket> type() {
        return TYPE;
    }

    public void handle(IPayloadContext context) {
        if(context.player() instanceof ServerPlayer player){
            DimensionalDepotItemHandler data = player.getData(AttachmentRegistry.DEPOT_HANDLER);
            // An empty stack here means decoding yielded nothing usable, so the request is
            // rejected.
            if(this.itemstack.isEmpty()){
                DimensionalDepot.LOGGER.error("Failed to parse item stack from depot download packet");
                return;
            }

            // Looked up by item and components, as uploads keep stacks that differ in components
            // apart. Key is the slot (-1 when absent), value the stored count.
            Map.Entry<Integer, Integer> slotForItem = data.getSlotForItem(this.itemstack);
            if(slotForItem.getKey() == -1){
                DimensionalDepot.LOGGER.error("Failed to find item in depot for download");
                return;
            }

            int slotIndex = slotForItem.getKey();
            int itemCount = slotForItem.getValue();
            // One primary click takes at most one full stack. For example, 200 stored of a 64-size
            // item gives 64, while a secondary click takes 1.
            int countToExtract = Math.min(this.itemstack.getMaxStackSize(), itemCount);
            int amount = this.mouse == 0 ? countToExtract : 1;

            // The simulated extraction lets a request that would yield nothing be rejected and
            // logged before any real change is made.
            if(data.extractItem(slotIndex,amount,true).isEmpty()){
                DimensionalDepot.LOGGER.error("Failed to download item from depot");
                return;
            }

            ItemStack extracted = data.extractItem(slotIndex,amount,false);

            if(shift){
                // If the inventory cannot take the stack, it is dropped at the player instead.
                if(!player.getInventory().add(extracted)){
                    player.drop(extracted,false);
                }
            }else {
                if(player.containerMenu.getCarried().isEmpty()){
                    player.containerMenu.setCarried(extracted);
                }else if(ItemStack.isSameItemSameComponents(player.containerMenu.getCarried(),extracted)){
                    ItemStack mouseStack = player.containerMenu.getCarried();
                    // For example, a cursor holding 50 of 64 has room for 14. Extracting 20 puts
                    // 14 on the cursor and sends the remaining 6 to the inventory.
                    int spaceInMouse = mouseStack.getMaxStackSize() - mouseStack.getCount();
                    if(spaceInMouse >= extracted.getCount()){
                        mouseStack.grow(extracted.getCount());
                    }else {
                        mouseStack.grow(spaceInMouse);
                        extracted.shrink(spaceInMouse);
                        if(!player.getInventory().add(extracted)){
                            player.drop(extracted,false);
                        }
                    }
                }else {
                    if(!player.getInventory().add(extracted)){
                        player.drop(extracted,false);
                    }
                }
            }
            player.getInventory().setChanged();

            DimensionalDepotCap capability = player.getCapability(EventsGame.DEPOT);
            // With no depot capability on the player, the extraction still stands but no state
            // update is sent.
            if(capability != null) capability.sendStateUpdate(player);
        }
    }
}
