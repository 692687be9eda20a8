/*
 * Registers the depot container menu type through Balm when the class loads. The menu's extra data
 * is the depot's block position, carried with the BlockPos codec. The factory uses that position
 * to fetch the block entity in the player's level and wraps it in a DepotContainerMenu.
 */
package leaf.satisfactory.dimensionaldepot.common.registries;

import java.util.Objects;

import leaf.satisfactory.dimensionaldepot.DimensionalDepot;
import leaf.satisfactory.dimensionaldepot.common.blocks.entity.DepotBlockEntity;
import leaf.satisfactory.dimensionaldepot.common.menu.DepotContainerMenu;

import net.blay09.mods.balm.api.Balm;
import net.blay09.mods.balm.api.DeferredObject;
import net.blay09.mods.balm.api.menu.BalmMenuFactory;
import net.blay09.mods.balm.api.menu.BalmMenus;
import net.minecraft.core.BlockPos;
import net.minecraft.network.RegistryFriendlyByteBuf;
import net.minecraft.network.codec.StreamCodec;
import net.minecraft.world.entity.player.Inventory;
import net.minecraft.world.inventory.MenuType;
import net.minecraft.world.level.block.entity.BlockEntity;

public class MenusRegistry {

    /**
     * Must stay declared above depotContainerMenu, since static initializers run in order and that
     * registration reads this field.
     */
    private static BalmMenus menus = Balm.getMenus();

    public static void initialize() {
        // Calling this loads the class, which registers the menus below.
    }
    public static DeferredObject<MenuType<DepotContainerMenu>> depotContainerMenu = menus.registerMenu(
                    DimensionalDepot.rl("depot_container"),
                    new BalmMenuFactory<DepotContainerMenu, BlockPos>() {
                        @Override
                        public DepotContainerMenu create(int windowId, Inventory inventory, BlockPos pos) {
                            BlockEntity tileEntity = inventory.player.level().getBlockEntity(pos);
                            // If no block entity is at the position, requireNonNull throws, and a
                            // block entity of another type fails the cast; either way no menu is
                            // made.
                            return new DepotContainerMenu(windowId, inventory, (DepotBlockEntity) Objects.requireNonNull(tileEntity));
                        }

                        @Override
                        public StreamCodec<RegistryFriendlyByteBuf, BlockPos> getStreamCodec() {
                            // cast() reuses the position codec for the registry-aware buffer type
                            // the menu API expects.
                            return BlockPos.STREAM_CODEC.cast();
                        }
                    });
}
