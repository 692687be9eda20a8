// Stand-in for Minecraft's Stat: one counted statistic (one per value of its stat type).
package net.minecraft.stats;

public class Stat<T> {
}
