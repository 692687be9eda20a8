// Stand-in for Minecraft's NarratedElementType: the kinds of narration lines a widget gives.
package net.minecraft.client.gui.narration;

public enum NarratedElementType {
    TITLE,
    POSITION,
    HINT,
    USAGE
}
