/*
 * Registers the /depot commands that let players share depots. invite_to_depot records each target
 * in an in-memory map, keyed by the inviter's current target depot, and sends them a clickable
 * accept link. accept_invite checks that map, switches the accepting player's target depot and
 * removes their invite. revert_to_default_target_depot points the player back at the depot keyed
 * by their own UUID. Invites exist only in the static map and are not written anywhere.
 */
package leaf.satisfactory.dimensionaldepot.common.commands;

import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.List;
import java.util.UUID;

import leaf.satisfactory.dimensionaldepot.common.capability.DepotDatabase;

import net.blay09.mods.balm.api.command.BalmCommands;
import net.minecraft.commands.Commands;
import net.minecraft.commands.arguments.EntityArgument;
import net.minecraft.commands.arguments.UuidArgument;
import net.minecraft.network.chat.ClickEvent;
import net.minecraft.network.chat.Component;
import net.minecraft.network.chat.HoverEvent;
import net.minecraft.network.chat.MutableComponent;
import net.minecraft.server.level.ServerPlayer;

public class DepotCommands {

    /**
     * Maps a depot UUID to the players invited into it; a depot's entry is removed once its last
     * invite is accepted.
     */
    private static final HashMap<UUID, List<ServerPlayer>> playerInviteList = new HashMap<>();

    public static void initialize(BalmCommands commands) {
        commands.register(d -> d.register(
                Commands.literal("depot")
                        .then(Commands.literal("invite_to_depot")
                                .then(Commands.argument("targets", EntityArgument.players())
                                        .executes(context -> {
                                            Collection<ServerPlayer> targetPlayers = EntityArgument.getPlayers(context, "targets");

                                            // An empty selection returns 0 without sending any
                                            // messages.
                                            if (targetPlayers.isEmpty()) {
                                                return 0;
                                            }

                                            ServerPlayer sourcePlayer = context.getSource().getPlayerOrException();
                                            // The key is the inviter's current target rather than
                                            // their own UUID. A player who has joined a shared
                                            // depot therefore invites others into that shared
                                            // depot.
                                            UUID sourceDepotUUID = DepotDatabase.getPlayerTargetDepotUUID(sourcePlayer);
                                            List<ServerPlayer> invitedList = playerInviteList.computeIfAbsent(sourceDepotUUID, s -> new ArrayList<>());
                                            StringBuilder invitedPlayers = new StringBuilder();

                                            for (ServerPlayer p : targetPlayers) {
                                                // An invite that is already pending is not stored
                                                // twice, but the message is still sent again.
                                                if (!invitedList.contains(p)) {
                                                    invitedList.add(p);
                                                }

                                                MutableComponent message = Component.literal("You have been invited to share a dimensional depot by " + sourcePlayer.getName().getString() + ". ");
                                                // Clicking runs accept_invite with this depot UUID,
                                                // so accepting only needs the UUID and the pending
                                                // entry.
                                                message.append(
                                                        Component.literal("§a§n[Click to accept]§r").withStyle(style -> style.withClickEvent(new ClickEvent(ClickEvent.Action.RUN_COMMAND, "/depot accept_invite " + sourceDepotUUID)).withHoverEvent(new HoverEvent(HoverEvent.Action.SHOW_TEXT, Component.literal("Accept invite to depot " + sourceDepotUUID))))
                                                );

                                                p.sendSystemMessage(message);

                                                // Adds a comma before every name except the first,
                                                // giving for example "A, B".
                                                if (!invitedPlayers.isEmpty()) {
                                                    invitedPlayers.append(", ");
                                                }
                                                invitedPlayers.append(p.getName().getString());
                                            }

                                            // Every target is appended in the loop, so a non-empty
                                            // selection always takes the success branch here.
                                            if (!invitedPlayers.isEmpty()) {
                                                context.getSource().sendSuccess(() -> Component.literal("Invited: " + invitedPlayers + ". Hope they're trustworthy."), false);
                                            } else {
                                                context.getSource().sendFailure(Component.literal("No players were invited."));
                                            }

                                            return 1;
                                        })
                                )
                        )
                        .then(Commands.literal("accept_invite")
                                .then(Commands.argument("depot_uuid", UuidArgument.uuid())
                                        .executes(context -> {
                                            UUID depotUUID = UuidArgument.getUuid(context, "depot_uuid");
                                            ServerPlayer sourcePlayer = context.getSource().getPlayerOrException();
                                            // Null when nobody has a pending invite to this depot.
                                            List<ServerPlayer> invitedList = playerInviteList.get(depotUUID);

                                            // Typing any UUID is not enough; the player must be in
                                            // that depot's invite list.
                                            if (invitedList != null && invitedList.contains(sourcePlayer)) {
                                                // Accept the player
                                                switchTargetDepot(sourcePlayer, depotUUID);

                                                // The invite is used up, and a depot with no invites
                                                // left is removed from the map.
                                                invitedList.remove(sourcePlayer);
                                                if (invitedList.isEmpty()) {
                                                    playerInviteList.remove(depotUUID);
                                                }

                                                context.getSource().sendSuccess(() -> Component.literal("You have accepted the depot invite."), false);
                                                return 1;
                                            }

                                            context.getSource().sendFailure(Component.literal("You do not have a pending invite to that depot."));
                                            return 1;
                                        })
                                )
                        )
                        .then(Commands.literal("revert_to_default_target_depot")
                                .executes(context -> {

                                    ServerPlayer sourcePlayer = context.getSource().getPlayerOrException();
                                    // A player's default depot is the one keyed by their own UUID.
                                    switchTargetDepot(sourcePlayer, sourcePlayer.getUUID());

                                    context.getSource().sendSuccess(() -> Component.literal("Reverted your target depot to default."), false);
                                    return 1;
                                })
                        )
        ));
    }

    /**
     * Points the player at another target depot, moving their tracking with it.
     */
    private static void switchTargetDepot(ServerPlayer player, UUID depotUUID) {
        // Tracking is removed before the target changes and added back after it. The player is
        // dropped from the old depot's tracking and added under the new one, as long as both calls
        // read the player's current target.
        DepotDatabase.removePlayerTracking(player);
        DepotDatabase.setPlayerTargetDepotUUID(player, depotUUID);
        DepotDatabase.addPlayerTracking(player);

        // Sends the updated depot data to the client after the switch.
        DepotDatabase.SendDataToPlayer(player);
    }

}
