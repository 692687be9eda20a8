/*
 * Registers a JEI plugin that reports the screen areas of the depot overlay as extra GUI areas.
 * JEI keeps its own widgets clear of those areas, and only while the overlay exists and is
 * visible.
 */
package leaf.satisfactory.dimensionaldepot.common.compat;

import java.util.Collection;
import java.util.Collections;
import java.util.List;

import leaf.satisfactory.dimensionaldepot.client.GameClientEvents;

import mezz.jei.api.IModPlugin;
import mezz.jei.api.JeiPlugin;
import mezz.jei.api.gui.handlers.IGlobalGuiHandler;
import mezz.jei.api.registration.IGuiHandlerRegistration;

import net.minecraft.client.renderer.Rect2i;
import net.minecraft.resources.ResourceLocation;

@JeiPlugin
public class JEIAddon implements IModPlugin {
    @Override
    public ResourceLocation getPluginUid() {
        // The ID JEI uses to identify this plugin.
        return ResourceLocation.fromNamespaceAndPath("dimensionaldepot", "jei");
    }

    @Override
    public void registerGuiHandlers(IGuiHandlerRegistration registration) {
        registration.addGlobalGuiHandler(new IGlobalGuiHandler() {
            @Override
            public Collection<Rect2i> getGuiExtraAreas() {
                // The component is null until the client creates it, and a hidden overlay must not
                // block any space.
                if (GameClientEvents.dimDepotComponent != null && GameClientEvents.dimDepotComponent.isVisible()) {
                    return List.of(GameClientEvents.dimDepotComponent.getDepotRect(), GameClientEvents.dimDepotComponent.getUploadRect());
                }

                // An empty list means JEI has no extra areas to avoid.
                return Collections.emptyList();
            }
        });
    }
}
