/*
 * Registers one creative tab that lists the items of the mod's item register, placed after the
 * combat tab, with the sphere block's item as its icon.
 */
package leaf.satisfactory.dimensionaldepot.common.registries;

import net.minecraft.core.registries.Registries;
import net.minecraft.network.chat.Component;
import net.minecraft.world.item.CreativeModeTab;
import net.minecraft.world.item.CreativeModeTabs;
import net.minecraft.world.item.Item;
import net.neoforged.neoforge.registries.DeferredHolder;
import net.neoforged.neoforge.registries.DeferredRegister;

@SuppressWarnings("unused")
public class CreativeTabRegistry {

    public static final DeferredRegister<CreativeModeTab> CREATIVE_MODE_TABS = DeferredRegister.create(Registries.CREATIVE_MODE_TAB, "dimensionaldepot");

    public static final DeferredHolder<CreativeModeTab, CreativeModeTab> DIMENSIONAL_DEPOT_TAB = CREATIVE_MODE_TABS.register("dimensionaldepot",
            () -> CreativeModeTab.builder()
                    .title(Component.translatable("itemGroup.satisfactory"))
                    .withTabsBefore(CreativeModeTabs.COMBAT)
                    .icon(() -> BlocksRegistry.MERCER_SPHERE_ITEM.get().getDefaultInstance())
                    .displayItems((parameters, output) -> {
                        // Only entries of the item register are added, so items registered through
                        // any other register never appear in this tab.
                        for (DeferredHolder<Item, ? extends Item> itemProvider : ItemsRegistry.ITEMS.getEntries()) {
                            output.accept(itemProvider.get());
                        }
                    }).build());

}
