// Stand-in for The One Probe's IProbeInfo: the lines a provider adds (the mod adds none, so no line kinds are modelled).
package mcjty.theoneprobe.api;

public interface IProbeInfo {
}
