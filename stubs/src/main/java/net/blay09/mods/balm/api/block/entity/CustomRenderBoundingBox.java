// Stand-in for Balm's CustomRenderBoundingBox: a block entity that draws beyond its own block.
package net.blay09.mods.balm.api.block.entity;

import net.minecraft.world.phys.AABB;

public interface CustomRenderBoundingBox {
    AABB getRenderBoundingBox();
}
