// Stand-in for Kuma's Kuma: creates key mappings and hands world key presses to them.
package net.blay09.mods.kuma.api;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.resources.ResourceLocation;

public class Kuma {
    static final List<ManagedKeyMapping> MAPPINGS = new ArrayList<>();

    // The id only names the mapping in the controls screen, which the stand-in lacks.
    public static ManagedKeyMapping.Builder createKeyMapping(ResourceLocation id) {
        return new ManagedKeyMapping.Builder();
    }

    // Host side: a key pressed with no screen open; true when a mapping used it.
    public static boolean handleWorldKey(int key) {
        for (ManagedKeyMapping m : List.copyOf(MAPPINGS)) {
            if (m.context != KeyConflictContext.GUI && m.binding.key == key && m.worldHandler != null && m.worldHandler.test(new WorldInputEvent(m))) {
                return true;
            }
        }
        return false;
    }
}
