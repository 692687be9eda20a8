/*
 * Common-side mod entry point. The constructor hands DimensionalDepot::initialize to Balm with a
 * load context over the mod event bus, hooks an inter-mod message step, and registers the item,
 * creative tab and attachment deferred registers on that same bus. The message step offers an
 * addon to the mod with id theoneprobe, and does so only when that mod is present.
 */
package leaf.satisfactory.dimensionaldepot;

import leaf.satisfactory.dimensionaldepot.common.compat.NeoTheOneProbeAddon;
import leaf.satisfactory.dimensionaldepot.common.registries.AttachmentRegistry;
import leaf.satisfactory.dimensionaldepot.common.registries.CreativeTabRegistry;
import leaf.satisfactory.dimensionaldepot.common.registries.ItemsRegistry;

import net.blay09.mods.balm.api.Balm;
import net.blay09.mods.balm.neoforge.NeoForgeLoadContext;
import net.neoforged.bus.api.IEventBus;
import net.neoforged.fml.InterModComms;
import net.neoforged.fml.common.Mod;
import net.neoforged.fml.event.lifecycle.InterModEnqueueEvent;

@Mod("dimensionaldepot")
public class NeoForgeDimensionalDepot {

    public NeoForgeDimensionalDepot(IEventBus eventBus) {
        var loadContext = new NeoForgeLoadContext(eventBus);
        Balm.initialize("dimensionaldepot",loadContext,  DimensionalDepot::initialize);
        eventBus.addListener(this::enqueueIMC);
        ItemsRegistry.ITEMS.register(eventBus);
        CreativeTabRegistry.CREATIVE_MODE_TABS.register(eventBus);
        AttachmentRegistry.ATTACHMENT_TYPES.register(eventBus);
    }

    private void enqueueIMC(InterModEnqueueEvent event) {
        // The message is sent only when the receiving mod is loaded, so an absent mod is never
        // addressed.
        if (Balm.isModLoaded("theoneprobe")) {
            InterModComms.sendTo("theoneprobe", "getTheOneProbe", NeoTheOneProbeAddon::new);
        }
    }

}
