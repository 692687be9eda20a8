// Stand-in for Minecraft's RenderSystem: GuiGraphics always blends by alpha, so these switches do nothing.
package com.mojang.blaze3d.systems;

public class RenderSystem {
    public static void enableBlend() {
    }

    public static void disableBlend() {
    }
}
