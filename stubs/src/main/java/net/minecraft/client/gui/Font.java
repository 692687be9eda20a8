// Stand-in for Minecraft's Font: a fixed 6 px per character font, 9 px lines, glyphs as pixel masks.
package net.minecraft.client.gui;

import java.awt.Graphics2D;
import java.awt.image.BufferedImage;
import java.util.HashMap;
import java.util.Map;

import net.minecraft.network.chat.Component;

public class Font {
    public final int lineHeight = 9;
    private final Map<Character, boolean[][]> glyphs = new HashMap<>();

    public int width(String text) {
        return text.length() * 6;
    }

    public int width(Component text) {
        return width(text.getString());
    }

    // 6x9 mask of one character, drawn once with the host's monospaced font (a block if it has none).
    boolean[][] glyph(char c) {
        return glyphs.computeIfAbsent(c, ch -> {
            boolean[][] mask = new boolean[9][6];
            try {
                BufferedImage img = new BufferedImage(6, 9, BufferedImage.TYPE_INT_ARGB);
                Graphics2D g = img.createGraphics();
                g.setColor(java.awt.Color.WHITE);
                g.setFont(new java.awt.Font(java.awt.Font.MONOSPACED, java.awt.Font.PLAIN, 10));
                g.drawString(String.valueOf(ch), 0, 8);
                g.dispose();
                for (int y = 0; y < 9; y++)
                    for (int x = 0; x < 6; x++)
                        mask[y][x] = (img.getRGB(x, y) >>> 24) > 100;
            } catch (Throwable noFonts) {
                for (int y = 1; y < 8; y++)
                    for (int x = 0; x < 5; x++)
                        mask[y][x] = ch != ' ';
            }
            return mask;
        });
    }
}
