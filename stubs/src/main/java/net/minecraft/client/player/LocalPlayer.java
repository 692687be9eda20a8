// Stand-in for Minecraft's LocalPlayer: the client's own player, with its recipe book; closing its
// container also closes the server's copy (the loopback connection).
package net.minecraft.client.player;

import com.mojang.authlib.GameProfile;

import net.minecraft.client.ClientRecipeBook;
import net.minecraft.client.Minecraft;
import net.minecraft.client.multiplayer.ClientLevel;
import net.minecraft.network.chat.Component;
import net.minecraft.server.level.ServerPlayer;
import net.neoforged.neoforge.server.ServerLifecycleHooks;
import standin.Out;

public class LocalPlayer extends AbstractClientPlayer {
    private final Minecraft minecraft;
    private final ClientRecipeBook recipeBook = new ClientRecipeBook();

    public LocalPlayer(Minecraft minecraft, ClientLevel level, GameProfile gameProfile) {
        super(level, gameProfile);
        this.minecraft = minecraft;
    }

    public ClientRecipeBook getRecipeBook() {
        return recipeBook;
    }

    @Override
    public void closeContainer() {
        // Closes the server player's menu directly, where the game sends a close packet instead; a
        // server menu with a different container id stays open.
        ServerPlayer serverPlayer = ServerLifecycleHooks.getCurrentServer().getPlayerList().getPlayer(getUUID());
        if (serverPlayer != null && serverPlayer.containerMenu.containerId == containerMenu.containerId) {
            serverPlayer.doCloseContainer();
        }
        super.closeContainer();
        minecraft.setScreen(null);
    }

    @Override
    public void displayClientMessage(Component message, boolean actionBar) {
        Out.say("[to " + getGameProfile().getName() + (actionBar ? ", action bar] " : "] ") + message.getString());
    }
}
