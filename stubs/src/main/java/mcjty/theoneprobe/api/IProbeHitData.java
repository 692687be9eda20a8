// Stand-in for The One Probe's IProbeHitData: what the probe is pointed at.
package mcjty.theoneprobe.api;

import net.minecraft.core.BlockPos;

public interface IProbeHitData {
    BlockPos getPos();
}
