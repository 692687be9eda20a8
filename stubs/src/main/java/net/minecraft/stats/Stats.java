// Stand-in for Minecraft's Stats: the custom stats the mod counts.
package net.minecraft.stats;

import net.minecraft.resources.ResourceLocation;

public class Stats {
    public static final StatType<ResourceLocation> CUSTOM = new StatType<>();
    public static final ResourceLocation OPEN_CHEST = ResourceLocation.withDefaultNamespace("open_chest");
}
