// Stand-in for Balm's BalmContainerProvider: a block entity exposing a container to automation.
package net.blay09.mods.balm.api.container;

import net.minecraft.world.Container;

public interface BalmContainerProvider {
    Container getContainer();
}
