// Stand-in for Minecraft's ChatFormatting: the text formats the mod names (plain text is drawn here).
package net.minecraft;

public enum ChatFormatting {
    GRAY,
    ITALIC
}
