// Stand-in for Minecraft's VoxelShape: a block's outline (one box is enough here).
package net.minecraft.world.phys.shapes;

import net.minecraft.world.phys.AABB;

public class VoxelShape {
    private final AABB box;

    VoxelShape(AABB box) {
        this.box = box;
    }

    public AABB bounds() {
        return box;
    }
}
