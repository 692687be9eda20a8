// Stand-in for Minecraft's GuiGraphics: paints the GUI into an image through the pose (nearer z wins);
// textures and sprites are flat rectangles, items labelled squares, text the Font's pixel glyphs.
package net.minecraft.client.gui;

import java.awt.Rectangle;
import java.awt.Shape;
import java.awt.geom.AffineTransform;
import java.awt.geom.Rectangle2D;
import java.awt.image.BufferedImage;
import java.util.Arrays;
import java.util.List;

import com.mojang.blaze3d.vertex.PoseStack;
import net.minecraft.client.Minecraft;
import net.minecraft.client.renderer.RenderType;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.item.ItemStack;
import org.joml.Matrix4f;

public class GuiGraphics {
    private final Minecraft minecraft;
    private final BufferedImage image;
    private final float[] depth;
    private final PoseStack pose = new PoseStack();

    public GuiGraphics(Minecraft minecraft, BufferedImage image) {
        this.minecraft = minecraft;
        this.image = image;
        this.depth = new float[image.getWidth() * image.getHeight()];
        Arrays.fill(depth, -Float.MAX_VALUE);
    }

    public PoseStack pose() {
        return pose;
    }

    public void fill(int x1, int y1, int x2, int y2, int color) {
        paint(x1, y1, x2, y2, 0, color);
    }

    /**
     * The render type is ignored in this stub, which paints exactly as the plain fill does, while
     * Minecraft draws the fill through the given render type.
     */
    public void fill(RenderType renderType, int x1, int y1, int x2, int y2, int color) {
        paint(x1, y1, x2, y2, 0, color);
    }

    /**
     * The u and v offsets are ignored and the rectangle gets one flat color from the texture
     * name's hash, while Minecraft copies that region of the texture.
     */
    public void blit(ResourceLocation texture, int x, int y, int u, int v, int width, int height) {
        paint(x, y, x + width, y + height, 0, flatColor(texture.toString()));
    }

    public void blitSprite(ResourceLocation sprite, int x, int y, int width, int height) {
        paint(x, y, x + width, y + height, 0, flatColor(sprite.toString()));
    }

    /**
     * The item is painted as a 16x16 square with a two-letter label from its registry path, where
     * Minecraft renders the item's model.
     */
    public void renderItem(ItemStack stack, int x, int y) {
        if (stack.isEmpty()) return;
        String path = BuiltInRegistries.ITEM.getKey(stack.getItem()).getPath();
        paint(x, y, x + 16, y + 16, 150, flatColor(path));
        String[] words = path.split("_");
        String label = words.length > 1 ? "" + words[0].charAt(0) + words[1].charAt(0) : path.substring(0, Math.min(2, path.length()));
        text(minecraft.font, label.toUpperCase(), x + 2, y + 4, 150, 0xFF000000, false);
    }

    public void renderItemDecorations(Font font, ItemStack stack, int x, int y) {
        if (stack.isEmpty() || stack.getCount() == 1) return;
        String count = String.valueOf(stack.getCount());
        text(font, count, x + 17 - font.width(count), y + 9, 200, 0xFFFFFF, true);
    }

    public int drawString(Font font, Component text, int x, int y, int color) {
        return drawString(font, text, x, y, color, true);
    }

    public int drawString(Font font, Component text, int x, int y, int color, boolean dropShadow) {
        return text(font, text.getString(), x, y, 0, color, dropShadow);
    }

    public void renderTooltip(Font font, Component text, int mouseX, int mouseY) {
        renderComponentTooltip(font, List.of(text), mouseX, mouseY);
    }

    public void renderComponentTooltip(Font font, List<Component> lines, int mouseX, int mouseY) {
        if (lines.isEmpty()) return;
        int w = 0;
        for (Component line : lines) w = Math.max(w, font.width(line));
        int h = lines.size() * 10 - 2;
        int x = mouseX + 12 + w > image.getWidth() ? mouseX - 16 - w : mouseX + 12;
        int y = Math.max(4, Math.min(mouseY - 12, image.getHeight() - h - 4));
        paint(x - 3, y - 3, x + w + 3, y + h + 3, 400, 0xF0100010);
        for (int i = 0; i < lines.size(); i++) {
            text(font, lines.get(i).getString(), x, y + i * 10, 400, 0xFFFFFF, true);
        }
    }

    private int text(Font font, String text, int x, int y, float z, int color, boolean dropShadow) {
        if ((color & 0xFC000000) == 0) color |= 0xFF000000;
        if (dropShadow) text(font, text, x + 1, y + 1, z, (color & 0xFCFCFC) >> 2 | color & 0xFF000000, false);
        for (int i = 0; i < text.length(); i++) {
            boolean[][] mask = font.glyph(text.charAt(i));
            for (int gy = 0; gy < mask.length; gy++)
                for (int gx = 0; gx < mask[gy].length; gx++)
                    if (mask[gy][gx]) paint(x + i * 6 + gx, y + gy, x + i * 6 + gx + 1, y + gy + 1, z, color);
        }
        return x + font.width(text) + (dropShadow ? 1 : 0);
    }

    private static int flatColor(String name) {
        return 0xFF808080 | name.hashCode() & 0x7F7F7F;
    }

    // Fills the local rectangle, moved by the pose, blending by alpha where it is not behind what is there.
    private void paint(float x1, float y1, float x2, float y2, float z, int argb) {
        int alpha = argb >>> 24;
        if (alpha == 0) return;
        Matrix4f m = pose.last().pose();
        float d = m.m32() + m.m22() * z;
        AffineTransform t = new AffineTransform(m.m00(), m.m01(), m.m10(), m.m11(), m.m30(), m.m31());
        Shape s = t.createTransformedShape(new Rectangle2D.Float(Math.min(x1, x2), Math.min(y1, y2), Math.abs(x2 - x1), Math.abs(y2 - y1)));
        Rectangle b = s.getBounds().intersection(new Rectangle(image.getWidth(), image.getHeight()));
        for (int py = b.y; py < b.y + b.height; py++) {
            for (int px = b.x; px < b.x + b.width; px++) {
                int i = py * image.getWidth() + px;
                if (d < depth[i] || !s.contains(px + 0.5, py + 0.5)) continue;
                depth[i] = d;
                int old = image.getRGB(px, py);
                int rgb = 0;
                for (int shift = 0; shift < 24; shift += 8) {
                    int c = ((argb >> shift & 0xFF) * alpha + (old >> shift & 0xFF) * (255 - alpha)) / 255;
                    rgb |= c << shift;
                }
                image.setRGB(px, py, 0xFF000000 | rgb);
            }
        }
    }
}
