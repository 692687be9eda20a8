/*
 * Draws one depot slot. It shows a recipe book slot background chosen by whether the stack has
 * items, then the item with its standard decorations. Below the item, a bar shows the stack's
 * count against the depot's capacity for that item. The stack and owning page are set through
 * init, and the page's stack multiplier sets the capacity. Left and right clicks are accepted, and
 * the tooltip and narration use the stack's usual tooltip and hover name.
 */
package leaf.satisfactory.dimensionaldepot.client.gui.depot.component;

import com.google.common.collect.Lists;

import java.awt.Color;
import java.util.List;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.gui.components.AbstractWidget;
import net.minecraft.client.gui.narration.NarratedElementType;
import net.minecraft.client.gui.narration.NarrationElementOutput;
import net.minecraft.client.gui.screens.Screen;
import net.minecraft.client.renderer.RenderType;
import net.minecraft.network.chat.CommonComponents;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.item.ItemStack;

public class DepotItemButton extends AbstractWidget {
    private static final ResourceLocation SLOT_MANY_CRAFTABLE_SPRITE = ResourceLocation.withDefaultNamespace("recipe_book/slot_many_craftable");
    private static final ResourceLocation SLOT_STACK_CONTAINS_ITEMS_SPRITE = ResourceLocation.withDefaultNamespace("recipe_book/slot_craftable");
    private static final ResourceLocation SLOT_STACK_SIZE_ZERO_SPRITE = ResourceLocation.withDefaultNamespace("recipe_book/slot_uncraftable");
    private static final int BACKGROUND_SIZE = 25;
    private static final Color DEPOT_COLOR = new Color(159,109,159);
    private ItemStack itemStack;
    private DepotBookPage depotBookPage;

    public DepotItemButton() {
        super(0, 0, BACKGROUND_SIZE, BACKGROUND_SIZE, CommonComponents.EMPTY);
    }

    public void init(ItemStack stack, DepotBookPage depotBookPage) {
        itemStack = stack;
        this.depotBookPage = depotBookPage;
    }

    public ItemStack getItemStack() {
        return itemStack;
    }

    public void renderWidget(GuiGraphics pGuiGraphics, int pMouseX, int pMouseY, float pPartialTick) {
        ResourceLocation backgroundSpriteRL;
        if(itemStack != null && itemStack.getCount() > 0){
            backgroundSpriteRL = SLOT_STACK_CONTAINS_ITEMS_SPRITE;
        } else {
            backgroundSpriteRL = SLOT_STACK_SIZE_ZERO_SPRITE;
        }
        pGuiGraphics.blitSprite(backgroundSpriteRL, this.getX(), this.getY(), this.width, this.height);



        int inset = 4;
        int itemX = this.getX() + inset;
        int itemY = this.getY() + inset;
        int maxBarWidth=20;
        // Capacity is the item's normal maximum stack size times the page's stack multiplier; for
        // example, a 64-stack item at multiplier 4 holds 256.
        float depotMaxStackSizeForItem= (float) itemStack.getMaxStackSize() * depotBookPage.getStackTier();
        float percentageFilled = itemStack.getCount() / depotMaxStackSizeForItem;
        // The bar is 20 pixels wide at full capacity; 128 of 256 gives 0.5, which rounds to 10
        // pixels.
        int actualBarWidth = Math.round(percentageFilled*maxBarWidth);

        int barColor = DEPOT_COLOR.getRGB();
        // The bar starts 2 pixels left of the item and 16 pixels below its top, so it sits under
        // the icon, and it is 2 pixels tall.
        int barStartX= itemX-2;
        int barStartY=itemY+16;
        pGuiGraphics.fill(RenderType.guiOverlay(), barStartX, barStartY, barStartX + maxBarWidth, barStartY+2, 0xFF000000); //Background Bar (displaying the max possible)
        // OR-ing in 0xff000000 forces full alpha; this bar is drawn over the black track, so the
        // unfilled rest stays black.
        pGuiGraphics.fill(RenderType.guiOverlay(), barStartX, barStartY, barStartX + actualBarWidth, barStartY+2, barColor | 0xff000000); //Actual bar
        pGuiGraphics.renderItem(this.itemStack, itemX, itemY);
        pGuiGraphics.renderItemDecorations(Minecraft.getInstance().font, this.itemStack, itemX, itemY);
    }

    public List<Component> getTooltipText() {
        return Lists.newArrayList(Screen.getTooltipFromItem(Minecraft.getInstance(), this.itemStack));
    }

    public void updateWidgetNarration(NarrationElementOutput pNarrationElementOutput) {
        pNarrationElementOutput.add(NarratedElementType.TITLE, this.itemStack.getHoverName());
        pNarrationElementOutput.add(NarratedElementType.USAGE, Component.translatable("narration.button.usage.hovered"));
    }

    /**
     * Fixed at the 25-pixel background size, whatever width is set.
     */
    public int getWidth() {
        return BACKGROUND_SIZE;
    }

    /**
     * 0 is the left mouse button and 1 the right; any other button does not press the widget.
     */
    protected boolean isValidClickButton(int pButton) {
        return pButton == 0 || pButton == 1;
    }
}
