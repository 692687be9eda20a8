/*
 * Integration tests that drive the mod through scripted player commands, then check the world, the
 * server and client depot data, the open screens and the chat output. Each test starts a fresh
 * game from GameTestBase with its own numbered players, so depot state cached across tests never
 * collides. ALICE and BOB in a command line become those players' names. Server state is read
 * through DepotDatabase and block entities, client state through Minecraft.getInstance and
 * clientDepot.
 */
package leaf.satisfactory.dimensionaldepot;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertInstanceOf;
import static org.junit.jupiter.api.Assertions.assertNotEquals;
import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.junit.jupiter.api.Assertions.assertNotSame;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.IOException;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

import javax.imageio.ImageIO;

import leaf.satisfactory.dimensionaldepot.client.GameClientEvents;
import leaf.satisfactory.dimensionaldepot.client.Keybindings;
import leaf.satisfactory.dimensionaldepot.client.gui.depot.container.DepotContainerScreen;
import leaf.satisfactory.dimensionaldepot.client.research.ResearchScreen;
import leaf.satisfactory.dimensionaldepot.common.DimensionalDepotCap;
import leaf.satisfactory.dimensionaldepot.common.blocks.DepotBlock;
import leaf.satisfactory.dimensionaldepot.common.blocks.SomersloopBlock;
import leaf.satisfactory.dimensionaldepot.common.blocks.entity.BoundingBlockEntity;
import leaf.satisfactory.dimensionaldepot.common.blocks.entity.DepotBlockEntity;
import leaf.satisfactory.dimensionaldepot.common.capability.DepotData;
import leaf.satisfactory.dimensionaldepot.common.capability.DepotDatabase;
import leaf.satisfactory.dimensionaldepot.common.capability.DepotSavedData;
import leaf.satisfactory.dimensionaldepot.common.events.EventsGame;
import leaf.satisfactory.dimensionaldepot.common.registries.BlocksRegistry;
import leaf.satisfactory.dimensionaldepot.common.research.ManualUploadingReward;
import leaf.satisfactory.dimensionaldepot.common.utils.Utils;

import net.minecraft.client.Minecraft;
import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.stats.Stats;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.block.state.properties.AttachFace;
import net.minecraft.world.phys.AABB;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

import standin.Loader;
import standin.Out;

/**
 * One test a job, each run the way a player would do it.
 */
class JobsTest extends GameTestBase {

    @Test
    void loadRegistersEveryPartOfTheMod() {
        run("join ALICE");
        // An unregistered id resolves to air, so comparing against AIR shows that each block item
        // and the reset item exist.
        for (String id : List.of("mercer_sphere", "somersloop", "depot", "bounding_block", "reset")) {
            assertNotEquals(Items.AIR, BuiltInRegistries.ITEM.get(DimensionalDepot.rl(id)), id);
        }
        assertNotNull(BuiltInRegistries.BLOCK_ENTITY_TYPE.get(DimensionalDepot.rl("bounding")));
        assertNotNull(BuiltInRegistries.MENU.get(DimensionalDepot.rl("depot_container")));
        assertNotNull(Keybindings.SHOW_RESEARCH_SCREEN);
        assertTrue(Loader.tabs().stream().anyMatch(tab -> tab.contains("dimensionaldepot:reset")));
        assertInstanceOf(DimensionalDepotCap.class, player(alice).getCapability(EventsGame.DEPOT));
        assertEquals(List.of("dimensionaldepot:dimensionaldepot"), Loader.probeProviders());
    }

    @Test
    void placingADepotBuildsTheMultiblockLinkedToThePlacer() {
        run("join ALICE");
        placeDepot();
        // The footprint is checked with Direction.SOUTH for a placement made while looking north;
        // every cell but ANCHOR must hold a bounding block.
        for (BlockPos pos : DepotBlock.computeFootprint(ANCHOR, Direction.SOUTH)) {
            assertEquals(pos.equals(ANCHOR) ? BlocksRegistry.DEPOT : BlocksRegistry.BOUNDING, game().level().getBlockState(pos).getBlock(), pos.toString());
        }
        // The input cell's block entity points back to ANCHOR, which is what lets BoundingBlock
        // redirect clicks and removal.
        assertEquals(ANCHOR, ((BoundingBlockEntity) game().level().getBlockEntity(INPUT)).getMainPos());
        DepotBlockEntity depot = (DepotBlockEntity) game().level().getBlockEntity(ANCHOR);
        // The saved depotUUID is the placer's UUID, linking the block to that player's depot.
        assertEquals(player(alice).getUUID(), depot.saveWithoutMetadata(player(alice).registryAccess()).getUUID("depotUUID"));
        assertTrue(player(alice).getInventory().items.stream().allMatch(ItemStack::isEmpty));
    }

    @Test
    void placingIsRefusedWhenAFootprintCellIsTaken() {
        // Dirt at 1 64 1 occupies a footprint cell, so the depot is not placed and its item stays
        // in the inventory.
        run("join ALICE", "give ALICE minecraft:dirt", "place ALICE 1 64 1 north minecraft:dirt");
        placeDepot();
        assertTrue(game().level().getBlockState(ANCHOR).isAir());
        assertEquals(1, Utils.getPlayerItemCount(player(alice), BlocksRegistry.DEPOT.asItem()));
    }

    @Test
    void breakingADepotRemovesItsPartsAndDropsItsSlot() {
        run("join ALICE");
        placeDepot();
        // Five dirt enter the depot slot through the input cell, then the cell at -1 65 -1 is
        // broken; every footprint cell must end up air and the slot's five dirt must drop.
        run("insert 0 64 1 north minecraft:dirt 5", "break ALICE -1 65 -1");
        for (BlockPos pos : DepotBlock.computeFootprint(ANCHOR, Direction.SOUTH)) {
            assertTrue(game().level().getBlockState(pos).isAir(), pos.toString());
        }
        assertTrue(said("[drop] 5 minecraft:dirt"));
    }

    @Test
    void aFedDepotUploadsOneItemEachCountdown() {
        run("join ALICE");
        placeDepot();
        // Only the input cell accepts items, and only from its south face: the cell at 0 64 -1 and
        // the input cell's top both hand back all five.
        assertEquals(5, game().insert(new BlockPos(0, 64, -1), Direction.NORTH, new ItemStack(Items.DIRT, 5)).getCount());
        assertEquals(5, game().insert(INPUT, Direction.UP, new ItemStack(Items.DIRT, 5)).getCount());
        assertTrue(game().insert(INPUT, Direction.SOUTH, new ItemStack(Items.DIRT, 5)).isEmpty());
        // The countdown is 240 ticks: after 239 the depot is still empty, the 240th uploads one
        // dirt, and the client copy shows it in the same tick.
        run("tick 239");
        assertTrue(depot(alice).isEmpty());
        run("tick 1");
        assertEquals(1, depot(alice).getItem(0).getCount());
        assertEquals(1, clientDepot().getItem(0).getCount());
        // The comparator at the input cell is answered by its bounding block entity and reads 1 at
        // this point.
        assertEquals(1, game().comparator(INPUT));
        fillDepot(alice, new ItemStack(Items.DIRT, 64));
        game().insert(INPUT, Direction.SOUTH, new ItemStack(Items.DIRT, 60));
        // With 64 in the depot and 60 more in the slot, the main block's comparator reaches the
        // maximum of 15.
        assertEquals(15, game().comparator(ANCHOR));
    }

    @Test
    void rightClickingADepotOpensItsScreen() {
        run("join ALICE");
        placeDepot();
        // A sneaking use opens nothing; a plain use on the cell at 1 65 1 opens the depot screen.
        run("use ALICE 1 65 1 sneak");
        assertNull(Minecraft.getInstance().screen);
        run("give ALICE minecraft:dirt 7", "use ALICE 1 65 1", "tick");
        assertInstanceOf(DepotContainerScreen.class, Minecraft.getInstance().screen);
        assertEquals(2, player(alice).getStats().getValue(Stats.CUSTOM.get(Stats.OPEN_CHEST)));
        // Shift-clicking at 168 202 moves the seven dirt into the depot slot through
        // quickMoveStack, so its count becomes 7.
        run("click ALICE 168 202 shift", "tick");
        assertEquals(7, ((DepotBlockEntity) game().level().getBlockEntity(ANCHOR)).getContainer().getItem(0).getCount());
    }

    @Test
    void theInventoryShowsTheDepotPanelWithItsStacks() {
        run("join ALICE", "finish ALICE dimensionaldepot:mercer_sphere");
        // 21 kinds, one more than a page holds: the last stands alone on page 2.
        List<ItemStack> stacks = new ArrayList<>(List.of(new ItemStack(Items.DIRT, 10), new ItemStack(Items.STONE, 5),
                new ItemStack(Items.BARRIER), new ItemStack(Items.NETHER_STAR), new ItemStack(Items.ENDER_PEARL)));
        // Adds 2 of every wool, sixteen kinds, which with the five stacks above makes the 21 the
        // page split relies on.
        for (Item wool : BuiltInRegistries.ITEM) {
            if (BuiltInRegistries.ITEM.getKey(wool).getPath().endsWith("_wool")) stacks.add(new ItemStack(wool, 2));
        }
        fillDepot(alice, stacks.toArray(ItemStack[]::new));
        run("inventory ALICE", "tick");
        // Finishing a mercer sphere first lifts the speed tier off 0, which the panel needs in
        // order to show.
        assertTrue(GameClientEvents.dimDepotComponent.isVisible());
        // The forward arrow turns to page 2, the wheel back to page 1 and on to page 2 again.
        run("click ALICE 105 197", "tick", "click ALICE 30 95 right", "tick");
        // On page 2 the spot at 30 95 holds black wool, the lone 21st kind, and a right-click
        // carries one of its two.
        assertEquals("1 minecraft:black_wool", stack(player(alice).containerMenu.getCarried()));
        run("scroll ALICE 60 150 1", "tick", "click ALICE 30 95 right", "tick");
        // After scrolling to page 1, the same spot yields one dirt, found in the inventory.
        assertEquals(1, Utils.getPlayerItemCount(player(alice), Items.DIRT));
        run("scroll ALICE 60 150 -1", "tick", "click ALICE 30 95 right", "tick");
        // Scrolling back to page 2 and right-clicking again adds a second black wool to the
        // carried stack.
        assertEquals("2 minecraft:black_wool", stack(player(alice).containerMenu.getCarried()));
        // After pressing t and typing sto, the click lands on stone, and a left-click moves all
        // five into the inventory.
        run("key ALICE t", "type ALICE sto", "tick", "click ALICE 30 95", "tick");
        assertEquals(5, Utils.getPlayerItemCount(player(alice), Items.STONE));
    }

    @Test
    void clickingAListedStackDownloadsIt() {
        run("join ALICE", "finish ALICE dimensionaldepot:mercer_sphere", "finish ALICE dimensionaldepot:somersloop");
        fillDepot(alice, new ItemStack(Items.DIRT, 100));
        // A right-click on the listed dirt carries one item.
        run("inventory ALICE", "tick", "click ALICE 30 95 right", "tick");
        assertEquals(1, player(alice).containerMenu.getCarried().getCount());
        // A left-click then takes a full 64, so carried plus inventory dirt is 1 + 64 = 65, and
        // the depot keeps 100 - 65 = 35.
        run("click ALICE 30 95", "tick");
        assertEquals(65, player(alice).containerMenu.getCarried().getCount() + Utils.getPlayerItemCount(player(alice), Items.DIRT));
        assertEquals(35, depot(alice).getItem(0).getCount());
    }

    @Test
    void manualUploadsMoveFromTheQueueIntoTheDepot(@TempDir Path dir) throws IOException {
        run("join ALICE");
        DepotData depot = depot(alice);
        // The reward is applied directly to the server depot and saved, without buying research.
        new ManualUploadingReward().apply(depot);
        DepotDatabase.saveDepot(depot);
        // Hidden at speed tier 0, the panel takes no click where its first upload slot lies.
        run("give ALICE minecraft:dirt 3", "inventory ALICE", "tick", "click ALICE 168 202", "tick", "click ALICE 43 227", "tick");
        // Neither click adds to the queue while the panel is hidden.
        assertTrue(DepotDatabase.getUploadQueue(player(alice)).isEmpty());
        // Shown later, its slots stand where it is drawn, and a filled one shows its tooltip.
        run("finish ALICE dimensionaldepot:mercer_sphere", "give ALICE minecraft:dirt 3", "tick", "click ALICE 168 202", "tick",
                "click ALICE 43 227", "tick", "screen ALICE " + dir.resolve("panel.png"));
        // Once the panel shows, the same clicks put all three dirt into the first queue slot.
        assertEquals(3, DepotDatabase.getUploadQueue(player(alice)).getItem(0).getCount());
        // The pixel at 53 213 of the screenshot must have a red channel under 0x30, the dark
        // tooltip drawn over the filled slot.
        assertTrue((ImageIO.read(dir.resolve("panel.png").toFile()).getRGB(53, 213) & 0xFF0000) < 0x300000, "dark tooltip");
        // One 240-tick countdown moves a single dirt from the queue into the depot, leaving 2.
        run("tick 240");
        assertEquals(1, depot(alice).getItem(0).getCount());
        assertEquals(2, DepotDatabase.getUploadQueue(player(alice)).getItem(0).getCount());
    }

    @Test
    void researchIsBoughtFromTheResearchScreen() {
        run("join ALICE", "give ALICE dimensionaldepot:mercer_sphere 3", "key ALICE x");
        assertInstanceOf(ResearchScreen.class, Minecraft.getInstance().screen);
        // The scroll and the two clicks buy dd_unlock; the two ticks let the result reach both the
        // server and the client depots.
        run("scroll ALICE 240 135 10", "tick", "click ALICE 240 30", "tick", "click ALICE 350 127", "tick 2");
        assertEquals(1, depot(alice).getSpeedTier());
        assertEquals(1, clientDepot().getSpeedTier());
        assertTrue(depot(alice).hasResearch(DimensionalDepot.rl("research/dd_unlock")));
        // The purchase cost one of the three mercer spheres.
        assertEquals(2, Utils.getPlayerItemCount(player(alice), BlocksRegistry.MERCER_SPHERE_ITEM.get()));
    }

    @Test
    void aDepotIsSharedByInvitation() {
        run("join ALICE", "join BOB", "cmd ALICE depot invite_to_depot BOB");
        // The invite reports to the inviter and offers the invitee a clickable accept command
        // carrying the inviter's UUID, which is the id of the shared depot.
        assertTrue(said("Invited: " + bob));
        UUID shared = player(alice).getUUID();
        assertTrue(said("You have been invited to share a dimensional depot by " + alice));
        assertTrue(said("[click: /depot accept_invite " + shared + "]"));
        run("cmd BOB depot accept_invite " + shared);
        // Accepting retargets BOB to ALICE's depot.
        assertEquals(shared, DepotDatabase.getPlayerTargetDepotUUID(player(bob)));
        run("finish ALICE dimensionaldepot:mercer_sphere");
        // A change to the shared depot now goes to BOB as depot_content_data.
        assertTrue(said("[packet dimensionaldepot:depot_content_data to " + bob + " dropped]"));
        Out.clear();
        // After reverting, BOB targets his own depot again, receives send_all_data, and no longer
        // gets ALICE's content updates.
        run("cmd BOB depot revert_to_default_target_depot", "finish ALICE dimensionaldepot:mercer_sphere");
        assertEquals(player(bob).getUUID(), DepotDatabase.getPlayerTargetDepotUUID(player(bob)));
        assertTrue(said("[packet dimensionaldepot:send_all_data to " + bob + " dropped]"));
        assertFalse(said("depot_content_data to " + bob));
    }

    @Test
    void finishingUpgradeItemsChangesTheTiers() {
        run("join ALICE", "finish ALICE dimensionaldepot:mercer_sphere", "finish ALICE dimensionaldepot:mercer_sphere",
                "finish ALICE dimensionaldepot:somersloop");
        // Two mercer spheres give speed tier 2 and one somersloop gives stack tier 2, and the
        // client copy follows.
        assertEquals(2, depot(alice).getSpeedTier());
        assertEquals(2, depot(alice).getStackTier());
        assertEquals(2, clientDepot().getSpeedTier());
        run("finish ALICE dimensionaldepot:reset");
        // The reset item puts the speed tier back to 0 but the stack tier to 1, not 0.
        assertEquals(0, depot(alice).getSpeedTier());
        assertEquals(1, depot(alice).getStackTier());
    }

    @Test
    void depotsAndPlayersSurviveSaveAndReload() {
        run("join ALICE", "join BOB", "cmd ALICE depot invite_to_depot BOB");
        run("cmd BOB depot accept_invite " + player(alice).getUUID());
        placeDepot();
        // Five dirt and 270 ticks, then a reload; one item has been uploaded by then, leaving 4 in
        // the slot.
        run("insert 0 64 1 south minecraft:dirt 5", "tick 270", "reload");
        // Targets, the block's slot and timer, the bounding link and the saved depot contents all
        // come back after the reload.
        assertEquals(player(alice).getUUID(), DepotDatabase.getPlayerTargetDepotUUID(player(bob)));
        DepotBlockEntity depotBlock = (DepotBlockEntity) game().level().getBlockEntity(ANCHOR);
        assertEquals(4, depotBlock.getContainer().getItem(0).getCount());
        assertEquals(50, depotBlock.timer);
        assertEquals(ANCHOR, ((BoundingBlockEntity) game().level().getBlockEntity(INPUT)).getMainPos());
        assertTrue(DepotSavedData.getServer().getOrCreateDepotContents(player(alice).getUUID()).toString().contains("minecraft:dirt"));
        // The timer reads back as 50, and 50 more ticks bring the second upload, so the depot
        // holds 2.
        run("tick 50");
        assertEquals(2, depot(alice).getItem(0).getCount());
    }

    @Test
    void jeiKeepsClearOfTheVisiblePanelOnly() {
        run("join ALICE", "inventory ALICE", "tick");
        // At speed tier 0 the panel is hidden and reports no areas to JEI; once shown, it reports
        // two.
        assertTrue(Loader.jeiAreas().isEmpty());
        run("finish ALICE dimensionaldepot:mercer_sphere", "inventory ALICE", "tick");
        assertEquals(2, Loader.jeiAreas().size());
    }

    @Test
    void wthitShowsTheDepotForABoundingCell() {
        run("join ALICE");
        placeDepot();
        // Pointing at the input cell shows the depot's main block state, while a cell outside any
        // depot gets no override.
        assertEquals(game().level().getBlockState(ANCHOR), Loader.wthitOverride(game().level(), INPUT));
        assertNull(Loader.wthitOverride(game().level(), new BlockPos(0, 63, 5)));
    }

    @Test
    void theOneProbeResolvesABoundingCellAndAddsNoLines() {
        run("join ALICE");
        placeDepot();
        // The probe resolves the input cell to the depot and adds nothing, so the line list is
        // empty.
        assertEquals(List.of(), Loader.probe(player(alice), game().level(), INPUT));
    }

    @Test
    void aSomersloopFollowsTheFaceItIsPlacedOn() {
        run("join ALICE", "give ALICE minecraft:dirt 2", "place ALICE 5 64 6 down minecraft:dirt", "place ALICE 7 65 5 down minecraft:dirt",
                "give ALICE dimensionaldepot:somersloop 3", "place ALICE 5 64 5 down dimensionaldepot:somersloop",
                "place ALICE 5 64 7 north dimensionaldepot:somersloop", "place ALICE 7 64 5 up dimensionaldepot:somersloop");
        // The direction in each place command sets the attach face: down gives FLOOR, north
        // against the dirt at 5 64 6 gives WALL, and up under the dirt at 7 65 5 gives CEILING.
        assertEquals(AttachFace.FLOOR, state(5, 64, 5).getValue(SomersloopBlock.FACE));
        assertEquals(AttachFace.WALL, state(5, 64, 7).getValue(SomersloopBlock.FACE));
        assertEquals(AttachFace.CEILING, state(7, 64, 5).getValue(SomersloopBlock.FACE));
        // The wall shape starts at y 0.3125 and z 0, and the floor shape reaches full height.
        AABB wall = state(5, 64, 7).getShape(game().level(), new BlockPos(5, 64, 7)).bounds();
        assertEquals(0.3125, wall.minY);
        assertEquals(0.0, wall.minZ);
        assertEquals(1.0, state(5, 64, 5).getShape(game().level(), new BlockPos(5, 64, 5)).bounds().maxY);
    }

    private BlockState state(int x, int y, int z) {
        return game().level().getBlockState(new BlockPos(x, y, z));
    }

    @Test
    void connectingClearsTheClientCachesAndJoiningSendsTheDepot() {
        run("join ALICE");
        fillDepot(alice, new ItemStack(Items.DIRT, 5));
        DepotData before = clientDepot();
        run("leave ALICE", "join ALICE");
        // Reconnecting replaces the client's cached depot with a new object, and the join sends
        // the five dirt again.
        assertNotSame(before, clientDepot());
        assertEquals(5, clientDepot().getItem(0).getCount());
    }

    private static String stack(ItemStack stack) {
        return stack.getCount() + " " + BuiltInRegistries.ITEM.getKey(stack.getItem());
    }
}
