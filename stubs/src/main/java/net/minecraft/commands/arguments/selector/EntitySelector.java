// Stand-in for Minecraft's EntitySelector: a parsed player name or @p/@a/@r/@s, resolved against the server's players.
package net.minecraft.commands.arguments.selector;

import java.util.List;
import java.util.Random;

import net.minecraft.commands.CommandSourceStack;
import net.minecraft.server.level.ServerPlayer;

public class EntitySelector {
    private static final Random RANDOM = new Random();
    private final char type;
    private final String playerName;

    // type is the selector letter, or 0 for a player name.
    public EntitySelector(char type, String playerName) {
        this.type = type;
        this.playerName = playerName;
    }

    public List<ServerPlayer> findPlayers(CommandSourceStack source) {
        List<ServerPlayer> players = source.getServer().getPlayerList().getPlayers();
        if (playerName != null) {
            ServerPlayer player = source.getServer().getPlayerList().getPlayerByName(playerName);
            return player == null ? List.of() : List.of(player);
        }
        ServerPlayer self = source.getPlayer();
        return switch (type) {
            case 's' -> self == null ? List.of() : List.of(self);
            // The nearest player to a player is that player; other sources take the first player.
            case 'p' -> self != null ? List.of(self) : players.isEmpty() ? List.of() : List.of(players.getFirst());
            case 'r' -> players.isEmpty() ? List.of() : List.of(players.get(RANDOM.nextInt(players.size())));
            default -> List.copyOf(players);
        };
    }
}
