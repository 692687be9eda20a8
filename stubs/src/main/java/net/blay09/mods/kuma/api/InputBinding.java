// Stand-in for Kuma's InputBinding: the key a mapping is bound to.
package net.blay09.mods.kuma.api;

public final class InputBinding {
    final int key;

    private InputBinding(int key) {
        this.key = key;
    }

    public static InputBinding key(int key) {
        return new InputBinding(key);
    }
}
