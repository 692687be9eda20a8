/*
 * Declares an empty Balm config data class, registered under the config name dimensionaldepot.
 */
package leaf.satisfactory.dimensionaldepot.common.config;

import net.blay09.mods.balm.api.config.BalmConfigData;
import net.blay09.mods.balm.api.config.Config;

@Config("dimensionaldepot")
public class DimensionalDepotConfigData implements BalmConfigData {
}
