/*
 * Static helpers: a typed block entity lookup that gives null for a wrong type, a missing entity
 * or a null level or position; a replaceability check for placement; and counting a player's items
 * by item or by id.
 */
package leaf.satisfactory.dimensionaldepot.common.utils;

import net.minecraft.core.BlockPos;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.context.BlockPlaceContext;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.entity.BlockEntity;

import org.jetbrains.annotations.Nullable;

public class Utils {
    /**
     * Returns the block entity at pos when it is of the given class, otherwise null.
     */
    @Nullable
    public static <T extends BlockEntity> T getTileEntity(Class<T> clazz, Level level, BlockPos pos) {
        BlockEntity tile = getTileEntity(level, pos);
        // isInstance is false for null, so a missing block entity and one of another class both
        // give null.
        return clazz.isInstance(tile) ? clazz.cast(tile) : null;
    }

    @Nullable
    public static BlockEntity getTileEntity(Level level, BlockPos pos) {
        // A null level or position short-circuits to null before the level is asked.
        return level == null || pos == null ? null : level.getBlockEntity(pos);
    }

    public static boolean isValidReplaceableBlock(Level level, BlockPlaceContext context, BlockPos pos) {
        return level.getBlockState(pos).canBeReplaced(context);
    }

    public static int getPlayerItemCount(Player player, ResourceLocation itemId) {
        // The id is resolved through the item registry before counting.
        return getPlayerItemCount(player, BuiltInRegistries.ITEM.get(itemId));
    }

    /**
     * Counts the item in the main inventory and the offhand, the slots research costs are taken
     * from. A null item counts 0.
     */
    public static int getPlayerItemCount(Player player, @Nullable Item item) {
        if (player == null || item == null) return 0;
        int count = 0;
        // Armor slots are not scanned: 40 dirt in the hotbar plus 5 in the offhand counts 45.
        for (ItemStack stack : player.getInventory().items) {
            if (!stack.isEmpty() && stack.getItem() == item) count += stack.getCount();
        }
        for (ItemStack stack : player.getInventory().offhand) {
            if (!stack.isEmpty() && stack.getItem() == item) count += stack.getCount();
        }
        return count;
    }
}
