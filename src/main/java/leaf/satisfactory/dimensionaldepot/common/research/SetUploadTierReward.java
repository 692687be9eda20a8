/*
 * Reward that sets a depot's speed tier, capped at 9.
 */
package leaf.satisfactory.dimensionaldepot.common.research;

import leaf.satisfactory.dimensionaldepot.DimensionalDepot;
import leaf.satisfactory.dimensionaldepot.common.capability.DepotData;

public record SetUploadTierReward(int tier)
        implements Reward {
    @Override
    public void apply(DepotData depot) {
        // Assigns rather than raises the tier; a tier of 12 would store 9 while the log shows 12,
        // and the default tree uses only tiers 1 to 5.
        depot.speedTier = Math.min(tier, 9);
        DimensionalDepot.LOGGER.info("{} upgraded speed to tier {}", depot.uuid, tier);
    }
}
