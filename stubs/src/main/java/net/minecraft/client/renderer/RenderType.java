// Stand-in for Minecraft's RenderType: only the name of the GUI overlay layer, which paints like any fill.
package net.minecraft.client.renderer;

public class RenderType {
    private static final RenderType GUI_OVERLAY = new RenderType();

    public static RenderType guiOverlay() {
        return GUI_OVERLAY;
    }
}
