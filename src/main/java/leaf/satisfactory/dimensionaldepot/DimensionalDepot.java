/*
 * Sets up the mod on both sides. initialize registers, through Balm, the config, blocks, block
 * entities, menus, packets and commands. It then hooks login and logout so that depot tracking
 * follows each player's session. rl builds ids in the mod's namespace.
 */
package leaf.satisfactory.dimensionaldepot;

import leaf.satisfactory.dimensionaldepot.common.capability.DepotDatabase;
import leaf.satisfactory.dimensionaldepot.common.commands.DepotCommands;
import leaf.satisfactory.dimensionaldepot.common.config.DimensionalDepotConfig;
import leaf.satisfactory.dimensionaldepot.common.network.PacketHandler;
import leaf.satisfactory.dimensionaldepot.common.registries.BlockEntityRegistry;
import leaf.satisfactory.dimensionaldepot.common.registries.BlocksRegistry;
import leaf.satisfactory.dimensionaldepot.common.registries.MenusRegistry;

import net.blay09.mods.balm.api.Balm;
import net.blay09.mods.balm.api.event.PlayerLoginEvent;
import net.blay09.mods.balm.api.event.PlayerLogoutEvent;
import net.minecraft.resources.ResourceLocation;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Shared setup for both sides, run by Balm from NeoForgeDimensionalDepot.
 */
public class DimensionalDepot {
    public static final String MOD_ID = "dimensionaldepot";
    public static final Logger LOGGER = LoggerFactory.getLogger(MOD_ID);

    /**
     * Builds an id under MOD_ID: rl("depot") gives dimensionaldepot:depot, the form the tests look
     * up in the registries.
     */
    public static ResourceLocation rl(String path) {
        return ResourceLocation.fromNamespaceAndPath(MOD_ID, path);
    }

    /**
     * Runs each registry's initialize in turn, config first; blocks, networking and commands
     * receive the matching Balm service, while the block entity and menu registries take none.
     */
    public static void initialize() {
        DimensionalDepotConfig.initialize();
        BlocksRegistry.initialize(Balm.getBlocks());
        BlockEntityRegistry.initialize();
        MenusRegistry.initialize();
        PacketHandler.initialize(Balm.getNetworking());
        DepotCommands.initialize(Balm.getCommands());

        // Players are tracked under their target depot while they are logged in, so depot updates
        // reach them.
        Balm.getEvents().onEvent(PlayerLoginEvent.class, event -> DepotDatabase.addPlayerTracking(event.getPlayer()));
        Balm.getEvents().onEvent(PlayerLogoutEvent.class, event -> DepotDatabase.removePlayerTracking(event.getPlayer()));
    }
}
