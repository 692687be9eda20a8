// Stand-in for Balm's BalmClient: the client-side entry point (screens).
package net.blay09.mods.balm.api.client;

import net.blay09.mods.balm.api.client.screen.BalmScreens;
import net.blay09.mods.balm.neoforge.NeoForgeLoadContext;
import net.neoforged.bus.api.IEventBus;

public class BalmClient {
    private static IEventBus modBus;

    public static void initialize(String modId, NeoForgeLoadContext context, Runnable initializer) {
        modBus = context.modEventBus();
        initializer.run();
    }

    public static BalmScreens getScreens() {
        return new BalmScreens(modBus);
    }
}
