// Stand-in for Balm's NeoForgeLoadContext: hands Balm the mod's event bus.
package net.blay09.mods.balm.neoforge;

import net.neoforged.bus.api.IEventBus;

public record NeoForgeLoadContext(IEventBus modEventBus) {
}
