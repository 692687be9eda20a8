// Stand-in for Minecraft's MultiPlayerGameMode: the client player's game mode, and its container clicks
// sent to the server's menu with the result copied back (the loopback connection).
package net.minecraft.client.multiplayer;

import net.minecraft.client.Minecraft;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.inventory.AbstractContainerMenu;
import net.minecraft.world.inventory.ClickType;
import net.minecraft.world.level.GameType;
import net.neoforged.neoforge.server.ServerLifecycleHooks;

public class MultiPlayerGameMode {
    private final Minecraft minecraft;
    private GameType localPlayerMode = GameType.SURVIVAL;

    public MultiPlayerGameMode(Minecraft minecraft) {
        this.minecraft = minecraft;
    }

    public void setLocalMode(GameType type) {
        this.localPlayerMode = type;
        type.updatePlayerAbilities(minecraft.player.getAbilities());
    }

    public GameType getPlayerMode() {
        return localPlayerMode;
    }

    public void handleInventoryMouseClick(int containerId, int slotId, int mouseButton, ClickType clickType, Player player) {
        AbstractContainerMenu menu = player.containerMenu;
        ServerPlayer serverPlayer = ServerLifecycleHooks.getCurrentServer().getPlayerList().getPlayer(player.getUUID());
        if (menu.containerId != containerId || serverPlayer == null || serverPlayer.containerMenu.containerId != containerId) {
            return; // a stale click: the server no longer has this menu open
        }
        AbstractContainerMenu serverMenu = serverPlayer.containerMenu;
        serverMenu.clicked(slotId, mouseButton, clickType, serverPlayer);
        serverMenu.broadcastChanges();
        for (int i = 0; i < Math.min(menu.slots.size(), serverMenu.slots.size()); i++) {
            menu.getSlot(i).set(serverMenu.getSlot(i).getItem().copy());
        }
        menu.setCarried(serverMenu.getCarried().copy());
    }
}
