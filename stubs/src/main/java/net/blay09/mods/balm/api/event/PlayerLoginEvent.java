// Stand-in for Balm's PlayerLoginEvent: a player has joined the server.
package net.blay09.mods.balm.api.event;

import net.minecraft.server.level.ServerPlayer;

public class PlayerLoginEvent extends BalmEvent {
    private final ServerPlayer player;

    public PlayerLoginEvent(ServerPlayer player) {
        this.player = player;
    }

    public ServerPlayer getPlayer() {
        return player;
    }
}
