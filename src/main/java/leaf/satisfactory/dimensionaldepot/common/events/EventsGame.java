package leaf.satisfactory.dimensionaldepot.common.events;

import leaf.satisfactory.dimensionaldepot.common.DimensionalDepotCap;
import leaf.satisfactory.dimensionaldepot.common.registries.BlocksRegistry;
import leaf.satisfactory.dimensionaldepot.common.registries.ItemsRegistry;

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
     * Player-only capability registered under the "satisfactory" namespace, although the mod id is
     * "dimensionaldepot". It takes no context, so callers pass nothing beyond the entity.
     */
    public static final EntityCapability<DimensionalDepotCap, @Nullable Void> DEPOT = EntityCapability.createVoid(ResourceLocation.fromNamespaceAndPath("satisfactory","dimensional_depot"), DimensionalDepotCap.class);

    @SubscribeEvent
    public static void onLivingTick(EntityTickEvent.Post event){
        if(event.getEntity() instanceof Player player){
            DimensionalDepotCap capability = player.getCapability(DEPOT);
            if(capability != null) capability.Tick();
        }
    }

    @SubscribeEvent
    public static void onEntityJoinLevel(EntityJoinLevelEvent event){
        // Server side only: pushes the depot state to the client each time the player enters a
        // level, including respawn and dimension changes.
        if(event.getEntity() instanceof ServerPlayer player){
            DimensionalDepotCap capability = event.getEntity().getCapability(DEPOT);
            if(capability != null){
                capability.sendStateUpdate(player);
            }
        }
    }

    @SubscribeEvent
    public static void onUseItemOnBlockEvent(UseItemOnBlockEvent event){
    }

    @SubscribeEvent
    public static void onFinishUsingItem(LivingEntityUseItemEvent.Finish event){
        if(event.getEntity() instanceof ServerPlayer player){
            if(event.getItem().is(BlocksRegistry.MERCER_SPHERE_ITEM)){
                DimensionalDepotCap capability = player.getCapability(DEPOT);
                if(capability != null){
                    capability.upgradeSpeed();
                }
            }else if(event.getItem().is(BlocksRegistry.SOMERSLOOP_ITEM)){
                DimensionalDepotCap capability = player.getCapability(DEPOT);
                if(capability != null){
                    capability.upgradeStackLimit();
                }
            }else if(event.getItem().is(ItemsRegistry.RESET)){
                DimensionalDepotCap capability = player.getCapability(DEPOT);
                if(capability != null){
                    capability.resetUpgrades();
                }
            }
        }
    }

}
