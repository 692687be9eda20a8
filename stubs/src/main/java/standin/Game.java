// Stand-in game: the integrated server with its one level (stone floor at y 63), the players, ticking both
// sides, mirroring block changes to the client level, and saving the world to NBT and back.
package standin;

import com.mojang.authlib.GameProfile;

import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;
import java.util.UUID;

import net.blay09.mods.balm.api.Balm;
import net.blay09.mods.balm.api.container.BalmContainerProvider;
import net.blay09.mods.balm.api.event.PlayerLoginEvent;
import net.blay09.mods.balm.api.event.PlayerLogoutEvent;
import net.minecraft.client.Minecraft;
import net.minecraft.client.multiplayer.ClientLevel;
import net.minecraft.client.player.LocalPlayer;
import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.core.RegistryAccess;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.nbt.ListTag;
import net.minecraft.nbt.Tag;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.Bootstrap;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.Container;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.entity.player.Inventory;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.GameType;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.entity.HopperBlockEntity;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.block.state.properties.Property;
import net.minecraft.world.phys.BlockHitResult;
import net.minecraft.world.phys.Vec3;
import net.neoforged.neoforge.common.NeoForge;
import net.neoforged.neoforge.event.entity.EntityJoinLevelEvent;
import net.neoforged.neoforge.event.entity.living.LivingEntityUseItemEvent;
import net.neoforged.neoforge.event.tick.EntityTickEvent;
import net.neoforged.neoforge.server.ServerLifecycleHooks;

/**
 * Where the real game sends packets, flush, mirrorAll and syncClient write the server's block
 * states, block entity update tags, inventory, selected slot and cursor straight into the client's
 * objects.
 */
public final class Game {
    private static final int FLOOR_Y = 63;
    private static final int FLOOR_RADIUS = 32;
    private static Game current;
    private final MinecraftServer server;
    private final CompoundTag dataFiles;
    private final CompoundTag savedPlayers;
    private final Set<BlockPos> changed = new LinkedHashSet<>();
    private String clientName;

    private Game(CompoundTag saved) {
        this.dataFiles = saved.getCompound("data").copy();
        this.savedPlayers = saved.getCompound("players").copy();
        this.server = new MinecraftServer(dataFiles);
        ServerLevel level = server.overworld();
        // Where the real game generates terrain, a fresh world here gets only a 65x65 stone floor
        // (x and z from -32 to 32); a saved world skips the floor and takes its blocks from the
        // saved list below instead.
        for (int x = -FLOOR_RADIUS; x <= FLOOR_RADIUS && !saved.contains("blocks"); x++) {
            for (int z = -FLOOR_RADIUS; z <= FLOOR_RADIUS; z++) {
                level.setBlock(new BlockPos(x, FLOOR_Y, z), Blocks.STONE.defaultBlockState(), 0);
            }
        }
        ListTag blocks = saved.getList("blocks", Tag.TAG_COMPOUND);
        for (int i = 0; i < blocks.size(); i++) {
            CompoundTag entry = blocks.getCompound(i);
            level.setBlock(readPos(entry), readState(entry.getString("state")), 0);
        }
        ListTag blockEntities = saved.getList("block_entities", Tag.TAG_COMPOUND);
        for (int i = 0; i < blockEntities.size(); i++) {
            CompoundTag entry = blockEntities.getCompound(i);
            BlockEntity blockEntity = level.getBlockEntity(readPos(entry));
            if (blockEntity != null) {
                blockEntity.loadWithComponents(entry, RegistryAccess.EMPTY);
            }
        }
    }

    public static Game start() {
        return start(new CompoundTag());
    }

    public static Game start(CompoundTag saved) {
        Bootstrap.bootStrap();
        Loader.load();
        current = new Game(saved);
        ServerLifecycleHooks.handleServerAboutToStart(current.server);
        return current;
    }

    public MinecraftServer server() {
        return server;
    }

    public ServerLevel level() {
        return server.overworld();
    }

    public ServerPlayer player(String name) {
        ServerPlayer player = server.getPlayerList().getPlayerByName(name);
        if (player == null) {
            throw new IllegalArgumentException("No player " + name);
        }
        return player;
    }

    // Offline-mode UUID: the same name always gets the same UUID, across reloads too.
    public ServerPlayer join(String name) {
        ServerPlayer existing = server.getPlayerList().getPlayerByName(name);
        if (existing != null) {
            return existing;
        }
        UUID uuid = UUID.nameUUIDFromBytes(("OfflinePlayer:" + name).getBytes(StandardCharsets.UTF_8));
        ServerPlayer player = new ServerPlayer(server, level(), new GameProfile(uuid, name));
        // New players appear at x 0.5, z 0.5 just above the floor rather than at a world spawn
        // point, and a returning player stays there, since savePlayer stores no position.
        player.setPos(0.5, FLOOR_Y + 1, 0.5);
        CompoundTag data = savedPlayers.getCompound(uuid.toString());
        if (!data.isEmpty()) {
            loadPlayer(player, data);
        }
        server.getPlayerList().getPlayers().add(player);
        level().players().add(player);
        Out.say(name + " joined the game");
        if (clientName == null) {
            clientName = name;
            Client.connect(player);
            mirrorAll();
        }
        NeoForge.EVENT_BUS.post(new EntityJoinLevelEvent(player, level()));
        Balm.getEvents().fireEvent(new PlayerLoginEvent(player));
        flush();
        return player;
    }

    public void leave(String name) {
        ServerPlayer player = player(name);
        Balm.getEvents().fireEvent(new PlayerLogoutEvent(player));
        player.doCloseContainer();
        savedPlayers.put(player.getUUID().toString(), savePlayer(player));
        server.getPlayerList().remove(player);
        level().players().remove(player);
        if (name.equals(clientName)) {
            Client.disconnect();
            clientName = null;
        }
        Out.say(name + " left the game");
    }

    /**
     * A tick does far less than the real server's: queued tasks, block entity ticks and a
     * post-tick event per player, then, with a client connected, the same for the client level and
     * player plus one screen frame and an inventory sync.
     */
    public void tick(int n) {
        for (int i = 0; i < n; i++) {
            server.runAllTasks();
            level().tickBlockEntities();
            for (ServerPlayer player : new ArrayList<>(level().players())) {
                NeoForge.EVENT_BUS.post(new EntityTickEvent.Post(player));
            }
            flush();
            Minecraft mc = Minecraft.getInstance();
            if (clientName != null && mc.level != null && mc.player != null) {
                mc.level.tickBlockEntities();
                NeoForge.EVENT_BUS.post(new EntityTickEvent.Post(mc.player));
                Client.frame();
                syncClient();
            }
        }
    }

    public void give(String name, ItemStack stack) {
        ServerPlayer player = player(name);
        String given = stack.toString();
        if (!player.getInventory().add(stack)) {
            player.drop(stack, false);
        }
        Out.say("Gave " + given + " to " + name);
    }

    public void mode(String name, GameType type) {
        ServerPlayer player = player(name);
        player.setGameMode(type);
        player.sendSystemMessage(Component.literal("Game mode: " + type.getName()));
    }

    // The player turns to look toward look and uses the item from its inventory on the cell at pos.
    public InteractionResult place(String name, BlockPos pos, Direction look, Item item) {
        ServerPlayer player = player(name);
        Inventory inventory = player.getInventory();
        int slot = 0;
        while (slot < Inventory.INVENTORY_SIZE && inventory.items.get(slot).getItem() != item) {
            slot++;
        }
        if (slot == Inventory.INVENTORY_SIZE) {
            Out.say(name + " has no " + item);
            return InteractionResult.FAIL;
        }
        if (slot < 9) {
            inventory.selected = slot;
        } else {
            ItemStack held = inventory.items.get(inventory.selected);
            inventory.items.set(inventory.selected, inventory.items.get(slot));
            inventory.items.set(slot, held);
        }
        if (look.getAxis() == Direction.Axis.Y) {
            player.setXRot(look == Direction.UP ? -90 : 90);
        } else {
            player.setXRot(0);
            player.setYRot(look.get2DDataValue() * 90);
        }
        BlockHitResult hit = new BlockHitResult(Vec3.atCenterOf(pos), look.getOpposite(), pos, false);
        InteractionResult result = player.gameMode.useItemOn(player, level(), inventory.getSelected(), InteractionHand.MAIN_HAND, hit);
        flush();
        return result;
    }

    public InteractionResult use(String name, BlockPos pos, boolean sneak) {
        ServerPlayer player = player(name);
        Inventory inventory = player.getInventory();
        player.setShiftKeyDown(sneak);
        BlockHitResult hit = new BlockHitResult(Vec3.atCenterOf(pos), Direction.UP, pos, false);
        InteractionResult result = player.gameMode.useItemOn(player, level(), inventory.getSelected(), InteractionHand.MAIN_HAND, hit);
        player.setShiftKeyDown(false);
        flush();
        return result;
    }

    public void breakBlock(String name, BlockPos pos) {
        player(name).gameMode.destroyBlock(pos);
        flush();
    }

    // A hopper on side face of pos pushes the stack into the block's container; returns what is left.
    public ItemStack insert(BlockPos pos, Direction face, ItemStack stack) {
        BlockEntity blockEntity = level().getBlockEntity(pos);
        Container container = blockEntity instanceof Container c ? c
                : blockEntity instanceof BalmContainerProvider provider ? provider.getContainer() : null;
        if (container == null) {
            return stack;
        }
        ItemStack rest = HopperBlockEntity.addItem(null, container, stack, face);
        flush();
        return rest;
    }

    public int comparator(BlockPos pos) {
        BlockState state = level().getBlockState(pos);
        return state.hasAnalogOutputSignal() ? state.getAnalogOutputSignal(level(), pos) : 0;
    }

    public void finish(String name, Item item) {
        ItemStack used = new ItemStack(item);
        NeoForge.EVENT_BUS.post(new LivingEntityUseItemEvent.Finish(player(name), used, 0, used.copy()));
        flush();
    }

    // Runs the command as the player and returns the messages it produced.
    public String command(String name, String command) {
        int before = Out.lines.size();
        server.getCommands().performPrefixedCommand(player(name).createCommandSourceStack(), command);
        flush();
        return String.join("\n", Out.lines.subList(before, Out.lines.size()));
    }

    /**
     * A real save writes region and player files; here the whole world goes into one tag: each
     * position of standinBlocks as x, y, z and a state string, the block entities there with full
     * metadata, and copies of the data and players tags.
     */
    public CompoundTag save() {
        level().getDataStorage().save();
        for (ServerPlayer player : server.getPlayerList().getPlayers()) {
            savedPlayers.put(player.getUUID().toString(), savePlayer(player));
        }
        ListTag blocks = new ListTag();
        level().standinBlocks().forEach((pos, state) -> blocks.add(blockEntry(pos, state)));
        ListTag blockEntities = new ListTag();
        for (BlockPos pos : level().standinBlocks().keySet()) {
            BlockEntity blockEntity = level().getBlockEntity(pos);
            if (blockEntity != null) {
                blockEntities.add(blockEntity.saveWithFullMetadata(RegistryAccess.EMPTY));
            }
        }
        CompoundTag tag = new CompoundTag();
        tag.put("blocks", blocks);
        tag.put("block_entities", blockEntities);
        tag.put("data", dataFiles.copy());
        tag.put("players", savedPlayers.copy());
        return tag;
    }

    // Every player leaves, the world is saved, a fresh server starts from it and the players come back.
    public Game reload() {
        List<String> names = new ArrayList<>(server.getPlayerList().getPlayers().stream().map(p -> p.getGameProfile().getName()).toList());
        names.sort(Comparator.comparing(name -> !name.equals(clientName)));
        for (String name : names) {
            leave(name);
        }
        CompoundTag saved = save();
        ServerLifecycleHooks.handleServerStopped(server);
        Game game = start(saved);
        for (String name : names) {
            game.join(name);
        }
        return game;
    }

    // Called by ServerLevel.sendBlockUpdated: the client hears of it at the next flush.
    public static void blockChanged(ServerLevel level, BlockPos pos) {
        if (current != null && current.level() == level) {
            current.changed.add(pos.immutable());
        }
    }

    private void flush() {
        List<BlockPos> positions = new ArrayList<>(changed);
        changed.clear();
        if (clientName != null && Minecraft.getInstance().level != null) {
            positions.forEach(pos -> sendToClient(Minecraft.getInstance().level, pos));
        }
    }

    private void mirrorAll() {
        ClientLevel clientLevel = Minecraft.getInstance().level;
        level().standinBlocks().keySet().forEach(pos -> sendToClient(clientLevel, pos));
    }

    // The block state, and for a block entity its update tag, as the chunk and block entity packets carry them.
    private void sendToClient(ClientLevel clientLevel, BlockPos pos) {
        clientLevel.setBlock(pos, level().getBlockState(pos), 0);
        BlockEntity serverEntity = level().getBlockEntity(pos);
        BlockEntity clientEntity = clientLevel.getBlockEntity(pos);
        if (serverEntity != null && clientEntity != null) {
            clientEntity.handleUpdateTag(serverEntity.getUpdateTag(RegistryAccess.EMPTY), clientLevel.registryAccess());
        }
    }

    // The server's view of the client player's inventory and cursor (slot clicks and the game mode are
    // copied by the client stand-ins).
    private void syncClient() {
        LocalPlayer local = Minecraft.getInstance().player;
        ServerPlayer player = server.getPlayerList().getPlayer(local.getUUID());
        if (player == null) {
            return;
        }
        boolean inventoryChanged = false;
        for (int i = 0; i < player.getInventory().getContainerSize(); i++) {
            ItemStack stack = player.getInventory().getItem(i);
            if (!ItemStack.matches(stack, local.getInventory().getItem(i))) {
                local.getInventory().setItem(i, stack.copy());
                inventoryChanged = true;
            }
        }
        if (inventoryChanged) {
            local.getInventory().setChanged();
        }
        local.getInventory().selected = player.getInventory().selected;
        ItemStack carried = player.containerMenu.getCarried();
        if (!ItemStack.matches(carried, local.containerMenu.getCarried())) {
            local.containerMenu.setCarried(carried.copy());
        }
    }

    /**
     * Keeps far less than a real player file: only name, inventory, selected slot, game mode and
     * the NeoForge persistent data, so position, health and the rest are not carried across leave
     * and join.
     */
    private static CompoundTag savePlayer(ServerPlayer player) {
        CompoundTag tag = new CompoundTag();
        tag.putString("Name", player.getGameProfile().getName());
        tag.put("Inventory", player.getInventory().save(new ListTag()));
        tag.putInt("SelectedItemSlot", player.getInventory().selected);
        tag.putString("playerGameType", player.gameMode.getGameModeForPlayer().getName());
        tag.put("NeoForgeData", player.getPersistentData().copy());
        return tag;
    }

    private static void loadPlayer(ServerPlayer player, CompoundTag tag) {
        player.getInventory().load(tag.getList("Inventory", Tag.TAG_COMPOUND));
        player.getInventory().selected = tag.getInt("SelectedItemSlot");
        player.setGameMode(GameType.byName(tag.getString("playerGameType")));
        CompoundTag data = tag.getCompound("NeoForgeData");
        for (String key : data.getAllKeys()) {
            player.getPersistentData().put(key, data.get(key).copy());
        }
    }

    private static CompoundTag blockEntry(BlockPos pos, BlockState state) {
        CompoundTag entry = new CompoundTag();
        entry.putInt("x", pos.getX());
        entry.putInt("y", pos.getY());
        entry.putInt("z", pos.getZ());
        entry.putString("state", state.toString());
        return entry;
    }

    private static BlockPos readPos(CompoundTag tag) {
        return new BlockPos(tag.getInt("x"), tag.getInt("y"), tag.getInt("z"));
    }

    // Reads "id[name=value,...]" as BlockState.toString writes it.
    private static BlockState readState(String text) {
        String[] parts = text.split("[\\[\\],]");
        Block block = BuiltInRegistries.BLOCK.get(ResourceLocation.parse(parts[0]));
        BlockState state = block.defaultBlockState();
        for (int i = 1; i < parts.length; i++) {
            String[] pair = parts[i].split("=");
            state = withValue(state, block.getStateDefinition().getProperty(pair[0]), pair[1]);
        }
        return state;
    }

    private static <T extends Comparable<T>> BlockState withValue(BlockState state, Property<T> property, String name) {
        for (T value : property.getPossibleValues()) {
            if (property.getName(value).equals(name)) {
                return state.setValue(property, value);
            }
        }
        return state;
    }
}
