/*
 * Client-only entry point that NeoForge loads only on the client distribution; it hands
 * ClientInit::initialize to BalmClient with a load context over the mod event bus.
 */
package leaf.satisfactory.dimensionaldepot.client;

import net.blay09.mods.balm.api.client.BalmClient;
import net.blay09.mods.balm.neoforge.NeoForgeLoadContext;
import net.neoforged.api.distmarker.Dist;
import net.neoforged.bus.api.IEventBus;
import net.neoforged.fml.common.Mod;

@Mod(value = "dimensionaldepot", dist = Dist.CLIENT)
public class NeoForgeDDClient {

    public NeoForgeDDClient(IEventBus eventBus) {
        var loadContext = new NeoForgeLoadContext(eventBus);
        BalmClient.initialize("dimensionaldepot",loadContext, ClientInit::initialize);
    }

}
