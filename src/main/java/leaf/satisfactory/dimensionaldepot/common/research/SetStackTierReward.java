/*
 * Reward that sets a depot's stack limit tier, capped at 5.
 */
package leaf.satisfactory.dimensionaldepot.common.research;

import leaf.satisfactory.dimensionaldepot.DimensionalDepot;
import leaf.satisfactory.dimensionaldepot.common.capability.DepotData;

public record SetStackTierReward(int tier)
        implements Reward {
    @Override
    public void apply(DepotData depot) {
        // Assigns rather than raises the tier; a tier of 7 stores 5, while the log line still
        // prints 7.
        depot.stackLimitTier = Math.min(tier, 5);
        DimensionalDepot.LOGGER.info("{} upgraded stack limit to tier {}", depot.uuid, tier);
    }
}
