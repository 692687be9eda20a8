// Stand-in for Minecraft's Minecraft: the client, with its player, level, open screen, font and options.
package net.minecraft.client;

import net.blay09.mods.balm.api.Balm;
import net.blay09.mods.balm.api.event.client.OpenScreenEvent;
import net.minecraft.client.gui.Font;
import net.minecraft.client.gui.screens.Screen;
import net.minecraft.client.multiplayer.ClientLevel;
import net.minecraft.client.multiplayer.MultiPlayerGameMode;
import net.minecraft.client.player.LocalPlayer;

public class Minecraft {
    private static final Minecraft INSTANCE = new Minecraft();
    public final Font font = new Font();
    public final Options options = new Options();
    public LocalPlayer player;
    public ClientLevel level;
    public MultiPlayerGameMode gameMode;
    public Screen screen;

    private Minecraft() {
    }

    public static Minecraft getInstance() {
        return INSTANCE;
    }

    // The GUI is 480x270 scaled pixels.
    public void setScreen(Screen guiScreen) {
        // Null only clears the screen here, unlike Minecraft, which shows the title screen when no
        // level is loaded.
        if (guiScreen != null) Balm.getEvents().fireEvent(new OpenScreenEvent(guiScreen));
        if (screen != null && screen != guiScreen) screen.removed();
        screen = guiScreen;
        if (guiScreen != null) guiScreen.init(this, 480, 270);
    }
}
