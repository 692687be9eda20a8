// Stand-in for Minecraft's ServerPlayer: a player on the server, with game mode, stats and messages.
package net.minecraft.server.level;

import com.mojang.authlib.GameProfile;

import java.util.Objects;

import net.minecraft.commands.CommandSourceStack;
import net.minecraft.core.BlockPos;
import net.minecraft.network.chat.Component;
import net.minecraft.server.MinecraftServer;
import net.minecraft.stats.Stat;
import net.minecraft.stats.StatsCounter;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.GameType;
import net.minecraft.world.phys.Vec2;

import standin.Out;

public class ServerPlayer extends Player {
    public final MinecraftServer server;
    public final ServerPlayerGameMode gameMode = new ServerPlayerGameMode(this);
    private final StatsCounter stats = new StatsCounter();
    private int containerCounter;

    public ServerPlayer(MinecraftServer server, ServerLevel level, GameProfile gameProfile) {
        super(level, new BlockPos(0, 64, 0), 0.0F, gameProfile);
        this.server = server;
    }

    public ServerLevel serverLevel() {
        return (ServerLevel) level();
    }

    public MinecraftServer getServer() {
        return server;
    }

    public boolean setGameMode(GameType gameType) {
        return gameMode.changeGameModeForPlayer(gameType);
    }

    @Override
    public boolean isSpectator() {
        return gameMode.getGameModeForPlayer() == GameType.SPECTATOR;
    }

    @Override
    public boolean isCreative() {
        return gameMode.getGameModeForPlayer() == GameType.CREATIVE;
    }

    public int nextContainerCounter() {
        containerCounter = containerCounter % 100 + 1;
        return containerCounter;
    }

    public StatsCounter getStats() {
        return stats;
    }

    @Override
    public void awardStat(Stat<?> stat, int amount) {
        stats.increment(this, stat, amount);
    }

    @Override
    public void sendSystemMessage(Component message) {
        // A clickable part shows the command a click would run.
        String click = message.getSiblings().stream().map(part -> part.getStyle().getClickEvent()).filter(Objects::nonNull)
                .map(event -> " [click: " + event.getValue() + "]").findFirst().orElse("");
        // Prints the text through Out instead of sending a chat packet to the client, as
        // Minecraft's ServerPlayer does.
        Out.say("[to " + getGameProfile().getName() + "] " + message.getString() + click);
    }

    @Override
    public void displayClientMessage(Component message, boolean actionBar) {
        // actionBar is ignored in this stub, so action-bar text is printed like any chat message.
        sendSystemMessage(message);
    }

    public CommandSourceStack createCommandSourceStack() {
        // Permission level is fixed at 2 in this stub, where Minecraft takes it from the player's
        // operator status.
        return new CommandSourceStack(this, position(), new Vec2(getXRot(), getYRot()), serverLevel(), 2,
                getName().getString(), getName(), server, this);
    }

    public void doCloseContainer() {
        containerMenu.removed(this);
        containerMenu = inventoryMenu;
    }
}
