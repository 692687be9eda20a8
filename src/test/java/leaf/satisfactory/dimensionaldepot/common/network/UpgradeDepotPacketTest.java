/*
 * Hands UpgradeDepotPacket to its handler for the player joined in setup and runs a tick after
 * each, then checks the inventory and the depot's tiers and research. Unknown or malformed node
 * ids, a missing prerequisite or an unaffordable cost take nothing, a researched node is not
 * charged again, and creative players unlock without items.
 */
package leaf.satisfactory.dimensionaldepot.common.network;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import leaf.satisfactory.dimensionaldepot.DimensionalDepot;
import leaf.satisfactory.dimensionaldepot.GameTestBase;
import leaf.satisfactory.dimensionaldepot.common.network.to_server.UpgradeDepotPacket;
import leaf.satisfactory.dimensionaldepot.common.registries.BlocksRegistry;

import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;

import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

class UpgradeDepotPacketTest extends GameTestBase {
    private ServerPlayer player;

    @BeforeEach
    void join() {
        run("join ALICE");
        player = player(alice);
    }

    private void research(String node) {
        UpgradeDepotPacket.handle(player, new UpgradeDepotPacket(node));
        run("tick");
    }

    private ItemStack spheres(int count) {
        return new ItemStack(BlocksRegistry.MERCER_SPHERE_ITEM.get(), count);
    }

    @Test
    void unknownOrMalformedNodesAreRefused() {
        player.getInventory().items.set(0, spheres(5));
        research("dimensionaldepot:research/nothing");
        research("Not A Node!");
        assertEquals(5, player.getInventory().items.get(0).getCount());
        assertEquals(0, depot(alice).getSpeedTier());
    }

    @Test
    void missingPrerequisitesAndTooFewItemsTakeNothing() {
        player.getInventory().items.set(0, spheres(3));
        research("dimensionaldepot:research/dd_stack_t2");
        assertEquals(3, player.getInventory().items.get(0).getCount());
        // dd_unlock costs one sphere, leaving 2; manual_uploading then fails and takes none, since
        // it needs more than that.
        research("dimensionaldepot:research/dd_unlock");
        research("dimensionaldepot:research/manual_uploading");
        assertFalse(depot(alice).hasResearch(DimensionalDepot.rl("research/manual_uploading")));
        assertEquals(2, player.getInventory().items.get(0).getCount());
    }

    @Test
    void researchedNodesAreBoughtOnce() {
        player.getInventory().items.set(0, spheres(5));
        research("dimensionaldepot:research/dd_unlock");
        research("dimensionaldepot:research/dd_unlock");
        // The repeat of dd_unlock is free: 5 − 1 = 4 spheres left, and the stack tier is 1.
        assertEquals(4, player.getInventory().items.get(0).getCount());
        assertEquals(1, depot(alice).getStackTier());
    }

    @Test
    void costsAreTakenInSlotOrderThenFromTheOffhand() {
        player.getInventory().items.set(2, spheres(1));
        player.getInventory().items.set(7, spheres(1));
        player.getInventory().offhand.set(0, spheres(2));
        player.getInventory().items.set(4, new ItemStack(Items.NETHER_STAR));
        research("dimensionaldepot:research/dd_unlock");
        // Together the two nodes use all four spheres and the nether star, so every main slot and
        // the offhand end empty.
        research("dimensionaldepot:research/manual_uploading");
        assertTrue(depot(alice).manualUploadingUnlocked);
        assertTrue(player.getInventory().items.stream().allMatch(ItemStack::isEmpty));
        assertEquals(0, player.getInventory().offhand.get(0).getCount());
    }

    @Test
    void creativePlayersPayNothing() {
        run("mode ALICE creative");
        research("dimensionaldepot:research/dd_unlock");
        research("dimensionaldepot:research/dd_upload_t2");
        // With an empty inventory, creative mode still reaches speed tier 2.
        assertEquals(2, depot(alice).getSpeedTier());
    }
}
