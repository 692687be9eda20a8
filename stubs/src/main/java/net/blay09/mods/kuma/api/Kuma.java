// Stand-in for Kuma's Kuma: creates key mappings and dispatches world key presses to them.
package net.blay09.mods.kuma.api;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.resources.ResourceLocation;

public class Kuma {
    static final List<ManagedKeyMapping> MAPPINGS = new ArrayList<>();

    public static ManagedKeyMapping.Builder createKeyMapping(ResourceLocation id) {
        return new ManagedKeyMapping.Builder(id);
    }

    // Host side: a key pressed in the world (no screen open); true when a mapping handled it.
    public static boolean handleWorldKey(int key) {
        for (ManagedKeyMapping mapping : List.copyOf(MAPPINGS)) {
            if (mapping.context != KeyConflictContext.GUI && mapping.binding != null && mapping.binding.key == key
                    && mapping.worldHandler != null && mapping.worldHandler.test(new WorldInputEvent(mapping))) {
                return true;
            }
        }
        return false;
    }
}
