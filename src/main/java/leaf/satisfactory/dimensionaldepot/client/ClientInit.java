/*
 * Client setup run through Balm. It creates the key mappings, registers the screen event handlers
 * and the depot container screen, then adds two listeners: one for joining a server and one for
 * opening screens.
 */
package leaf.satisfactory.dimensionaldepot.client;

import leaf.satisfactory.dimensionaldepot.client.gui.ScreensRegistry;
import leaf.satisfactory.dimensionaldepot.common.capability.DepotDatabase;
import leaf.satisfactory.dimensionaldepot.common.capability.DepotSavedData;
import leaf.satisfactory.dimensionaldepot.common.network.PacketUtils;
import leaf.satisfactory.dimensionaldepot.common.network.to_server.RequestDepotContentsPacket;

import net.blay09.mods.balm.api.Balm;
import net.blay09.mods.balm.api.client.BalmClient;
import net.blay09.mods.balm.api.event.client.ConnectedToServerEvent;
import net.blay09.mods.balm.api.event.client.OpenScreenEvent;
import net.minecraft.client.gui.screens.inventory.InventoryScreen;

public class ClientInit {
    public static void initialize() {
        Keybindings.initialize();
        GameClientEvents.initialize();
        ScreensRegistry.initialize(BalmClient.getScreens());

        // On each server connection, both depot data holders are notified, the saved data first
        // and the database second.
        Balm.getEvents().onEvent(ConnectedToServerEvent.class , evt -> {
            DepotSavedData.onClientConnectedToServer(evt);
            DepotDatabase.onClientConnectedToServer();
        });
        // Ask the server for the depot contents whenever the player inventory opens
        Balm.getEvents().onEvent(OpenScreenEvent.class , (event) ->{
            // Only the player inventory screen triggers the request; every other screen, including
            // the depot container screen, sends nothing.
            if (event.getScreen() instanceof InventoryScreen)
                PacketUtils.sendToServer(new RequestDepotContentsPacket());
        });
    }

}
