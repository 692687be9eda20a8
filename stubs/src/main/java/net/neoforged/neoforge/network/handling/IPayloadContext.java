// Stand-in for NeoForge's IPayloadContext: who a received payload came from (only the older, unrouted packets use it).
package net.neoforged.neoforge.network.handling;

import net.minecraft.world.entity.player.Player;

public interface IPayloadContext {
    Player player();
}
