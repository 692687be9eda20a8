/*
 * Compares DepotBlock.computeFootprint, for each horizontal facing, with a box built here: 18
 * positions, equal as a set, including the block in front of the anchor.
 */
package leaf.satisfactory.dimensionaldepot.common.blocks;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.HashSet;
import java.util.List;
import java.util.Set;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;

import org.junit.jupiter.api.Test;

class DepotBlockTest {
    @Test
    void theFootprintIsTheThreeByThreeByTwoBoxAroundTheAnchorForEveryFacing() {
        BlockPos anchor = new BlockPos(10, 5, -3);
        Set<BlockPos> box = new HashSet<>();
        // Two layers, y 0 and 1 from the anchor, by x and z from -1 to 1: 2 × 3 × 3 = 18
        // positions.
        for (int y = 0; y < 2; y++) {
            for (int x = -1; x <= 1; x++) {
                for (int z = -1; z <= 1; z++) {
                    box.add(anchor.offset(x, y, z));
                }
            }
        }
        for (Direction facing : List.of(Direction.NORTH, Direction.SOUTH, Direction.EAST, Direction.WEST)) {
            List<BlockPos> footprint = DepotBlock.computeFootprint(anchor, facing);
            // A size of 18 together with set equality also rules out repeated positions in the
            // list.
            assertEquals(18, footprint.size());
            assertEquals(box, new HashSet<>(footprint), facing.toString());
            assertTrue(footprint.contains(anchor.relative(facing)));
        }
    }
}
