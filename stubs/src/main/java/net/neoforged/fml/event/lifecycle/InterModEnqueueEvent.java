// Stand-in for FML's InterModEnqueueEvent: the mod-bus phase in which mods queue IMC messages.
package net.neoforged.fml.event.lifecycle;

import net.neoforged.bus.api.Event;

public class InterModEnqueueEvent extends Event {
}
