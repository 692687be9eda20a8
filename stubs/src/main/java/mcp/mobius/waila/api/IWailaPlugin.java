// Stand-in for WTHIT's IWailaPlugin: a mod's plugin, handed the registrar.
package mcp.mobius.waila.api;

public interface IWailaPlugin {
    void register(IRegistrar registrar);
}
