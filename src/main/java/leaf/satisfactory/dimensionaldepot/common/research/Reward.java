/*
 * Effect that a research node applies to a depot's data; the upgrade handler calls apply for each
 * reward of the node it unlocks, then saves the depot.
 */
package leaf.satisfactory.dimensionaldepot.common.research;

import leaf.satisfactory.dimensionaldepot.common.capability.DepotData;

public interface Reward {
    void apply(DepotData depot);
}
