/*
 * Runs depot subcommands as joined players through the script and checks invites: accepting
 * without a pending invite prints an error and leaves the player's target depot at their own UUID,
 * an invite whose selector matches no player reports no one invited, and an invite works only
 * once.
 */
package leaf.satisfactory.dimensionaldepot.common;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import leaf.satisfactory.dimensionaldepot.GameTestBase;
import leaf.satisfactory.dimensionaldepot.common.capability.DepotDatabase;

import org.junit.jupiter.api.Test;

class DepotCommandsTest extends GameTestBase {
    @Test
    void acceptingWithoutAnInviteFailsAndChangesNothing() {
        run("join ALICE", "join BOB");
        run("cmd BOB depot accept_invite " + player(alice).getUUID());
        assertTrue(said("You do not have a pending invite to that depot."));
        assertEquals(player(bob).getUUID(), DepotDatabase.getPlayerTargetDepotUUID(player(bob)));
    }

    @Test
    void anInviteIsUsedOnceAndAnEmptySelectorInvitesNobody() {
        run("join ALICE", "join BOB", "cmd ALICE depot invite_to_depot nobody" + alice);
        assertFalse(said("Invited:"));
        // The second accept comes after reverting to the default depot, so its failure and the
        // unchanged target show that the first accept used up the invite.
        run("cmd ALICE depot invite_to_depot BOB", "cmd BOB depot accept_invite " + player(alice).getUUID(),
                "cmd BOB depot revert_to_default_target_depot", "cmd BOB depot accept_invite " + player(alice).getUUID());
        assertTrue(said("You do not have a pending invite to that depot."));
        assertEquals(player(bob).getUUID(), DepotDatabase.getPlayerTargetDepotUUID(player(bob)));
    }
}
