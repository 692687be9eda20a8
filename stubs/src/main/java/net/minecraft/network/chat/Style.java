// Stand-in for Minecraft's Style: colour, bold/italic/underline and click/hover events of chat text.
package net.minecraft.network.chat;

import net.minecraft.ChatFormatting;

public class Style {
    public static final Style EMPTY = new Style(null, false, false, false, null, null);
    private final TextColor color;
    private final boolean bold;
    private final boolean italic;
    private final boolean underlined;
    private final ClickEvent clickEvent;
    private final HoverEvent hoverEvent;

    private Style(TextColor color, boolean bold, boolean italic, boolean underlined, ClickEvent clickEvent, HoverEvent hoverEvent) {
        this.color = color;
        this.bold = bold;
        this.italic = italic;
        this.underlined = underlined;
        this.clickEvent = clickEvent;
        this.hoverEvent = hoverEvent;
    }

    public TextColor getColor() {
        return color;
    }

    public boolean isBold() {
        return bold;
    }

    public boolean isItalic() {
        return italic;
    }

    public boolean isUnderlined() {
        return underlined;
    }

    public ClickEvent getClickEvent() {
        return clickEvent;
    }

    public HoverEvent getHoverEvent() {
        return hoverEvent;
    }

    public Style withClickEvent(ClickEvent event) {
        return new Style(color, bold, italic, underlined, event, hoverEvent);
    }

    public Style withHoverEvent(HoverEvent event) {
        return new Style(color, bold, italic, underlined, clickEvent, event);
    }

    public Style applyFormat(ChatFormatting format) {
        return switch (format) {
            case RESET -> EMPTY;
            case BOLD -> new Style(color, true, italic, underlined, clickEvent, hoverEvent);
            case ITALIC -> new Style(color, bold, true, underlined, clickEvent, hoverEvent);
            case UNDERLINE -> new Style(color, bold, italic, true, clickEvent, hoverEvent);
            default -> format.isColor() ? new Style(TextColor.fromLegacyFormat(format), bold, italic, underlined, clickEvent, hoverEvent) : this;
        };
    }
}
