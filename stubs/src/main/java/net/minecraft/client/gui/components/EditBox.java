// Stand-in for Minecraft's EditBox: a one-line text field; typing appends, backspace removes the last character.
package net.minecraft.client.gui.components;

import net.minecraft.client.gui.Font;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.gui.narration.NarrationElementOutput;
import net.minecraft.network.chat.Component;

public class EditBox extends AbstractWidget {
    private final Font font;
    private String value = "";
    private int maxLength = 32;
    private int textColor = 0xE0E0E0;
    private Component hint;

    public EditBox(Font font, int x, int y, int width, int height, Component message) {
        super(x, y, width, height, message);
        this.font = font;
    }

    public void setMaxLength(int maxLength) {
        this.maxLength = maxLength;
        setValue(value);
    }

    public void setValue(String text) {
        this.value = text.length() > maxLength ? text.substring(0, maxLength) : text;
    }

    public String getValue() {
        return value;
    }

    public void setVisible(boolean visible) {
        this.visible = visible;
    }

    public boolean isVisible() {
        return visible;
    }

    public void setTextColor(int color) {
        this.textColor = color;
    }

    public void setHint(Component hint) {
        this.hint = hint;
    }

    private boolean canConsumeInput() {
        return isVisible() && isFocused();
    }

    public boolean keyPressed(int keyCode, int scanCode, int modifiers) {
        // Only backspace is handled, removing the last character, while Minecraft's EditBox also
        // moves a cursor, deletes forward and selects, copies and pastes text.
        if (!canConsumeInput() || keyCode != 259) return false; // 259 = backspace
        if (!value.isEmpty()) value = value.substring(0, value.length() - 1);
        return true;
    }

    public boolean charTyped(char codePoint, int modifiers) {
        if (!canConsumeInput() || codePoint < ' ' || codePoint == 127 || codePoint == '\u00a7') return false;
        // A typed character is always appended at the end, while Minecraft inserts it at the
        // cursor and replaces any selection.
        if (value.length() < maxLength) value += codePoint;
        return true;
    }

    @Override
    protected void renderWidget(GuiGraphics guiGraphics, int mouseX, int mouseY, float partialTick) {
        int x = getX();
        int y = getY();
        guiGraphics.fill(x - 1, y - 1, x + width + 1, y + height + 1, isFocused() ? 0xFFFFFFFF : 0xFFA0A0A0);
        guiGraphics.fill(x, y, x + width, y + height, 0xFF000000);
        int textY = y + (height - 8) / 2;
        if (value.isEmpty() && hint != null && !isFocused()) {
            guiGraphics.drawString(font, hint, x + 4, textY, 0xFF808080); // the hint's gray style
            return;
        }
        String shown = isFocused() ? value + "_" : value;
        int fits = (width - 8) / 6;
        if (shown.length() > fits) shown = shown.substring(shown.length() - fits);
        guiGraphics.drawString(font, Component.literal(shown), x + 4, textY, textColor);
    }

    @Override
    protected void updateWidgetNarration(NarrationElementOutput narrationElementOutput) {
    }
}
