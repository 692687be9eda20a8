/*
 * Pages a list of item stacks over a fixed set of twenty slot buttons in a 5 by 4 grid, with
 * forward and back arrows and a page label. The owning panel calls the constructor, then init to
 * place the widgets, then updateCollections whenever the stacks change. render must run before
 * renderTooltip, because rendering picks the hovered button. Clicks and scrolls move the page and
 * refill the buttons from the list. A click on a slot records its stack, which
 * getLastClickedItemStack returns.
 */
package leaf.satisfactory.dimensionaldepot.client.gui.depot.component;

import com.google.common.collect.ImmutableList;
import com.google.common.collect.Lists;

import java.util.List;
import java.util.function.Consumer;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.gui.components.AbstractWidget;
import net.minecraft.client.gui.components.StateSwitchingButton;
import net.minecraft.client.gui.components.WidgetSprites;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.item.ItemStack;

public class DepotBookPage {
    public static final int ITEMS_PER_PAGE = 20;
    private static final WidgetSprites PAGE_FORWARD_SPRITES = new WidgetSprites(ResourceLocation.withDefaultNamespace("recipe_book/page_forward"), ResourceLocation.withDefaultNamespace("recipe_book/page_forward_highlighted"));
    private static final WidgetSprites PAGE_BACKWARD_SPRITES = new WidgetSprites(ResourceLocation.withDefaultNamespace("recipe_book/page_backward"), ResourceLocation.withDefaultNamespace("recipe_book/page_backward_highlighted"));
    /**
     * The same twenty buttons serve every page; only their stacks and visibility change.
     */
    private final List<DepotItemButton> buttons = Lists.newArrayListWithCapacity(ITEMS_PER_PAGE);
    private DepotItemButton hoveredButton;
    private Minecraft minecraft;
    private List<ItemStack> itemStacks = ImmutableList.of();
    private StateSwitchingButton forwardButton;
    private StateSwitchingButton backButton;
    private int totalPages;
    private int currentPage;
    /**
     * Null after any click that hit no slot, including arrow clicks.
     */
    private ItemStack lastClickedItemStack;

    private final DimensionalDepotComponent dimensionalDepotComponent;

    public DepotBookPage(DimensionalDepotComponent dimensionalDepotComponent) {

        for(int i = 0; i < ITEMS_PER_PAGE; ++i) {
            this.buttons.add(new DepotItemButton());
        }
        this.dimensionalDepotComponent = dimensionalDepotComponent;
    }

    public void init(Minecraft pMinecraft, int pX, int pY) {
        this.minecraft = pMinecraft;

        for(int i = 0; i < this.buttons.size(); ++i) {
            // Index i goes to column i % 5 and row i / 5 at 25-pixel spacing; for example, button
            // 7 sits at column 2, row 1, which is pX + 61, pY + 56.
            this.buttons.get(i).setPosition(pX + 11 + 25 * (i % 5), pY + 31 + 25 * (i / 5));
        }

        this.forwardButton = new StateSwitchingButton(pX + 93, pY + 137, 12, 17, false);
        this.forwardButton.initTextureValues(PAGE_FORWARD_SPRITES);
        this.backButton = new StateSwitchingButton(pX + 38, pY + 137, 12, 17, true);
        this.backButton.initTextureValues(PAGE_BACKWARD_SPRITES);
    }

    public void updateCollections(List<ItemStack> itemStacks, boolean pResetPageNumber) {
        this.itemStacks = itemStacks;
        // Rounds up so a partial last page counts; for example, 41 stacks give 3 pages, and an
        // empty list gives 0.
        this.totalPages = (int)Math.ceil((double)itemStacks.size() / ITEMS_PER_PAGE);
        // A page that no longer exists after the list shrinks falls back to the first. For
        // example, on page 2 with the list cut to 15 stacks, totalPages becomes 1, so the page
        // resets to 0.
        if (this.totalPages <= this.currentPage || pResetPageNumber) {
            this.currentPage = 0;
        }

        this.updateButtonsForPage();
    }

    private void updateButtonsForPage() {
        // First list index for the current page; page 2 starts at 40, so with 41 stacks only the
        // first button stays visible.
        int i = ITEMS_PER_PAGE * this.currentPage;

        for(int j = 0; j < this.buttons.size(); ++j) {
            DepotItemButton depotItemButton = this.buttons.get(j);
            if (i + j < this.itemStacks.size()) {
                ItemStack stack = this.itemStacks.get(i + j);
                depotItemButton.init(stack, this);
                depotItemButton.visible = true;
            } else {
                depotItemButton.visible = false;
            }
        }

        this.updateArrowButtons();
    }

    private void updateArrowButtons() {
        // With one page or none, both arrows are hidden; otherwise forward shows everywhere but
        // the last page and back everywhere but the first. mouseScrolled checks these same flags
        // before moving a page.
        this.forwardButton.visible = this.totalPages > 1 && this.currentPage < this.totalPages - 1;
        this.backButton.visible = this.totalPages > 1 && this.currentPage > 0;
    }

    public void render(GuiGraphics pGuiGraphics, int pX, int pY, int pMouseX, int pMouseY, float pPartialTick) {
        if (this.totalPages > 1) {
            Component component = Component.translatable("gui.recipebook.page", this.currentPage + 1, this.totalPages);
            int i = this.minecraft.font.width(component);
            // Centres the label on pX + 73 by shifting it left by half its measured width.
            pGuiGraphics.drawString(this.minecraft.font, component, pX - i / 2 + 73, pY + 141, -1, false);
        }

        // Reset on every frame so a button hovered earlier is not reported; when several visible
        // buttons report hover, the last one in list order wins.
        this.hoveredButton = null;

        for (DepotItemButton depotItemButton : this.buttons) {
            depotItemButton.render(pGuiGraphics, pMouseX, pMouseY, pPartialTick);
            if (depotItemButton.visible && depotItemButton.isHoveredOrFocused()) {
                this.hoveredButton = depotItemButton;
            }
        }

        this.backButton.render(pGuiGraphics, pMouseX, pMouseY, pPartialTick);
        this.forwardButton.render(pGuiGraphics, pMouseX, pMouseY, pPartialTick);
    }

    public void renderTooltip(GuiGraphics pGuiGraphics, int pX, int pY) {
        if (this.minecraft.screen != null && this.hoveredButton != null) {
            pGuiGraphics.renderComponentTooltip(this.minecraft.font, this.hoveredButton.getTooltipText(), pX, pY);
        }

    }

    public void setInvisible() {
    }

    public boolean mouseClicked(double pMouseX, double pMouseY, int pButton, int startingX, int startingY, int imageWidth, int imageHeight) {
        this.lastClickedItemStack = null;
        // Arrows are tried before the slot buttons, and the first widget that takes the click ends
        // the search.
        if (this.forwardButton.mouseClicked(pMouseX, pMouseY, pButton)) {
            ++this.currentPage;
            this.updateButtonsForPage();
            return true;
        } else if (this.backButton.mouseClicked(pMouseX, pMouseY, pButton)) {
            --this.currentPage;
            this.updateButtonsForPage();
            return true;
        } else {
            for (DepotItemButton depotItemButton : this.buttons) {
                if (depotItemButton.mouseClicked(pMouseX, pMouseY, pButton)) {
                    this.lastClickedItemStack = depotItemButton.getItemStack();
                    return true;
                }
            }

            return false;
        }
    }

    public Minecraft getMinecraft()
    {
        return this.minecraft;
    }

    protected void listButtons(Consumer<AbstractWidget> pConsumer)
    {
        pConsumer.accept(this.forwardButton);
        pConsumer.accept(this.backButton);
        this.buttons.forEach(pConsumer);
    }

    public ItemStack getLastClickedItemStack() {
        return this.lastClickedItemStack;
    }

    /**
     * A positive scroll goes back a page and a negative one goes forward, but only while the
     * matching arrow is visible, so scrolling past either end returns false.
     */
    public boolean mouseScrolled(double pScrollY) {
        if (pScrollY > 0.0D) {
            if (this.backButton.visible) {
                --this.currentPage;
                this.updateButtonsForPage();
                return true;
            }
        } else if (pScrollY < 0.0D) {
            if (this.forwardButton.visible) {
                ++this.currentPage;
                this.updateButtonsForPage();
                return true;
            }
        }

        return false;
    }

    public int getStackTier(){
        return dimensionalDepotComponent.maxStackMultiplier;
    }
}
