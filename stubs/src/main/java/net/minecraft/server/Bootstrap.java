// Stand-in for Minecraft's Bootstrap: registers the vanilla blocks, items and entity types once.
package net.minecraft.server;

import net.minecraft.world.entity.EntityType;
import net.minecraft.world.item.Items;
import net.minecraft.world.level.block.Blocks;

public class Bootstrap {
    private static volatile boolean isBootstrapped;

    public static void bootStrap() {
        if (!isBootstrapped) {
            isBootstrapped = true;
            // Reading a field of each class runs its static registration.
            if (Blocks.AIR == null || Items.AIR == null || EntityType.PLAYER == null) {
                throw new IllegalStateException("Vanilla registration failed");
            }
        }
    }
}
