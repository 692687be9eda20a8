/*
 * Registers the shared WTHIT plugin logic under the dimensionaldepot plugin ID.
 */
package leaf.satisfactory.dimensionaldepot.common.compat;

import mcp.mobius.waila.api.WailaPlugin;

@WailaPlugin(id = "dimensionaldepot")
public class NeoWTHITPlugin extends WTHITPlugin {

}
