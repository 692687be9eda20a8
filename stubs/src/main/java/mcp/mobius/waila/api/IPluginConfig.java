// Stand-in for WTHIT's IPluginConfig: plugin options (the mod reads none).
package mcp.mobius.waila.api;

public interface IPluginConfig {
}
