// Stand-in for Minecraft's EntityArgument: a players argument (name, @p, @a, @r, @s).
package net.minecraft.commands.arguments;

import com.mojang.brigadier.StringReader;
import com.mojang.brigadier.arguments.ArgumentType;
import com.mojang.brigadier.context.CommandContext;
import com.mojang.brigadier.exceptions.CommandSyntaxException;
import com.mojang.brigadier.exceptions.DynamicCommandExceptionType;
import com.mojang.brigadier.exceptions.SimpleCommandExceptionType;

import java.util.Collection;

import net.minecraft.commands.CommandSourceStack;
import net.minecraft.commands.arguments.selector.EntitySelector;
import net.minecraft.network.chat.Component;
import net.minecraft.server.level.ServerPlayer;

public class EntityArgument implements ArgumentType<EntitySelector> {
    private static final SimpleCommandExceptionType ERROR_MISSING_SELECTOR_TYPE = new SimpleCommandExceptionType(Component.translatable("argument.entity.selector.missing"));
    private static final DynamicCommandExceptionType ERROR_UNKNOWN_SELECTOR_TYPE = new DynamicCommandExceptionType(
            type -> Component.translatable("argument.entity.selector.unknown", type));
    private static final SimpleCommandExceptionType ERROR_ONLY_PLAYERS_ALLOWED = new SimpleCommandExceptionType(Component.translatable("argument.player.entities"));
    private static final SimpleCommandExceptionType ERROR_INVALID_NAME = new SimpleCommandExceptionType(Component.translatable("argument.entity.invalid"));

    private EntityArgument() {
    }

    public static EntityArgument players() {
        return new EntityArgument();
    }

    // Unlike the game, a selector matching nobody gives an empty collection (the caller checks isEmpty).
    public static Collection<ServerPlayer> getPlayers(CommandContext<CommandSourceStack> context, String name) throws CommandSyntaxException {
        return context.getArgument(name, EntitySelector.class).findPlayers(context.getSource());
    }

    @Override
    public EntitySelector parse(StringReader reader) throws CommandSyntaxException {
        int start = reader.getCursor();
        if (reader.canRead() && reader.peek() == '@') {
            reader.skip();
            if (!reader.canRead()) {
                throw ERROR_MISSING_SELECTOR_TYPE.createWithContext(reader);
            }
            char type = reader.read();
            if (type == 'e') {
                reader.setCursor(start);
                throw ERROR_ONLY_PLAYERS_ALLOWED.createWithContext(reader);
            }
            if ("pars".indexOf(type) < 0) {
                reader.setCursor(start);
                throw ERROR_UNKNOWN_SELECTOR_TYPE.createWithContext(reader, "@" + type);
            }
            // Unlike the game, bracketed selector options are not parsed here; a following '['
            // stays unread, so the command fails to parse.
            return new EntitySelector(type, null);
        }
        // Unlike the game, no UUID is accepted here: a hyphenated UUID is longer than 16
        // characters, so it fails as an invalid name.
        String name = reader.readUnquotedString();
        if (name.isEmpty() || name.length() > 16) {
            reader.setCursor(start);
            throw ERROR_INVALID_NAME.createWithContext(reader);
        }
        return new EntitySelector((char) 0, name);
    }
}
