/*
 * Wraps Balm's config API for the depot's settings: initialize registers the data class, and
 * getActive then returns the active instance of it.
 */
package leaf.satisfactory.dimensionaldepot.common.config;

import net.blay09.mods.balm.api.Balm;

public class DimensionalDepotConfig {
   public static DimensionalDepotConfigData getActive() {
      return Balm.getConfig().getActive(DimensionalDepotConfigData.class);
   }

   public static void initialize() {
      Balm.getConfig().registerConfig(DimensionalDepotConfigData.class, null);
   }
}
