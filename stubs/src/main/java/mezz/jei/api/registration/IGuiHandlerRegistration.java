// Stand-in for JEI's IGuiHandlerRegistration: where plugins add their GUI handlers.
package mezz.jei.api.registration;

import mezz.jei.api.gui.handlers.IGlobalGuiHandler;

public interface IGuiHandlerRegistration {
    void addGlobalGuiHandler(IGlobalGuiHandler globalGuiHandler);
}
