/*
 * Calls the server packet handlers directly for a player joined in setup, whose upload queue is
 * fetched once and shared by the helpers. clickSlot sets the carried and slot stacks, handles a
 * ClickUploadSlotPacket and returns the "slot/carried" counts; download sends one dirt encoded
 * with the large-stack codec, while the amounts taken, as the depot counts show, follow the mouse
 * button and shift flag.
 */
package leaf.satisfactory.dimensionaldepot.common.network;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import leaf.satisfactory.dimensionaldepot.GameTestBase;
import leaf.satisfactory.dimensionaldepot.common.capability.DepotDatabase;
import leaf.satisfactory.dimensionaldepot.common.capability.UploadData;
import leaf.satisfactory.dimensionaldepot.common.network.to_server.ClickUploadSlotPacket;
import leaf.satisfactory.dimensionaldepot.common.network.to_server.DownloadItemPacket;

import net.minecraft.nbt.CompoundTag;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;

import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

/**
 * The click rules of the upload slots and of downloads, as the server applies them.
 */
class ClickRulesTest extends GameTestBase {
    private ServerPlayer player;
    private UploadData queue;

    @BeforeEach
    void join() {
        run("join ALICE", "finish ALICE dimensionaldepot:somersloop", "finish ALICE dimensionaldepot:somersloop");
        player = player(alice);
        queue = DepotDatabase.getUploadQueue(player);
    }

    /**
     * Overwrites the slot on every call, so the same slot can be reused with fresh contents across
     * assertions.
     */
    private String clickSlot(int mouse, int slot, ItemStack carried, ItemStack inSlot) {
        player.containerMenu.setCarried(carried);
        queue.setItem(slot, inSlot);
        ClickUploadSlotPacket.handle(player, new ClickUploadSlotPacket(false, mouse, slot));
        return count(queue.getItem(slot)) + "/" + count(player.containerMenu.getCarried());
    }

    /**
     * Dirt shows its bare count, any other item gets an "s", and empty is "0", so "4s/10" reads as
     * four stone in the slot and ten dirt carried.
     */
    private static String count(ItemStack stack) {
        return stack.isEmpty() ? "0" : stack.getCount() + (stack.getItem() == Items.DIRT ? "" : "s");
    }

    @Test
    void uploadSlotsPutTakeMergeAndSwap() {
        assertEquals("10/0", clickSlot(0, 0, new ItemStack(Items.DIRT, 10), ItemStack.EMPTY));
        assertEquals("1/9", clickSlot(1, 1, new ItemStack(Items.DIRT, 10), ItemStack.EMPTY));
        assertEquals("0/5", clickSlot(0, 2, ItemStack.EMPTY, new ItemStack(Items.DIRT, 5)));
        // A right click on 5 with an empty cursor takes the larger half, 3, leaving 2.
        assertEquals("2/3", clickSlot(1, 2, ItemStack.EMPTY, new ItemStack(Items.DIRT, 5)));
        // A left click merges up to 64: 10 + 54 of the 60 carried, leaving 6.
        assertEquals("64/6", clickSlot(0, 3, new ItemStack(Items.DIRT, 60), new ItemStack(Items.DIRT, 10)));
        assertEquals("11/59", clickSlot(1, 3, new ItemStack(Items.DIRT, 60), new ItemStack(Items.DIRT, 10)));
        assertEquals("4s/10", clickSlot(0, 4, new ItemStack(Items.STONE, 4), new ItemStack(Items.DIRT, 10)));
        player.containerMenu.setCarried(new ItemStack(Items.DIRT, 3));
        ClickUploadSlotPacket.handle(player, new ClickUploadSlotPacket(false, 0, 5));
        // A click on slot 5 leaves the carried 3 dirt as they were.
        assertEquals(3, player.containerMenu.getCarried().getCount());
    }

    private void download(boolean shift, int mouse) {
        CompoundTag tag = (CompoundTag) DepotDatabase.saveWithLargeStackCodec(new ItemStack(Items.DIRT), player.registryAccess(), new CompoundTag());
        DownloadItemPacket.handle(player, new DownloadItemPacket(shift, mouse, tag));
    }

    @Test
    void downloadsGoToTheCursorTheInventoryOrTheGround() {
        fillDepot(alice, new ItemStack(Items.DIRT, 192));
        download(false, 1);
        assertEquals(1, player.containerMenu.getCarried().getCount());
        download(false, 0);
        // A left click takes 64: with 1 already carried, the 65 end as 64 on the cursor and 1 in
        // inventory slot 0.
        assertEquals(64, player.containerMenu.getCarried().getCount());
        assertEquals(1, player.getInventory().items.get(0).getCount());
        download(true, 0);
        // Shift-click sends 64 to the inventory, so slots 0 and 1 together hold 1 + 64 = 65.
        assertEquals(65, player.getInventory().items.get(0).getCount() + player.getInventory().items.get(1).getCount());
        player.containerMenu.setCarried(new ItemStack(Items.STONE));
        for (int i = 0; i < 36; i++) {
            player.getInventory().items.set(i, new ItemStack(Items.STONE));
        }
        // Cursor and all 36 main slots hold stone, so the single dirt from this right click has
        // nowhere to go but the ground.
        download(false, 1);
        assertTrue(said("[drop] 1 minecraft:dirt"));
        assertEquals(192 - 1 - 64 - 64 - 1, depot(alice).getItem(0).getCount());
    }

    @Test
    void aDownloadOfAnItemTheDepotLacksChangesNothing() {
        fillDepot(alice, new ItemStack(Items.STONE, 5));
        download(false, 0);
        assertTrue(player.containerMenu.getCarried().isEmpty());
        assertEquals(5, depot(alice).getItem(0).getCount());
    }
}
