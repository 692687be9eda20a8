// Stand-in for Kuma's KeyConflictContext: where a key mapping is active (in the world, in screens, both).
package net.blay09.mods.kuma.api;

public enum KeyConflictContext {
    UNIVERSAL,
    GUI,
    WORLD
}
