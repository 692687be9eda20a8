/*
 * Game-bus event handlers that hook players into the depot. Each player's upload queue is ticked
 * after every entity tick, and a server player's depot data is pushed to them when they join a
 * level. Finishing the use of certain items changes that player's depot upgrades. The DEPOT entity
 * capability declared here is attached to players in EventsMod and read by the packet handlers
 * through getCapability.
 */
package leaf.satisfactory.dimensionaldepot.common.events;

import leaf.satisfactory.dimensionaldepot.common.DimensionalDepotCap;
import leaf.satisfactory.dimensionaldepot.common.capability.DepotData;
import leaf.satisfactory.dimensionaldepot.common.capability.DepotDatabase;
import leaf.satisfactory.dimensionaldepot.common.registries.BlocksRegistry;
import leaf.satisfactory.dimensionaldepot.common.registries.ItemsRegistry;
import leaf.satisfactory.dimensionaldepot.common.research.SetStackTierReward;
import leaf.satisfactory.dimensionaldepot.common.research.SetUploadTierReward;

import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.entity.player.Player;
import net.neoforged.bus.api.SubscribeEvent;
import net.neoforged.fml.common.EventBusSubscriber;
import net.neoforged.neoforge.capabilities.EntityCapability;
import net.neoforged.neoforge.event.entity.EntityJoinLevelEvent;
import net.neoforged.neoforge.event.entity.living.LivingEntityUseItemEvent;
import net.neoforged.neoforge.event.entity.player.UseItemOnBlockEvent;
import net.neoforged.neoforge.event.tick.EntityTickEvent;

import org.jetbrains.annotations.Nullable;

@EventBusSubscriber(bus = EventBusSubscriber.Bus.GAME, modid = "dimensionaldepot")
public class EventsGame {
    /**
     * Players get this capability with no context; EventsMod registers its provider. The key uses
     * the "satisfactory" namespace, not the "dimensionaldepot" mod id used by the subscriber
     * annotation.
     */
    public static final EntityCapability<DimensionalDepotCap, @Nullable Void> DEPOT = EntityCapability.createVoid(ResourceLocation.fromNamespaceAndPath("satisfactory","dimensional_depot"), DimensionalDepotCap.class);

    @SubscribeEvent
    public static void onLivingTick(EntityTickEvent.Post event){
        // This matches any Player, not only ServerPlayer as the other handlers do, so the queue
        // ticks on whichever side fires the event.
        if(event.getEntity() instanceof Player player){
            DepotDatabase.getUploadQueue(player).Tick();
        }
    }

    @SubscribeEvent
    public static void onEntityJoinLevel(EntityJoinLevelEvent event){
        // Sending only when a ServerPlayer joins means the packet goes out from the server each
        // time that player enters a level.
        if(event.getEntity() instanceof ServerPlayer player){
            DepotDatabase.SendDataToPlayer(player);
        }
    }

    @SubscribeEvent
    public static void onUseItemOnBlockEvent(UseItemOnBlockEvent event){
    }

    @SubscribeEvent
    public static void onFinishUsingItem(LivingEntityUseItemEvent.Finish event){
        // The tier rewards are built from the current tier plus one. For example, a speed tier of
        // 3 leads to applying SetUploadTierReward(4).
        if(event.getEntity() instanceof ServerPlayer player){
            DepotData depot = DepotDatabase.getDepot(player);
            // The tier rewards cap speed at 9 and the stack limit at 5.
            if(event.getItem().is(BlocksRegistry.MERCER_SPHERE_ITEM)){
                new SetUploadTierReward(depot.getSpeedTier() + 1).apply(depot);
            }else if(event.getItem().is(BlocksRegistry.SOMERSLOOP_ITEM)){
                new SetStackTierReward(depot.getStackTier() + 1).apply(depot);
            }else if(event.getItem().is(ItemsRegistry.RESET)){
                depot.resetUpgrades();
            }else{
                // Any other finished item leaves the method here, so the depot is neither saved
                // nor re-sent.
                return;
            }
            // The depot is saved before it is sent, so clients tracking this depot's uuid get the
            // state that was just stored.
            DepotDatabase.saveDepot(depot);
            DepotDatabase.sendDepotDataToTracking(depot.uuid, player.level());
        }
    }

}
