// Stand-in for Balm's AbstractContainerScreenAccessor: exposes a container screen's slot hover test (implemented directly, no weaving).
package net.blay09.mods.balm.mixin;

import net.minecraft.world.inventory.Slot;

public interface AbstractContainerScreenAccessor {
    boolean callIsHovering(Slot slot, double mouseX, double mouseY);
}
