/*
 * Reward that switches on manual uploading for a depot; applying it again leaves the flag set.
 */
package leaf.satisfactory.dimensionaldepot.common.research;

import leaf.satisfactory.dimensionaldepot.DimensionalDepot;
import leaf.satisfactory.dimensionaldepot.common.capability.DepotData;

public record ManualUploadingReward()
        implements Reward {
    @Override
    public void apply(DepotData depot) {
        depot.manualUploadingUnlocked = true;
        DimensionalDepot.LOGGER.info("{} unlocked manual uploading", depot.uuid);
    }
}
