// Stand-in for WTHIT's IRegistrar: where plugins add component providers for block classes.
package mcp.mobius.waila.api;

public interface IRegistrar {
    <T> void addOverride(IBlockComponentProvider provider, Class<T> clazz);
}
