/*
 * Carries a research node id from the client and, on the server thread, unlocks that node for the
 * sending player's depot. It does so only when the node is not yet unlocked, all its prerequisites
 * are unlocked, and the player can pay its item costs. Players with instant-build abilities skip
 * both the cost check and the payment; everyone else pays from main inventory slots first, then
 * the offhand. After payment the node is recorded, each of its rewards is applied to the depot
 * data, and the depot is saved and sent to tracking clients. A rejected request leaves the depot
 * and the inventory untouched.
 */
package leaf.satisfactory.dimensionaldepot.common.network.to_server;

import io.netty.buffer.ByteBuf;

import leaf.satisfactory.dimensionaldepot.DimensionalDepot;
import leaf.satisfactory.dimensionaldepot.common.capability.DepotData;
import leaf.satisfactory.dimensionaldepot.common.capability.DepotDatabase;
import leaf.satisfactory.dimensionaldepot.common.research.Cost;
import leaf.satisfactory.dimensionaldepot.common.research.ResearchNode;
import leaf.satisfactory.dimensionaldepot.common.research.ResearchTree;
import leaf.satisfactory.dimensionaldepot.common.research.Reward;
import leaf.satisfactory.dimensionaldepot.common.utils.Utils;

import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.network.codec.ByteBufCodecs;
import net.minecraft.network.codec.StreamCodec;
import net.minecraft.network.protocol.common.custom.CustomPacketPayload;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;

import org.jetbrains.annotations.NotNull;

public record UpgradeDepotPacket(String researchNode)
        implements CustomPacketPayload {

    /**
     * The payload is only the node id as a UTF-8 string; decoding hands it straight to the record
     * constructor, so the id is validated later in handle.
     */
    public static StreamCodec<ByteBuf, UpgradeDepotPacket> STREAM_CODEC = StreamCodec.composite(
            ByteBufCodecs.STRING_UTF8,
            UpgradeDepotPacket::researchNode,
            UpgradeDepotPacket::new
    );

    /**
     * Id under the mod namespace that pairs this payload with its registration; type() returns
     * this same instance.
     */
    public static final CustomPacketPayload.Type<UpgradeDepotPacket> TYPE = new CustomPacketPayload.Type<>(DimensionalDepot.rl("upgrade_depot"));

    @Override
    public @NotNull CustomPacketPayload.Type<UpgradeDepotPacket> type() {
        return TYPE;
    }

    public static void handle(ServerPlayer player, UpgradeDepotPacket packet) {
        // Both are needed below: the server to schedule the work, and the player to find the depot
        // and pay the costs.
        if (player == null || player.getServer() == null) {
            DimensionalDepot.LOGGER.warn("Received UpgradeDepotPacket but player or server is null???");
            return;
        }

        // Depot data and inventory are touched only inside this task, which the server runs on its
        // main thread rather than on the network thread that delivered the packet.
        player.getServer().execute(() -> {
            DepotData depot = DepotDatabase.getDepot(player);

            DimensionalDepot.LOGGER.info("{} requested depot upgrade for research node {}", depot.uuid, packet.researchNode());

            ResourceLocation nodeId;

            try {
                // The id is text from the client, so a malformed value makes parse throw; the
                // request is then logged and dropped.
                nodeId = ResourceLocation.parse(packet.researchNode());
            } catch (Exception ex) {
                DimensionalDepot.LOGGER.warn("Invalid research node id '{}' from player {}", packet.researchNode(), player.getName().getString());
                return;
            }

            // A fresh default tree is built for each request, and getNode yields null for any id
            // the tree does not contain.
            ResearchNode node = ResearchTree.generateDefaultTree().getNode(nodeId);
            if (node == null) {
                DimensionalDepot.LOGGER.warn("Requested research node {} does not exist", nodeId);
                return;
            }

            boolean already = depot.hasResearch(nodeId);

            // Stops a repeated request from charging items a second time and reapplying the
            // rewards.
            if (already) {
                DimensionalDepot.LOGGER.info("Depot {} already has research {}", depot.uuid, nodeId);
                return;
            }
            // allMatch over an empty prerequisite list is true, so the root node, which has none,
            // passes this check.
            boolean hasPrerequisites = node.getPrerequisites().stream().allMatch(depot::hasResearch);
            if (hasPrerequisites) {
                // Each cost is checked separately against the player's count of that item; a node
                // with no costs passes.
                boolean hasAllNeededItems = player.getAbilities().instabuild || node.getCosts().stream()
                        .allMatch(c -> Utils.getPlayerItemCount(player, c.itemId()) >= c.count());

                if (!hasAllNeededItems) {
                    return;
                }

                if (!player.getAbilities().instabuild) {
                    // Removes up to each cost's count, scanning main slots in index order and then
                    // the offhand. Example: a cost of 7 with 4 in slot 0 and 5 in slot 2 takes all
                    // 4 from slot 0, then 3 from slot 2, leaving 2 there.
                    for (Cost cost : node.getCosts()) {
                        ResourceLocation itemId = cost.itemId();
                        int need = cost.count();
                        Item item = BuiltInRegistries.ITEM.get(itemId);

                        int remaining = need;

                        int slot = 0;
                        while (slot < player.getInventory().items.size() && remaining > 0) {
                            var stack = player.getInventory().items.get(slot);
                            if (!stack.isEmpty() && stack.getItem().equals(item)) {
                                int take = Math.min(stack.getCount(), remaining);
                                stack.shrink(take);
                                remaining -= take;
                                if (stack.isEmpty()) {
                                    // An emptied stack is replaced by the shared empty stack so
                                    // the slot reads as empty.
                                    player.getInventory().items.set(slot, ItemStack.EMPTY);
                                }
                            }
                            slot++;
                        }

                        int off = 0;
                        while (off < player.getInventory().offhand.size() && remaining > 0) {
                            var offStack = player.getInventory().offhand.get(off);
                            if (!offStack.isEmpty() && offStack.getItem().equals(item)) {
                                int take = Math.min(offStack.getCount(), remaining);
                                offStack.shrink(take);
                                remaining -= take;
                                if (offStack.isEmpty()) {
                                    player.getInventory().offhand.set(off, ItemStack.EMPTY);
                                }
                            }
                            off++;
                        }
                    }

                    // Marks the inventory changed and pushes the new slot contents to the client;
                    // a failure in the push is only logged, so the unlock still goes ahead.
                    player.getInventory().setChanged();
                    try {
                        player.containerMenu.broadcastChanges();
                    } catch (Exception ex) {
                        DimensionalDepot.LOGGER.warn("Error broadcasting container changes after consuming items for player {}", player.getName().getString(), ex);
                    }
                }

                // The node is recorded before the rewards run, and the save comes after them, so
                // the stored depot carries both the research and its effects.
                depot.addResearch(nodeId);

                try {
                    for (Reward reward : node.getRewards()) {
                        reward.apply(depot);
                    }

                    DepotDatabase.saveDepot(depot);
                    DepotDatabase.sendDepotDataToTracking(depot.uuid, player.level());
                } catch (Exception ex) {
                    // An exception from a reward, the save or the sync is logged here and skips
                    // the success message.
                    DimensionalDepot.LOGGER.error("Exception while applying rewards for node {} to player {}", nodeId, player.getName().getString(), ex);
                    return;
                }

                DimensionalDepot.LOGGER.info("Successfully applied rewards for research node {} to player {}", nodeId, player.getName().getString());
            } else {
                DimensionalDepot.LOGGER.info("Depot {} doesn't have required pre-requisites for node {}", depot.uuid, nodeId);
            }
        });
    }
}
