// Stand-in game's client side: connects the one client player and works its screens with keys and mouse,
// as the window's input handlers would; draws the open screen into a 480x270 picture.
package standin;

import java.awt.image.BufferedImage;
import java.io.IOException;
import java.io.UncheckedIOException;
import java.nio.file.Path;

import javax.imageio.ImageIO;

import net.blay09.mods.balm.api.Balm;
import net.blay09.mods.balm.api.event.BalmEvent;
import net.blay09.mods.balm.api.event.client.ConnectedToServerEvent;
import net.blay09.mods.balm.api.event.client.screen.ScreenKeyEvent;
import net.blay09.mods.balm.api.event.client.screen.ScreenMouseEvent;
import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.gui.screens.Screen;
import net.minecraft.client.gui.screens.inventory.InventoryScreen;
import net.minecraft.client.multiplayer.ClientLevel;
import net.minecraft.client.multiplayer.MultiPlayerGameMode;
import net.minecraft.client.player.LocalPlayer;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerPlayer;
import net.neoforged.neoforge.client.event.ScreenEvent;
import net.neoforged.neoforge.common.NeoForge;
import net.neoforged.neoforge.server.ServerLifecycleHooks;
import org.lwjgl.glfw.GLFW;

public final class Client {
    private static final BufferedImage IMAGE = new BufferedImage(480, 270, BufferedImage.TYPE_INT_RGB);
    private static String owner;
    private static boolean shift;
    private static double mouseX;
    private static double mouseY;

    private Client() {
    }

    // Logs the client in as this server player: a fresh client level and a local player with the same
    // id, UUID and name (its persistent data starts empty, as on a real client).
    public static void connect(ServerPlayer serverPlayer) {
        Minecraft mc = Minecraft.getInstance();
        mc.setScreen(null);
        mc.level = new ClientLevel();
        mc.gameMode = new MultiPlayerGameMode(mc);
        mc.player = new LocalPlayer(mc, mc.level, serverPlayer.getGameProfile());
        mc.player.setId(serverPlayer.getId());
        mc.level.addEntity(mc.player);
        owner = serverPlayer.getGameProfile().getName();
        mirror();
        Balm.getEvents().fireEvent(new ConnectedToServerEvent(mc));
    }

    public static void disconnect() {
        Minecraft mc = Minecraft.getInstance();
        mc.setScreen(null);
        mc.player = null;
        mc.level = null;
        mc.gameMode = null;
        owner = null;
    }

    // Name of the player owning the client, null when none is connected.
    public static String owner() {
        return owner;
    }

    public static boolean shiftDown() {
        return shift;
    }

    public static void openInventory() {
        closeScreen();
        Minecraft mc = Minecraft.getInstance();
        mc.setScreen(new InventoryScreen(mc.player));
    }

    public static void closeScreen() {
        Screen screen = Minecraft.getInstance().screen;
        if (screen != null) screen.onClose();
    }

    // A key press and release: letters a-z, digits, space, esc, backspace, enter. Without a screen the
    // world's key mappings get it; on a screen, letters, digits and space also type their character.
    public static void key(String key) {
        int code = keyCode(key);
        char typed = key.length() == 1 ? Character.toLowerCase(key.charAt(0)) : key.equals("space") ? ' ' : 0;
        mirror();
        Minecraft mc = Minecraft.getInstance();
        if (mc.screen == null) {
            Loader.worldKey(code);
            return;
        }
        if (!fire(new ScreenKeyEvent.Press.Pre(mc.screen, code, 0, 0))) mc.screen.keyPressed(code, 0, 0);
        if (typed != 0 && mc.screen != null) mc.screen.charTyped(typed, 0);
        if (mc.screen != null && !fire(new ScreenKeyEvent.Release.Pre(mc.screen, code, 0, 0))) mc.screen.keyReleased(code, 0, 0);
    }

    private static int keyCode(String key) {
        if (key.length() == 1 && Character.isLetter(key.charAt(0))) return GLFW.GLFW_KEY_A + Character.toLowerCase(key.charAt(0)) - 'a';
        if (key.length() == 1 && Character.isDigit(key.charAt(0))) return GLFW.GLFW_KEY_0 + key.charAt(0) - '0';
        return switch (key) {
            case "esc", "escape" -> GLFW.GLFW_KEY_ESCAPE;
            case "backspace" -> GLFW.GLFW_KEY_BACKSPACE;
            case "enter" -> GLFW.GLFW_KEY_ENTER;
            case "space" -> GLFW.GLFW_KEY_SPACE;
            default -> throw new IllegalArgumentException("unknown key " + key);
        };
    }

    // Characters typed into the open screen (no key presses).
    public static void type(String text) {
        Minecraft mc = Minecraft.getInstance();
        for (char c : text.toCharArray()) {
            if (mc.screen != null) mc.screen.charTyped(c, 0);
        }
    }

    // Mouse button 0 = left, 1 = right; press and release at one spot, shift held if asked.
    public static void click(double x, double y, int button, boolean shiftHeld) {
        mirror();
        shift = shiftHeld;
        try {
            press(x, y, button);
            release(x, y, button);
        } finally {
            shift = false;
        }
    }

    public static void scroll(double x, double y, double delta) {
        move(x, y);
        Screen screen = Minecraft.getInstance().screen;
        if (screen != null && !NeoForge.EVENT_BUS.post(new ScreenEvent.MouseScrolled.Pre(screen, x, y, 0, delta)).isCanceled()) screen.mouseScrolled(x, y, 0, delta);
    }

    public static void drag(double x, double y, int button, double dx, double dy) {
        mirror();
        press(x, y, button);
        move(x + dx, y + dy);
        Screen screen = Minecraft.getInstance().screen;
        if (screen != null) screen.mouseDragged(x + dx, y + dy, button, dx, dy);
        release(x + dx, y + dy, button);
    }

    private static void press(double x, double y, int button) {
        move(x, y);
        Screen screen = Minecraft.getInstance().screen;
        if (screen != null && !fire(new ScreenMouseEvent.Click.Pre(screen, x, y, button))) screen.mouseClicked(x, y, button);
    }

    private static void release(double x, double y, int button) {
        Screen screen = Minecraft.getInstance().screen;
        if (screen != null && !fire(new ScreenMouseEvent.Release.Pre(screen, x, y, button))) screen.mouseReleased(x, y, button);
    }

    private static void move(double x, double y) {
        mouseX = x;
        mouseY = y;
    }

    // Returns whether a handler cancelled the event.
    private static boolean fire(BalmEvent event) {
        Balm.getEvents().fireEvent(event);
        return event.isCanceled();
    }

    // One client tick of the open screen, then a frame of it.
    public static void frame() {
        mirror();
        Screen screen = Minecraft.getInstance().screen;
        if (screen != null) screen.tick();
        render();
    }

    public static void screenshot(Path png) {
        render();
        try {
            ImageIO.write(IMAGE, "png", png.toFile());
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }

    private static void render() {
        Minecraft mc = Minecraft.getInstance();
        java.awt.Graphics2D g = IMAGE.createGraphics();
        g.setColor(new java.awt.Color(0x6A8CAA)); // the world behind the GUI
        g.fillRect(0, 0, IMAGE.getWidth(), IMAGE.getHeight());
        g.dispose();
        if (mc.screen != null) mc.screen.render(new GuiGraphics(mc, IMAGE), (int) mouseX, (int) mouseY, 0);
    }

    // The loopback connection's share of player state: game mode and abilities as the server has them.
    private static void mirror() {
        Minecraft mc = Minecraft.getInstance();
        MinecraftServer server = ServerLifecycleHooks.getCurrentServer();
        ServerPlayer serverPlayer = mc.player == null || server == null ? null : server.getPlayerList().getPlayer(mc.player.getUUID());
        if (serverPlayer != null) mc.gameMode.setLocalMode(serverPlayer.gameMode.getGameModeForPlayer());
    }
}
