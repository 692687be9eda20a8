// Stand-in for Balm's BalmConfigData: marker for a mod's config class.
package net.blay09.mods.balm.api.config;

public interface BalmConfigData {
}
