// Stand-in for Minecraft's Fluid: a kind of fluid (none exist in the stand-in game).
package net.minecraft.world.level.material;

public abstract class Fluid {
}
