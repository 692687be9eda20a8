// Stand-in game: the start. Reads one action a line from standard input and prints what happens.
package standin;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.nio.file.Path;
import java.util.Locale;

import leaf.satisfactory.dimensionaldepot.common.capability.DepotData;
import leaf.satisfactory.dimensionaldepot.common.capability.DepotDatabase;
import leaf.satisfactory.dimensionaldepot.common.capability.UploadData;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.Container;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.GameType;
import net.minecraft.world.level.block.state.BlockState;

public final class Play {
    private Game game;

    public static void main(String[] args) throws Exception {
        System.setProperty("org.slf4j.simpleLogger.logFile", "System.out");
        Play play = new Play();
        BufferedReader in = new BufferedReader(new InputStreamReader(System.in));
        for (String line; (line = in.readLine()) != null; ) {
            line = line.strip();
            if (line.isEmpty() || line.startsWith("#")) continue;
            System.out.println("> " + line);
            try {
                play.run(line);
            } catch (RuntimeException e) {
                System.out.println("! " + e);
            }
        }
        System.exit(0);
    }

    /** Runs one action; the tests call this too. */
    public void run(String line) {
        String[] a = line.split("\\s+");
        game();
        switch (a[0]) {
            case "join" -> game.join(a[1]);
            case "leave" -> game.leave(a[1]);
            case "give" -> game.give(a[1], new ItemStack(item(a[2]), a.length > 3 ? Integer.parseInt(a[3]) : 1));
            case "mode" -> game.mode(a[1], GameType.byName(a[2]));
            case "place" -> say(game.place(a[1], pos(a, 2), Direction.byName(a[5]), item(a[6])));
            case "use" -> say(game.use(a[1], pos(a, 2), a.length > 5 && a[5].equals("sneak")));
            case "break" -> game.breakBlock(a[1], pos(a, 2));
            case "insert" -> say("remainder " + stack(game.insert(pos(a, 1), Direction.byName(a[4]), new ItemStack(item(a[5]), Integer.parseInt(a[6])))));
            case "comparator" -> say("comparator " + game.comparator(pos(a, 1)));
            case "finish" -> game.finish(a[1], item(a[2]));
            case "tick" -> game.tick(a.length > 1 ? Integer.parseInt(a[1]) : 1);
            case "inventory" -> client(a[1], Client::openInventory);
            case "close" -> client(a[1], Client::closeScreen);
            case "key" -> client(a[1], () -> Client.key(a[2]));
            case "type" -> client(a[1], () -> Client.type(line.substring(line.indexOf(a[1]) + a[1].length() + 1)));
            case "click" -> client(a[1], () -> Client.click(Double.parseDouble(a[2]), Double.parseDouble(a[3]),
                    line.contains(" right") ? 1 : 0, line.contains(" shift")));
            case "scroll" -> client(a[1], () -> Client.scroll(Double.parseDouble(a[2]), Double.parseDouble(a[3]), Double.parseDouble(a[4])));
            case "drag" -> client(a[1], () -> Client.drag(Double.parseDouble(a[2]), Double.parseDouble(a[3]), 1,
                    Double.parseDouble(a[5]), Double.parseDouble(a[6])));
            case "screen" -> client(a[1], () -> Client.screenshot(Path.of(a[2])));
            case "cmd" -> game.command(a[1], line.substring(line.indexOf(a[1]) + a[1].length() + 1));
            case "show" -> show(game.player(a[1]));
            case "blocks" -> blocks(pos(a, 1), pos(a, 4));
            case "look" -> say("wthit " + Loader.wthitOverride(game.level(), pos(a, 2)));
            case "probe" -> say("probe " + Loader.probe(game.player(a[1]), game.level(), pos(a, 2)));
            case "jei" -> say("jei " + Loader.jeiAreas().stream().map(r -> r.getX() + "," + r.getY() + " " + r.getWidth() + "x" + r.getHeight()).toList());
            case "tabs" -> Loader.tabs().forEach(Play::say);
            case "save" -> say("saved " + game.save().getAllKeys());
            case "reload" -> game = game.reload();
            default -> say("unknown action " + a[0]);
        }
    }

    public Game game() {
        if (game == null) game = Game.start();
        return game;
    }

    private void client(String name, Runnable action) {
        // Client actions run only for the one player who owns the client; any other player, or a
        // name not in the game, only prints that the name has no client.
        if (game.player(name) != null && Client.owner() != null && Client.owner().equals(name)) {
            action.run();
        } else {
            say(name + " has no client");
        }
    }

    private void show(ServerPlayer player) {
        String name = player.getName().getString();
        StringBuilder inv = new StringBuilder();
        for (int i = 0; i < player.getInventory().getContainerSize(); i++) {
            if (!player.getInventory().getItem(i).isEmpty()) inv.append(' ').append(i).append('=').append(stack(player.getInventory().getItem(i)));
        }
        say(name + " inventory:" + inv);
        say(name + " carried: " + stack(player.containerMenu.getCarried()));
        DepotData depot = DepotDatabase.getDepot(player);
        CompoundTag tag = depot.serialize(player.registryAccess());
        say(name + " depot " + depot.uuid + " speed " + depot.getSpeedTier() + " stack " + depot.getStackTier()
                + " manual " + depot.manualUploadingUnlocked + " research " + tag.get("research"));
        say(name + " depot stacks:" + contents(depot));
        UploadData queue = DepotDatabase.getUploadQueue(player);
        say(name + " upload queue:" + contents(queue) + " timer " + queue.timer);
    }

    private static String contents(Container container) {
        StringBuilder out = new StringBuilder();
        for (int i = 0; i < container.getContainerSize(); i++) {
            if (!container.getItem(i).isEmpty()) out.append(' ').append(stack(container.getItem(i)));
        }
        return out.toString();
    }

    private void blocks(BlockPos from, BlockPos to) {
        for (int y = Math.min(from.getY(), to.getY()); y <= Math.max(from.getY(), to.getY()); y++) {
            for (int z = Math.min(from.getZ(), to.getZ()); z <= Math.max(from.getZ(), to.getZ()); z++) {
                for (int x = Math.min(from.getX(), to.getX()); x <= Math.max(from.getX(), to.getX()); x++) {
                    BlockState state = game.level().getBlockState(new BlockPos(x, y, z));
                    if (!state.isAir()) say(x + " " + y + " " + z + " " + state);
                }
            }
        }
    }

    static String stack(ItemStack stack) {
        return stack.isEmpty() ? "empty" : stack.getCount() + " " + BuiltInRegistries.ITEM.getKey(stack.getItem());
    }

    static Item item(String id) {
        return BuiltInRegistries.ITEM.get(ResourceLocation.parse(id.toLowerCase(Locale.ROOT)));
    }

    private static BlockPos pos(String[] a, int i) {
        return new BlockPos(Integer.parseInt(a[i]), Integer.parseInt(a[i + 1]), Integer.parseInt(a[i + 2]));
    }

    private static void say(Object what) {
        Out.say(String.valueOf(what));
    }
}
