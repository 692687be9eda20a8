// Stand-in for Balm's Balm: the entry point to Balm's registrars, events, hooks and networking.
package net.blay09.mods.balm.api;

import net.blay09.mods.balm.api.block.BalmBlockEntities;
import net.blay09.mods.balm.api.block.BalmBlocks;
import net.blay09.mods.balm.api.command.BalmCommands;
import net.blay09.mods.balm.api.config.BalmConfig;
import net.blay09.mods.balm.api.event.BalmEvents;
import net.blay09.mods.balm.api.item.BalmItems;
import net.blay09.mods.balm.api.menu.BalmMenus;
import net.blay09.mods.balm.api.network.BalmNetworking;
import net.blay09.mods.balm.neoforge.NeoForgeLoadContext;
import net.neoforged.bus.api.IEventBus;

import standin.Loader;

public class Balm {
    private static final BalmEvents EVENTS = new BalmEvents();
    private static final BalmHooks HOOKS = new BalmHooks();
    private static final BalmConfig CONFIG = new BalmConfig();
    private static final BalmNetworking NETWORKING = new BalmNetworking();
    private static final BalmCommands COMMANDS = new BalmCommands();
    private static final BalmItems ITEMS = new BalmItems();
    private static IEventBus modBus;

    // Registrations made during the initializer hook into the mod bus's RegisterEvent.
    public static void initialize(String modId, NeoForgeLoadContext context, Runnable initializer) {
        modBus = context.modEventBus();
        initializer.run();
    }

    public static boolean isModLoaded(String modId) {
        return Loader.isLoaded(modId);
    }

    public static BalmEvents getEvents() {
        return EVENTS;
    }

    public static BalmHooks getHooks() {
        return HOOKS;
    }

    public static BalmConfig getConfig() {
        return CONFIG;
    }

    public static BalmNetworking getNetworking() {
        return NETWORKING;
    }

    public static BalmCommands getCommands() {
        return COMMANDS;
    }

    public static BalmItems getItems() {
        return ITEMS;
    }

    public static BalmBlocks getBlocks() {
        // Makes a new registrar on each call, bound to the bus stored by initialize, where Balm
        // returns one shared instance.
        return new BalmBlocks(modBus);
    }

    public static BalmBlockEntities getBlockEntities() {
        return new BalmBlockEntities(modBus);
    }

    public static BalmMenus getMenus() {
        return new BalmMenus(modBus);
    }
}
