// Stand-in for Balm's BalmNetworking: a loopback; every payload is written to bytes, read back and handled on the other side.
package net.blay09.mods.balm.api.network;

import java.util.HashMap;
import java.util.Map;
import java.util.function.BiConsumer;
import java.util.function.Function;

import io.netty.buffer.Unpooled;

import net.blay09.mods.balm.api.menu.BalmMenuProvider;
import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.screens.MenuScreens;
import net.minecraft.network.RegistryFriendlyByteBuf;
import net.minecraft.network.protocol.common.custom.CustomPacketPayload;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.MenuProvider;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.inventory.AbstractContainerMenu;
import net.neoforged.neoforge.server.ServerLifecycleHooks;

import standin.Out;

public class BalmNetworking {
    // The opening data of the menu being opened on the client, read by BalmMenus' menu types.
    public static RegistryFriendlyByteBuf openingData;

    private record Route<T, P extends Player>(BiConsumer<RegistryFriendlyByteBuf, T> writer, Function<RegistryFriendlyByteBuf, T> reader, BiConsumer<P, T> handler) {
    }

    private final Map<ResourceLocation, Route<?, ServerPlayer>> serverbound = new HashMap<>();
    private final Map<ResourceLocation, Route<?, Player>> clientbound = new HashMap<>();

    public void allowClientAndServerOnly(String modId) {
    }

    public <T extends CustomPacketPayload> void registerServerboundPacket(CustomPacketPayload.Type<T> type, Class<T> clazz, BiConsumer<RegistryFriendlyByteBuf, T> writer, Function<RegistryFriendlyByteBuf, T> reader, BiConsumer<ServerPlayer, T> handler) {
        serverbound.put(type.id(), new Route<>(writer, reader, handler));
    }

    public <T extends CustomPacketPayload> void registerClientboundPacket(CustomPacketPayload.Type<T> type, Class<T> clazz, BiConsumer<RegistryFriendlyByteBuf, T> writer, Function<RegistryFriendlyByteBuf, T> reader, BiConsumer<Player, T> handler) {
        clientbound.put(type.id(), new Route<>(writer, reader, handler));
    }

    /**
     * The payload is handled at once by the running server's player with the client's UUID, rather
     * than sent over a connection as in Balm.
     */
    public void sendToServer(CustomPacketPayload message) {
        Player client = Minecraft.getInstance().player;
        deliver(serverbound.get(message.type().id()), message, ServerLifecycleHooks.getCurrentServer().getPlayerList().getPlayer(client.getUUID()));
    }

    /**
     * A player other than the local client's gets nothing here, where Balm would send the payload
     * over that player's connection.
     */
    public void sendTo(Player player, CustomPacketPayload message) {
        if (isClient(player)) {
            deliver(clientbound.get(message.type().id()), message, Minecraft.getInstance().player);
        } else {
            Out.say("[packet " + message.type().id() + " to " + player.getName().getString() + " dropped]");
        }
    }

    // The server menu opens; for the client's player the opening data goes through bytes to the client menu and screen.
    public void openGui(Player player, MenuProvider menuProvider) {
        // Balm opens menus through the server player so the client is told over the network; this
        // stub sets the menu directly and builds only the local client's screen, in-process.
        ServerPlayer serverPlayer = (ServerPlayer) player;
        AbstractContainerMenu menu = menuProvider.createMenu(serverPlayer.nextContainerCounter(), serverPlayer.getInventory(), serverPlayer);
        serverPlayer.containerMenu = menu;
        if (!isClient(player)) {
            Out.say("[packet open_screen to " + player.getName().getString() + " dropped]");
            return;
        }
        openingData = menuProvider instanceof BalmMenuProvider<?> provider ? encode(provider, serverPlayer) : null;
        MenuScreens.create(menu.getType(), Minecraft.getInstance(), menu.containerId, menuProvider.getDisplayName());
        openingData = null;
    }

    private static <T> RegistryFriendlyByteBuf encode(BalmMenuProvider<T> provider, ServerPlayer player) {
        RegistryFriendlyByteBuf buf = new RegistryFriendlyByteBuf(Unpooled.buffer(), player.registryAccess());
        provider.getScreenStreamCodec().encode(buf, provider.getScreenOpeningData(player));
        return buf;
    }

    private static boolean isClient(Player player) {
        Minecraft minecraft = Minecraft.getInstance();
        return minecraft != null && minecraft.player != null && minecraft.player.getUUID().equals(player.getUUID());
    }

    @SuppressWarnings("unchecked")
    private static <T, P extends Player> void deliver(Route<?, P> route, CustomPacketPayload message, P receiver) {
        Route<T, P> typed = (Route<T, P>) route;
        RegistryFriendlyByteBuf buf = new RegistryFriendlyByteBuf(Unpooled.buffer(), receiver.registryAccess());
        typed.writer().accept(buf, (T) message);
        T received = typed.reader().apply(buf);
        if (buf.readableBytes() > 0) {
            throw new IllegalStateException("Payload " + message.type().id() + " left " + buf.readableBytes() + " bytes unread");
        }
        typed.handler().accept(receiver, received);
    }
}
