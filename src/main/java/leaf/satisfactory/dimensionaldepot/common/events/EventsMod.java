/*
 * Registers the DEPOT capability on the mod event bus for the player entity type only. The
 * provider builds a DimensionalDepotCap that wraps the queried player.
 */
package leaf.satisfactory.dimensionaldepot.common.events;

import leaf.satisfactory.dimensionaldepot.common.DimensionalDepotCap;

import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.player.Player;
import net.neoforged.bus.api.SubscribeEvent;
import net.neoforged.fml.common.EventBusSubscriber;
import net.neoforged.neoforge.capabilities.RegisterCapabilitiesEvent;

@EventBusSubscriber(modid = "dimensionaldepot", bus = EventBusSubscriber.Bus.MOD)
public class EventsMod {

    @SubscribeEvent
    private static void registerCapabilities(RegisterCapabilitiesEvent event) {
        // The provider ignores the void context. It returns a new DimensionalDepotCap on each call
        // and keeps no instance of its own.
        event.registerEntity(EventsGame.DEPOT, EntityType.PLAYER, (entity, context) -> {
            // The cast holds because the provider is registered only for EntityType.PLAYER.
            return new DimensionalDepotCap((Player) entity);
        });
    }
}
