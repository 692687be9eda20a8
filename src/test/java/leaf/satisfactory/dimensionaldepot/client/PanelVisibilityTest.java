/*
 * Scripts a joined player through GameTestBase.run and reads the depot panel held in
 * GameClientEvents: it shows only once dimensionaldepot:mercer_sphere is finished, hides while the
 * crafting recipe book is open, and is absent in creative or spectator mode. A tick step comes
 * before each read.
 */
package leaf.satisfactory.dimensionaldepot.client;

import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import leaf.satisfactory.dimensionaldepot.GameTestBase;

import net.minecraft.client.Minecraft;
import net.minecraft.world.inventory.RecipeBookType;

import org.junit.jupiter.api.Test;

class PanelVisibilityTest extends GameTestBase {
    @Test
    void thePanelNeedsASpeedTier() {
        run("join ALICE", "inventory ALICE", "tick");
        assertFalse(GameClientEvents.dimDepotComponent.isVisible());
        run("finish ALICE dimensionaldepot:mercer_sphere", "tick");
        assertTrue(GameClientEvents.dimDepotComponent.isVisible());
    }

    @Test
    void anOpenRecipeBookHidesThePanel() {
        run("join ALICE", "finish ALICE dimensionaldepot:mercer_sphere", "inventory ALICE", "tick");
        // The book is opened on the client player outside the script; the following tick is what
        // hides the panel.
        Minecraft.getInstance().player.getRecipeBook().setOpen(RecipeBookType.CRAFTING, true);
        run("tick");
        assertFalse(GameClientEvents.dimDepotComponent.isVisible());
    }

    @Test
    void creativeAndSpectatorPlayersGetNoPanel() {
        // The inventory is reopened after each mode change, so each null check follows a reopen in
        // the new mode.
        run("join ALICE", "finish ALICE dimensionaldepot:mercer_sphere", "mode ALICE creative", "tick", "inventory ALICE", "tick");
        assertNull(GameClientEvents.dimDepotComponent);
        run("mode ALICE spectator", "tick", "inventory ALICE", "tick");
        assertNull(GameClientEvents.dimDepotComponent);
    }
}
