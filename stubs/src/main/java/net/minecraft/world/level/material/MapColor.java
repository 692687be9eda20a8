// Stand-in for Minecraft's MapColor: the colour a block shows on maps (no maps here).
package net.minecraft.world.level.material;

public final class MapColor {
    public static final MapColor STONE = new MapColor();
}
