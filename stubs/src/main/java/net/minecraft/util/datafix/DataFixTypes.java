// Stand-in for Minecraft's DataFixTypes: kinds of saved data an upgrader could fix (no upgrades run here).
package net.minecraft.util.datafix;

public enum DataFixTypes {
}
