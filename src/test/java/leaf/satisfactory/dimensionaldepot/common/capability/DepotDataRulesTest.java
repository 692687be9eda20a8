/*
 * Exercises DepotData's storage rules in a live test level: upload from a queue container,
 * tier-scaled stack limits and countdown, DepotDatabase's large-stack codec, and how
 * DepotSavedData merges stored contents across a save and load. Depots come from fromStorage with
 * a random UUID, and tests set the tier fields directly between calls.
 */
package leaf.satisfactory.dimensionaldepot.common.capability;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.UUID;

import leaf.satisfactory.dimensionaldepot.GameTestBase;

import net.blay09.mods.balm.api.container.DefaultContainer;
import net.minecraft.core.RegistryAccess;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;

import org.junit.jupiter.api.Test;

class DepotDataRulesTest extends GameTestBase {
    private final RegistryAccess registries = RegistryAccess.EMPTY;

    private DepotData newDepot(int stackTier) {
        DepotData depot = DepotData.fromStorage(UUID.randomUUID(), game().level());
        depot.stackLimitTier = stackTier;
        return depot;
    }

    private static DefaultContainer queue(ItemStack... stacks) {
        DefaultContainer queue = new DefaultContainer(5);
        for (int i = 0; i < stacks.length; i++) {
            queue.setItem(i, stacks[i]);
        }
        return queue;
    }

    @Test
    void uploadFillsMatchingSlotsBeforeEmptyOnesAndSortsByCount() {
        DepotData depot = newDepot(1);
        depot.setItem(3, new ItemStack(Items.DIRT, 2));
        depot.setItem(5, new ItemStack(Items.STONE, 4));
        DefaultContainer queue = queue(new ItemStack(Items.DIRT, 2));
        assertTrue(depot.upload(queue));
        // One upload moves one item: the queue keeps 1 of its 2 dirt, which joins the 2 in slot 3;
        // stone (4) listed before dirt (3) shows the contents sorted by count, highest first.
        assertEquals(1, queue.getItem(0).getCount());
        assertEquals("4 stone, 3 dirt", describe(depot));
    }

    @Test
    void uploadSkipsAnItemWhoseMatchingSlotsAreFullAndLimitsScaleWithTheTier() {
        DepotData depot = newDepot(1);
        depot.setItem(0, new ItemStack(Items.DIRT, 64));
        DefaultContainer queue = queue(new ItemStack(Items.DIRT, 1), new ItemStack(Items.ENDER_PEARL, 1));
        assertTrue(depot.upload(queue));
        // At tier 1 dirt stops at 64, so the full slot makes upload pass over the dirt, leaving it
        // queued, and take the ender pearl from slot 1 instead.
        assertEquals(1, queue.getItem(0).getCount());
        assertEquals("64 dirt, 1 ender_pearl", describe(depot));
        // With only dirt queued nothing moves and upload returns false; the dirt is not put into a
        // free slot.
        assertFalse(depot.upload(queue(new ItemStack(Items.DIRT))));
        depot.stackLimitTier = 2;
        assertTrue(depot.upload(queue(new ItemStack(Items.DIRT))));
        assertEquals(65, depot.getItem(0).getCount());
    }

    @Test
    void insertingUsesTheTierScaledLimitAndReturnsTheRest() {
        DepotData depot = newDepot(2);
        depot.setItem(0, new ItemStack(Items.DIRT, 100));
        ItemStack rest = DepotData.insertItemUsingDepotMaxStackSize(depot, 0, new ItemStack(Items.DIRT, 50), true);
        // Tier 2 allows 2 × 64 = 128 dirt; 100 stored leaves room for 28, so 22 of the 50 come
        // back, and the simulated call leaves the slot at 100.
        assertEquals(22, rest.getCount());
        assertEquals(100, depot.getItem(0).getCount());
        DepotData.insertItemUsingDepotMaxStackSize(depot, 0, new ItemStack(Items.DIRT, 50), false);
        assertEquals(128, depot.getItem(0).getCount());
        assertEquals(3, DepotData.insertItemUsingDepotMaxStackSize(depot, 0, new ItemStack(Items.STONE, 3), false).getCount());
        assertTrue(DepotData.insertItemUsingDepotMaxStackSize(depot, 81, new ItemStack(Items.STONE, 3), false).isEmpty());
        depot.setItem(1, new ItemStack(Items.ENDER_PEARL, 40));
        // setItem also caps at the tier-scaled limit: ender pearls stack to 16, so 2 × 16 = 32 of
        // the 40 are kept.
        assertEquals(32, depot.getItem(1).getCount());
    }

    @Test
    void theCountdownShortensWithTheSpeedTier() {
        DepotData depot = newDepot(1);
        // Tiers 0 and 1 both give 80; the value halves to 5 by tier 5, then falls by one per tier
        // and stays at 1 from tier 9 on.
        int[] expected = {80, 80, 40, 20, 10, 5, 4, 3, 2, 1, 1};
        for (int tier = 0; tier < expected.length; tier++) {
            depot.speedTier = tier;
            assertEquals(expected[tier], depot.getMaxCountdownTimer(), "tier " + tier);
        }
    }

    @Test
    void theLargerStackCodecKeepsBigCountsAndRejectsAirAndEmptyStacks() {
        CompoundTag tag = (CompoundTag) DepotDatabase.saveWithLargeStackCodec(new ItemStack(Items.DIRT, 300), registries, new CompoundTag());
        ItemStack back = DepotDatabase.parse(registries, tag).orElseThrow();
        assertEquals(300, back.getCount());
        assertSame(Items.DIRT, back.getItem());
        // The codec writes a flat tag whose "count" and "id" the test edits in place; a count of
        // 397 parses as a stack of 1.
        tag.putInt("count", 397);
        assertEquals(1, DepotDatabase.parse(registries, tag).orElseThrow().getCount());
        tag.putInt("count", 3);
        tag.putString("id", "minecraft:air");
        // An air id parses to an empty Optional, and saving ItemStack.EMPTY throws.
        assertTrue(DepotDatabase.parse(registries, tag).isEmpty());
        assertThrows(IllegalStateException.class, () -> DepotDatabase.saveWithLargeStackCodec(ItemStack.EMPTY, registries, new CompoundTag()));
    }

    @Test
    void savedDataMergesContentsAndSurvivesItsTag() {
        DepotSavedData data = DepotSavedData.getServer();
        UUID uuid = UUID.randomUUID();
        CompoundTag first = new CompoundTag();
        first.putInt("speedTier", 3);
        first.putInt("stackLimitTier", 2);
        data.setDepotContents(uuid, first);
        CompoundTag second = new CompoundTag();
        second.putInt("speedTier", 4);
        // The second tag carries only speedTier; contents are merged, so after a save and load
        // speedTier reads 4 and stackLimitTier keeps the first tag's 2.
        data.setDepotContents(uuid, second);
        DepotSavedData loaded = DepotSavedData.load(data.save(new CompoundTag(), registries), registries);
        CompoundTag merged = loaded.getOrCreateDepotContents(uuid);
        assertEquals(4, merged.getInt("speedTier"));
        assertEquals(2, merged.getInt("stackLimitTier"));
    }

    /**
     * Lists non-empty stacks in slot order as count and registry path without namespace, so each
     * expected string also pins the order.
     */
    private static String describe(DepotData depot) {
        StringBuilder out = new StringBuilder();
        for (ItemStack stack : depot.getItems()) {
            if (!stack.isEmpty()) {
                out.append(out.isEmpty() ? "" : ", ").append(stack.getCount()).append(' ').append(net.minecraft.core.registries.BuiltInRegistries.ITEM.getKey(stack.getItem()).getPath());
            }
        }
        return out.toString();
    }
}
