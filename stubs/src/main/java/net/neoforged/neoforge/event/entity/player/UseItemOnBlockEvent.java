// Stand-in for NeoForge's UseItemOnBlockEvent: a player uses an item on a block (the mod's listener is empty).
package net.neoforged.neoforge.event.entity.player;

import net.neoforged.bus.api.Event;
import net.neoforged.bus.api.ICancellableEvent;

public class UseItemOnBlockEvent extends Event implements ICancellableEvent {
}
