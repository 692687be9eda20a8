// Stand-in for Minecraft's AbstractClientPlayer: a player as the client sees it; its game mode is the
// client's copy of what the server says.
package net.minecraft.client.player;

import com.mojang.authlib.GameProfile;

import net.minecraft.client.Minecraft;
import net.minecraft.client.multiplayer.ClientLevel;
import net.minecraft.core.BlockPos;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.GameType;

public abstract class AbstractClientPlayer extends Player {
    public AbstractClientPlayer(ClientLevel level, GameProfile gameProfile) {
        super(level, new BlockPos(0, 64, 0), 0, gameProfile);
    }

    @Override
    public boolean isSpectator() {
        return Minecraft.getInstance().gameMode.getPlayerMode() == GameType.SPECTATOR;
    }

    @Override
    public boolean isCreative() {
        return Minecraft.getInstance().gameMode.getPlayerMode() == GameType.CREATIVE;
    }
}
