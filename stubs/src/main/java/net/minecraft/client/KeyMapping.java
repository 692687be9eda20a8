// Stand-in for Minecraft's KeyMapping: an action bound to a key (name and category are not kept).
package net.minecraft.client;

public class KeyMapping {
    private final int key;

    public KeyMapping(String name, int keyCode, String category) {
        this.key = keyCode;
    }

    public boolean matches(int keysym, int scancode) {
        return keysym == key;
    }
}
