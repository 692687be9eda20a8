package leaf.satisfactory.dimensionaldepot.common.registries;

import net.minecraft.world.item.Item;
import net.neoforged.neoforge.registries.DeferredItem;
import net.neoforged.neoforge.registries.DeferredRegister;

/**
 * Items registered through NeoForge rather than Balm. The creative tab lists exactly these.
 */
public class ItemsRegistry {
    public static final DeferredRegister.Items ITEMS = DeferredRegister.createItems("dimensionaldepot");

    public static final DeferredItem<Item> RESET = ITEMS.registerSimpleItem("reset");
}
