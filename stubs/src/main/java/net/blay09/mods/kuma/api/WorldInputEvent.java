// Stand-in for Kuma's world input event: a mapping's key was pressed while no screen was open.
package net.blay09.mods.kuma.api;

public record WorldInputEvent(ManagedKeyMapping mapping) {
}
