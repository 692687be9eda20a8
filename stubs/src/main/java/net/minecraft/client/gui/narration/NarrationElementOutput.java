// Stand-in for Minecraft's NarrationElementOutput: where a widget puts its narration lines.
package net.minecraft.client.gui.narration;

import net.minecraft.network.chat.Component;

public interface NarrationElementOutput {
    void add(NarratedElementType type, Component contents);
}
