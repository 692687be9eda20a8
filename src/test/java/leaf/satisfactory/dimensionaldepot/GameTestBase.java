package leaf.satisfactory.dimensionaldepot;

import leaf.satisfactory.dimensionaldepot.client.GameClientEvents;
import leaf.satisfactory.dimensionaldepot.common.capability.DepotData;
import leaf.satisfactory.dimensionaldepot.common.capability.DepotDatabase;

import net.minecraft.client.Minecraft;
import net.minecraft.core.BlockPos;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;

import org.junit.jupiter.api.BeforeEach;

import standin.Game;
import standin.Out;
import standin.Play;

/**
 * Drives the mod through the stand-in game as Play does. Depots are cached by player UUID for the
 * whole JVM, so every test uses players of its own.
 */
public abstract class GameTestBase {
    protected static final BlockPos ANCHOR = new BlockPos(0, 64, 0);
    /** The input cell of a depot placed at ANCHOR by a player looking north. */
    protected static final BlockPos INPUT = new BlockPos(0, 64, 1);
    private static int counter;
    protected Play play;
    protected String alice;
    protected String bob;

    @BeforeEach
    void newGame() {
        counter++;
        alice = "alice" + counter;
        bob = "bob" + counter;
        Out.clear();
        // A new game session starts with no panel.
        GameClientEvents.dimDepotComponent = null;
        play = new Play();
        play.game();
    }

    protected void run(String... lines) {
        for (String line : lines) {
            play.run(line.replace("ALICE", alice).replace("BOB", bob));
        }
    }

    protected Game game() {
        return play.game();
    }

    protected ServerPlayer player(String name) {
        return game().player(name);
    }

    protected DepotData depot(String name) {
        return DepotDatabase.getDepot(player(name));
    }

    protected DepotData clientDepot() {
        return DepotDatabase.getDepot(Minecraft.getInstance().player);
    }

    /** Puts stacks straight into the player's depot, saves it and sends it to the client. */
    protected void fillDepot(String name, ItemStack... stacks) {
        DepotData depot = depot(name);
        for (int i = 0; i < stacks.length; i++) {
            depot.setItem(i, stacks[i]);
        }
        DepotDatabase.saveDepot(depot);
        DepotDatabase.SendDataToPlayer(player(name));
    }

    protected void placeDepot() {
        run("give ALICE dimensionaldepot:depot", "place ALICE 0 64 0 north dimensionaldepot:depot");
    }

    protected static Item item(String id) {
        return net.minecraft.core.registries.BuiltInRegistries.ITEM.get(net.minecraft.resources.ResourceLocation.parse(id));
    }

    protected static boolean said(String text) {
        return Out.lines.stream().anyMatch(line -> line.contains(text));
    }
}
