/*
 * Client-side depot panel drawn beside a container screen. It lists copies of the player's depot
 * items, filters them by a search box, sends a download packet when an item is clicked, and shows
 * five upload-queue slots once manual uploading is unlocked. `init` must run first: it stores the
 * screen size, menu, player and depot, decides visibility and places the slots. `initVisuals`
 * creates the search box and page, so `updateCollections` depends on it having run. `tick`
 * refreshes the panel when visibility or the inventory changes, and a static `ignoreMouseUp` flag
 * links each handled mouse press to the cancelling of the next release.
 */
package leaf.satisfactory.dimensionaldepot.client.gui.depot.component;

import com.google.common.collect.Lists;
import com.mojang.blaze3d.systems.RenderSystem;

import java.util.LinkedList;
import java.util.List;
import java.util.Locale;

import leaf.satisfactory.dimensionaldepot.DimensionalDepot;
import leaf.satisfactory.dimensionaldepot.common.capability.DepotData;
import leaf.satisfactory.dimensionaldepot.common.capability.DepotDatabase;
import leaf.satisfactory.dimensionaldepot.common.capability.UploadData;
import leaf.satisfactory.dimensionaldepot.common.network.PacketUtils;
import leaf.satisfactory.dimensionaldepot.common.network.to_server.ClickUploadSlotPacket;
import leaf.satisfactory.dimensionaldepot.common.network.to_server.DownloadItemPacket;

import net.blay09.mods.balm.api.event.client.screen.ScreenMouseEvent;
import net.minecraft.ChatFormatting;
import net.minecraft.client.ClientRecipeBook;
import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.gui.components.EditBox;
import net.minecraft.client.gui.components.StateSwitchingButton;
import net.minecraft.client.gui.components.Tooltip;
import net.minecraft.client.gui.components.WidgetSprites;
import net.minecraft.client.gui.screens.Screen;
import net.minecraft.client.gui.screens.inventory.AbstractContainerScreen;
import net.minecraft.client.gui.screens.recipebook.RecipeBookTabButton;
import net.minecraft.client.player.LocalPlayer;
import net.minecraft.client.renderer.Rect2i;
import net.minecraft.core.NonNullList;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.nbt.Tag;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.SimpleContainer;
import net.minecraft.world.entity.player.StackedContents;
import net.minecraft.world.inventory.RecipeBookMenu;
import net.minecraft.world.inventory.Slot;
import net.minecraft.world.item.ItemStack;

import org.lwjgl.glfw.GLFW;

public class DimensionalDepotComponent {
    /**
     * Vanilla recipe-book filter sprites for the four button states: enabled, disabled and each
     * highlighted, reused for the craft-from-depot toggle.
     */
    private static final WidgetSprites FILTER_BUTTON_SPRITES = new WidgetSprites(ResourceLocation.withDefaultNamespace("recipe_book/filter_enabled"), ResourceLocation.withDefaultNamespace("recipe_book/filter_disabled"), ResourceLocation.withDefaultNamespace("recipe_book/filter_enabled_highlighted"), ResourceLocation.withDefaultNamespace("recipe_book/filter_disabled_highlighted"));
    /**
     * `render` picks between these two backgrounds by whether manual uploading is unlocked, so the
     * strip under the panel shows either slots or the research text.
     */
    protected static final ResourceLocation DEPOT_BACKGROUND_IMG = DimensionalDepot.rl("textures/gui/depot_background.png");
    protected static final ResourceLocation DEPOT_BACKGROUND_IMG_NO_UPLOAD = DimensionalDepot.rl("textures/gui/depot_background_no_upload.png");

    private static final Component SEARCH_HINT = Component.translatable("gui.recipebook.search_hint").withStyle(ChatFormatting.ITALIC).withStyle(ChatFormatting.GRAY);
    public static final int IMAGE_WIDTH = 147; // The exact width of the background image
    public static final int IMAGE_HEIGHT = 166; // The exact height of the background image
    private static final int OFFSET_X_POSITION = 86; // Horizontal offset used when the depot sits next to the main GUI
    private static final Component CRAFT_FROM_DEPOT_TOOLTIP = Component.translatable("gui.depot.toggle.craft_from_depot");
    private static final Component DONT_CRAFT_FROM_DEPOT_TOOLTIP = Component.translatable("gui.depot.toggle.dont_craft_from_depot");

    /**
     * Either 0 or `OFFSET_X_POSITION`; `isOffsetNextToMainGUI` compares against it to decide
     * whether Escape or a download click hides the panel.
     */
    private int xOffset;
    private int screenWidth;
    private int screenHeight;
    private final List<RecipeBookTabButton> tabButtons = Lists.newArrayList();
    private RecipeBookTabButton selectedTab;
    protected StateSwitchingButton craftFromDepotToggleButton; // Toggles whether the depot should be used when crafting items
    protected RecipeBookMenu<?, ?> menu;
    protected Minecraft minecraft;
    private EditBox searchBox;
    /**
     * Lower-cased query from the last rebuild; `checkSearchStringUpdate` compares against it so an
     * unchanged query does not rebuild the list.
     */
    private String lastSearch = "";
    private ClientRecipeBook book;
    private final DepotBookPage depotBookPage = new DepotBookPage(this);
    /**
     * Five-slot client copy of the server upload queue, refilled by `updateCollections` only while
     * manual uploading is unlocked.
     */
    private final SimpleContainer uploadQueueInventory = new SimpleContainer(5);
    /**
     * Filled only through `addSlot`, so each slot's index equals its list position and the
     * matching `uploadQueueInventory` slot; that index is what `ClickUploadSlotPacket` carries.
     */
    public final NonNullList<Slot> uploadSlots = NonNullList.create();
    private final StackedContents stackedContents = new StackedContents();
    /**
     * Snapshot of the inventory change counter; `tick` refreshes the list whenever the live
     * counter differs from it.
     */
    private int timesInventoryChanged;
    /**
     * Set when the chat key focuses the search box, so the character from that same key press is
     * not typed into the box; any later key press or release clears it.
     */
    private boolean ignoreTextInput;
    private boolean visible;
    /**
     * Set by Escape or by a download click while the panel is not docked, and never cleared in
     * this class.
     */
    private boolean hiddenByUser;
    private boolean widthTooNarrow;

    DepotData depot;
    /**
     * Rebuilt from scratch by every `updateCollections`, holding copies of non-empty depot stacks
     * that match the search text.
     */
    List<ItemStack> depotStackCache = new LinkedList<>();
    protected int maxStackMultiplier = 1;

    private LocalPlayer player;
    /**
     * Static, so every instance shares it: a handled press sets it and `onMouseReleased` cancels
     * and clears it on the next release.
     */
    private static boolean ignoreMouseUp;

    /**
     * Requires `pMinecraft.player` to be non-null. Visuals are built only if the panel starts
     * visible; otherwise `setVisible(true)` builds them later from `tick`.
     */
    public void init(int screenWidth, int screenHeight, Minecraft pMinecraft, boolean pWidthTooNarrow, AbstractContainerScreen<?> screen, RecipeBookMenu<?, ?> pMenu) {
        this.minecraft = pMinecraft;
        this.screenWidth = screenWidth;
        this.screenHeight = screenHeight;
        this.menu = pMenu;
        this.widthTooNarrow = pWidthTooNarrow;
        // A narrow screen puts the panel flush against the centre instead of docking it beside the
        // main GUI. It is set here, before the upload slots are placed, even while the panel starts
        // hidden.
        this.xOffset = this.widthTooNarrow ? 0 : OFFSET_X_POSITION;
        this.player = pMinecraft.player;
        this.player.containerMenu = pMenu;
        this.depot = DepotDatabase.getDepot(player);

        this.book = this.player.getRecipeBook();
        // Snapshot taken now so the first `tick` does not refresh for changes made before the
        // screen opened.
        this.timesInventoryChanged = this.player.getInventory().getTimesChanged();
        this.visible = this.shouldShowComponent();
        if (this.visible) {
            this.initVisuals();
        }

        int startingX = this.getStartingX();
        int startingY = this.getStartingY();
        // Slot positions are computed once here from the offset set above. Each slot is 18 px
        // apart, starting 28 px in and 1 px below the panel; with startingX 100 the slots sit at
        // x 128, 146, 164, 182 and 200.
        for(int uploadSlotIndex = 0; uploadSlotIndex < 5; ++uploadSlotIndex) {
            // The y position is one pixel below the background, in the 25 px strip that `render`
            // draws and `getUploadRect` reports.
            this.addSlot(new Slot(this.uploadQueueInventory, uploadSlotIndex, startingX + uploadSlotIndex * 18 + 28, startingY + IMAGE_HEIGHT + 1));
        }
    }

    /**
     * Sets the index before adding it, so the first slot gets 0 and the fifth gets 4.
     */
    protected Slot addSlot(Slot pSlot) {
        pSlot.index = this.uploadSlots.size();
        this.uploadSlots.add(pSlot);
        return pSlot;
    }

    /**
     * Rebuilds the widgets at the current anchor and then refreshes the list. It is called from
     * `init` and each time `setVisible(true)` runs, so the widgets are recreated on every show.
     */
    public void initVisuals() {
        int x = this.getStartingX();
        int y = this.getStartingY();
        this.stackedContents.clear();
        this.minecraft.player.getInventory().fillStackedContents(this.stackedContents);
        this.menu.fillCraftSlotsStackedContents(this.stackedContents);
        // Keeps any typed text so that hiding and reshowing the panel does not clear the query.
        String s = this.searchBox != null ? this.searchBox.getValue() : "";
        this.searchBox = new EditBox(this.minecraft.font, x + 25, y + 13, 81, 14, Component.translatable("itemGroup.search"));
        this.searchBox.setMaxLength(50);
        this.searchBox.setVisible(true);
        // 16777215 is 0xFFFFFF, a white text colour.
        this.searchBox.setTextColor(16777215);
        this.searchBox.setValue(s);
        this.searchBox.setHint(SEARCH_HINT);
        this.depotBookPage.init(this.minecraft, x, y); // Initialise the main page with the position
        // Starts untriggered (false), so `updateToggleButtonTooltip` picks the don't-craft
        // tooltip.
        this.craftFromDepotToggleButton = new StateSwitchingButton(x + 110, y + 12, 26, 16, false); // Initialise the toggle button at the correct position
        this.updateToggleButtonTooltip(); // Update toggle button tooltip
        this.initToggleButtonTextures();
        this.tabButtons.clear(); // No tab buttons for this implementation
        this.updateCollections(false); // Initial collection update
    }

    /**
     * Places the panel's right edge at the screen centre minus the offset; for a width of 480 this
     * gives 240-147-86 = 7 when docked and 93 when narrow.
     */
    private int getStartingX() {
        return (this.screenWidth / 2 - IMAGE_WIDTH - xOffset);
    }

    /**
     * Centres vertically; a height of 300 gives (300-166)/2 = 67.
     */
    private int getStartingY() {
        return (this.screenHeight - IMAGE_HEIGHT) / 2;
    }

    /**
     * A triggered button shows `getRecipeFilterName`, which subclasses may override; an
     * untriggered one always shows the fixed don't-craft text.
     */
    private void updateToggleButtonTooltip() {
        this.craftFromDepotToggleButton.setTooltip(this.craftFromDepotToggleButton.isStateTriggered() ? Tooltip.create(this.getRecipeFilterName()) : Tooltip.create(DONT_CRAFT_FROM_DEPOT_TOOLTIP));
    }

    protected void initToggleButtonTextures() {
        this.craftFromDepotToggleButton.initTextureValues(FILTER_BUTTON_SPRITES);
    }

    public boolean isVisible() {
        return this.visible;
    }

    /**
     * Hidden while the depot has no speed tier (0 or below) and also while the vanilla recipe book
     * for this menu's type is open.
     */
    private boolean shouldShowComponent() {
        if (depot.getSpeedTier() <= 0) return false;
        return !this.book.isOpen(this.menu.getRecipeBookType());
    }

    /**
     * `initVisuals` runs before the flag flips, so the widgets already exist by the first render
     * after showing.
     */
    protected void setVisible(boolean pVisible) {
        if (pVisible) {
            this.initVisuals();
        }
        this.visible = pVisible;
    }

    /**
     * Only slots whose index falls within the menu's size trigger a refresh, and only while the
     * panel is shown.
     */
    public void slotClicked(Slot pSlot) {
        if (pSlot != null && pSlot.index < this.menu.getSize() && this.isVisible()) {
            this.updateStackedContents();
        }
    }

    /**
     * Re-fetches the depot on every call, so tier and unlock changes appear on the next refresh.
     * The page number resets only when `pResetPageNumber` is true.
     */
    private void updateCollections(boolean pResetPageNumber) {
        depotStackCache.clear();
        depot = DepotDatabase.getDepot(player);
        maxStackMultiplier = depot.getStackTier();
        // Populate the stack cache with copies of the non-empty items in the depot
        for (int i = 0; i < depot.getContainerSize(); i++) {
            ItemStack stack = depot.getItem(i);
            if (!stack.isEmpty()) {
                depotStackCache.add(stack.copy());
            }
        }
        // Load the upload queue if manual uploading is unlocked
        if (depot.manualUploadingUnlocked) {
            UploadData upload = DepotDatabase.getUploadQueue(player);
            for (int i = 0; i < uploadQueueInventory.getContainerSize(); i++) {
                uploadQueueInventory.setItem(i, upload.getItem(i).copy());
            }
        }
        String s = this.searchBox.getValue();
        if (!s.isEmpty()) {
            String searchString = s.toLowerCase(Locale.ROOT); // Cache this string to avoid creating new strings every iteration
            // This is a case-insensitive substring test on the display name, so a query of "iron"
            // keeps any stack whose name contains "Iron".
            depotStackCache.removeIf(stack -> !stack.getDisplayName().getString().toLowerCase(Locale.ROOT).contains(searchString));
        }

        this.depotBookPage.updateCollections(depotStackCache, pResetPageNumber);
    }

    /**
     * Runs each client tick and may show or hide the panel from here, rebuilding its visuals when
     * it is shown.
     */
    public void tick() {
        // A panel the user hid stays hidden until the screen is opened again.
        boolean shouldShowComponent = this.shouldShowComponent() && !this.hiddenByUser;
        if (this.isVisible() != shouldShowComponent) {
            this.setVisible(shouldShowComponent);
        }

        // The counter is re-read after the refresh so that one change causes exactly one rebuild.
        if (this.isVisible() && this.timesInventoryChanged != this.minecraft.player.getInventory().getTimesChanged()) {
            this.updateStackedContents();
            this.timesInventoryChanged = this.minecraft.player.getInventory().getTimesChanged();
        }
    }

    /**
     * Recomputes the pooled item counts from the inventory and craft slots, then rebuilds the
     * visible list without changing the page.
     */
    private void updateStackedContents() {
        this.stackedContents.clear();
        this.minecraft.player.getInventory().fillStackedContents(this.stackedContents);
        this.menu.fillCraftSlotsStackedContents(this.stackedContents);
        this.updateCollections(false);
    }

    /**
     * Draws nothing while hidden. The z translate of 100 lifts the panel above the host screen's
     * contents, and the background blit is 25 px taller than `IMAGE_HEIGHT` to include the upload
     * strip.
     */
    public void render(GuiGraphics pGuiGraphics, int pMouseX, int pMouseY, float pPartialTick) {
        if (this.isVisible()) {
            pGuiGraphics.pose().pushPose();
            pGuiGraphics.pose().translate(0.0F, 0.0F, 100.0F);

            int startingX = this.getStartingX();
            int startingY = this.getStartingY();

            pGuiGraphics.blit(depot.manualUploadingUnlocked ? DEPOT_BACKGROUND_IMG : DEPOT_BACKGROUND_IMG_NO_UPLOAD, startingX, startingY, 1, 1, IMAGE_WIDTH, IMAGE_HEIGHT + 25);

            this.searchBox.render(pGuiGraphics, pMouseX, pMouseY, pPartialTick);
            this.depotBookPage.render(pGuiGraphics, startingX, startingY, pMouseX, pMouseY, pPartialTick);

            RenderSystem.enableBlend();


            if (depot.manualUploadingUnlocked) {
                for(Slot slot : this.uploadSlots) {
                    ItemStack itemstack = slot.getItem();
                    pGuiGraphics.renderItem(itemstack, slot.x, slot.y);
                    pGuiGraphics.renderItemDecorations(this.minecraft.font, itemstack, slot.x, slot.y);
                    if (this.isHovering(slot, pMouseX, pMouseY)) {
                        // Highlight colour argument 0 is passed with the slot's own 16x16
                        // position.
                        AbstractContainerScreen.renderSlotHighlight(pGuiGraphics, slot.x, slot.y, 0);
                    }
                }
            } else {
                // --- "Research" text centering in the upload area ---

                int x1 = startingX + 10;
                // Worked example with a line height of 9: the region is 113 wide (from startX+10
                // to startX+123) and 26 tall. Spacing is min(2, 26-18) = 2, the block is 20 tall,
                // so the first line sits 3 px below y1 and the second 11 px below that. A string
                // wider than 113 gets a negative offset and starts left of x1.
                int y1 = startingY + IMAGE_HEIGHT - 4;                 // drawing rect top
                int x2 = startingX + IMAGE_WIDTH - 24;             // drawing rect right edge
                int y2 = startingY + IMAGE_HEIGHT + 22;             // drawing rect bottom edge

                // Safety if computed rect is weird
                int regionW = Math.max(0, x2 - x1);
                int regionH = Math.max(0, y2 - y1);

                int w1 = this.minecraft.font.width(ResearchTextComponent.getString());
                int w2 = this.minecraft.font.width(ManualDepotUploaderComponent.getString());

                // Center horizontally inside rect (keeps slight inset effect because rect was inset)
                int tx1 = x1 + (regionW - w1) / 2;
                int tx2 = x1 + (regionW - w2) / 2;

                // Two-line block height = 2 * lineHeight + lineSpacing
                int lh = this.minecraft.font.lineHeight;
                int desiredSpacing = 2;
                int spacing = Math.max(0, Math.min(desiredSpacing, regionH - (2 * lh))); // clamp so it always fits

                int totalBlockH = (2 * lh) + spacing;
                int topY = y1 + (regionH - totalBlockH) / 2;

                int ty1 = topY;
                int ty2 = topY + lh + spacing;

                // A colour of -1 is 0xFFFFFFFF, which is opaque white.
                pGuiGraphics.drawString(this.minecraft.font, ResearchTextComponent, tx1, ty1, -1);
                pGuiGraphics.drawString(this.minecraft.font, ManualDepotUploaderComponent, tx2, ty2, -1);
            }

            RenderSystem.disableBlend();
            pGuiGraphics.pose().popPose();
            // Drawn after `popPose`, so tooltips sit at the normal depth rather than the raised
            // panel depth.
            this.renderTooltip(pGuiGraphics, pMouseX, pMouseY);
        }
    }

    private boolean isHovering(Slot pSlot, double pMouseX, double pMouseY) {
        return this.isHovering(pSlot.x, pSlot.y, 16, 16, pMouseX, pMouseY);
    }

    /**
     * Adds a one-pixel margin on each side: a 16 px slot at x 128 covers 127 to 144, exactly 18
     * px. The next slot at 146 starts at 145, so neighbouring slots touch without overlapping.
     */
    protected boolean isHovering(int pX, int pY, int pWidth, int pHeight, double pMouseX, double pMouseY) {
        return pMouseX >= pX - 1 && pMouseX < pX + pWidth + 1 && pMouseY >= pY - 1 && pMouseY < pY + pHeight + 1;
    }

    public void renderTooltip(GuiGraphics pGuiGraphics, int pMouseX, int pMouseY) {
        if (this.isVisible()) {
            this.depotBookPage.renderTooltip(pGuiGraphics, pMouseX, pMouseY);

            if (depot.manualUploadingUnlocked) {
                this.renderUploadQueueTooltip(pGuiGraphics, pMouseX, pMouseY);
            }
        }
    }

    /**
     * Because the hover areas do not overlap, at most one slot's tooltip is drawn, and empty slots
     * show nothing.
     */
    private void renderUploadQueueTooltip(GuiGraphics pGuiGraphics, int pMouseX, int pMouseY) {
        for(Slot slot : this.uploadSlots) {
            if (this.isHovering(slot, pMouseX, pMouseY)) {
                ItemStack itemstack = slot.getItem();
                if (!itemstack.isEmpty()) {
                    pGuiGraphics.renderTooltip(this.minecraft.font, itemstack.getHoverName(), pMouseX, pMouseY);
                }
            }
        }
    }

    protected Component getRecipeFilterName() {
        return CRAFT_FROM_DEPOT_TOOLTIP;
    }

    /**
     * Only vertical scroll reaches the page, and only over the main panel area; the upload strip
     * below is excluded.
     */
    public boolean mouseScrolled(double pMouseX, double pMouseY, double pScrollX, double pScrollY) {
        // Handle mouse scrolling, cancel if the scroll was successful
        if (this.isVisible() && !this.minecraft.player.isSpectator()) {
            if (this.isHovering(this.getStartingX(), this.getStartingY(), IMAGE_WIDTH, IMAGE_HEIGHT, pMouseX, pMouseY)) {
                return this.depotBookPage.mouseScrolled(pScrollY);
            }
        }

        return false;
    }

    /**
     * The depot area is checked before the upload slots. An upload-slot click only sends shift
     * state, button and slot index; the server performs the move, and the client copy catches up
     * on the next `updateCollections`.
     */
    public void onMousePressed(ScreenMouseEvent.Click.Pre event) {
        double mouseX = event.getMouseX();
        double mouseY = event.getMouseY();
        int mouseButton = event.getButton();

        // First, handle the depot area
        if (mouseClickedDepotArea(mouseX, mouseY, mouseButton)) {
            event.setCanceled(true);
            ignoreMouseUp = true;
            return;
        }

        // Then, if the panel is shown and manual uploading is unlocked, check the upload slots
        if (this.isVisible() && depot.manualUploadingUnlocked) {
            for(Slot slot : this.uploadSlots) {
                if (this.isHovering(slot, mouseX, mouseY)) {
                    // Send a packet to the server so it can handle the upload-slot click
                    PacketUtils.sendToServer(new ClickUploadSlotPacket(Screen.hasShiftDown(), mouseButton, slot.index));

                    event.setCanceled(true);
                    ignoreMouseUp = true;
                    return;
                }
            }
        }
    }

    /**
     * Returns true whenever the page takes the click, even if no item was hit. The item is encoded
     * with the large stack codec so that counts above the normal stack limit survive. When not
     * docked, a download also hides the panel.
     */
    public boolean mouseClickedDepotArea(double pMouseX, double pMouseY, int pButton) {
        if (this.isVisible() && !this.minecraft.player.isSpectator()) {
            if (this.depotBookPage.mouseClicked(pMouseX, pMouseY, pButton, this.getStartingX(), this.getStartingY(), IMAGE_WIDTH, IMAGE_HEIGHT)) {
                ItemStack stack = this.depotBookPage.getLastClickedItemStack();
                if (stack != null && !stack.isEmpty()) {
                    Tag tag = DepotDatabase.saveWithLargeStackCodec(stack, this.minecraft.player.registryAccess(), new CompoundTag()); // Encoded with the large stack codec
                    DownloadItemPacket dataPayload = new DownloadItemPacket(Screen.hasShiftDown(), pButton, tag);
                    PacketUtils.sendToServer(dataPayload);
                    ignoreMouseUp = true; // Cancels the mouse-up event to prevent any item movement inside of inventory
                    if (!this.isOffsetNextToMainGUI()) {
                        this.hiddenByUser = true;
                        this.setVisible(false);
                    }
                }
                return true;
            } else if (this.searchBox.mouseClicked(pMouseX, pMouseY, pButton)) {
                this.searchBox.setFocused(true);
                return true;
            } else {
                // A click outside the search box removes its focus before tab buttons are tested.
                this.searchBox.setFocused(false);

                for (RecipeBookTabButton recipebooktabbutton : this.tabButtons) {
                    if (recipebooktabbutton.mouseClicked(pMouseX, pMouseY, pButton)) {
                        // Only switching to a different tab untriggers the old one and rebuilds
                        // the list from page one; clicking the selected tab just consumes the
                        // click.
                        if (this.selectedTab != recipebooktabbutton) {
                            if (this.selectedTab != null) {
                                this.selectedTab.setStateTriggered(false);
                            }
                            this.selectedTab = recipebooktabbutton;
                            this.selectedTab.setStateTriggered(true);
                            updateCollections(true); // Update collections and reset the page number
                        }
                        return true;
                    }
                }
                return false;
            }
        }
        return false;
    }

    /**
     * Cancels exactly one release after a handled press, then clears the flag.
     */
    public void onMouseReleased(ScreenMouseEvent.Release.Pre event) {
        // Handles instances where an item would be dragged from inventory to page on mouse-up
        if (ignoreMouseUp) {
            event.setCanceled(true);
            ignoreMouseUp = false;
        }
    }

    private boolean toggleCraftFromDepotState() {
        return false;
    }

    /**
     * Escape hides the panel only when it is not docked. While the search box is focused, every
     * other key is consumed so the host screen does not act on it. The chat key focuses the box
     * and sets `ignoreTextInput` to drop its character.
     */
    public boolean keyPressed(int pKeyCode, int pScanCode, int pModifiers) {
        this.ignoreTextInput = false;
        if (this.isVisible() && !this.minecraft.player.isSpectator()) {
            if (pKeyCode == GLFW.GLFW_KEY_ESCAPE && !this.isOffsetNextToMainGUI()) {
                this.hiddenByUser = true;
                this.setVisible(false);
                return true;
            } else if (this.searchBox.keyPressed(pKeyCode, pScanCode, pModifiers)) {
                this.checkSearchStringUpdate();
                return true;
            } else if (this.searchBox.isFocused() && this.searchBox.isVisible() && pKeyCode != GLFW.GLFW_KEY_ESCAPE) {
                return true;
            } else if (this.minecraft.options.keyChat.matches(pKeyCode, pScanCode) && !this.searchBox.isFocused()) {
                this.ignoreTextInput = true;
                this.searchBox.setFocused(true);
                return true;
            } else {
                return false;
            }
        } else {
            return false;
        }
    }

    public boolean keyReleased(int pKeyCode, int pScanCode, int pModifiers) {
        this.ignoreTextInput = false;
        return false;
    }

    /**
     * Typed characters are ignored while `ignoreTextInput` is set, while the panel is hidden, or
     * for spectators.
     */
    public boolean charTyped(char pCodePoint, int pModifiers) {
        if (this.ignoreTextInput) {
            return false;
        } else if (this.isVisible() && !this.minecraft.player.isSpectator()) {
            if (this.searchBox.charTyped(pCodePoint, pModifiers)) {
                this.checkSearchStringUpdate();
                return true;
            } else {
                return false;
            }
        } else {
            return false;
        }
    }

    /**
     * The comparison uses the lower-cased text, so changing only letter case does not trigger a
     * rebuild.
     */
    private void checkSearchStringUpdate() {
        String s = this.searchBox.getValue().toLowerCase(Locale.ROOT);
        if (!s.equals(this.lastSearch)) {
            updateCollections(false);
            this.lastSearch = s;
        }
    }

    private boolean isOffsetNextToMainGUI() {
        return this.xOffset == OFFSET_X_POSITION;
    }

    /**
     * Covers only the main panel, not the 25 px upload strip below it.
     */
    public Rect2i getDepotRect() {
        int anchoredX = this.getStartingX();
        int anchoredY = this.getStartingY();
        return new Rect2i(anchoredX, anchoredY, IMAGE_WIDTH, IMAGE_HEIGHT);
    }

    /**
     * Reports a 105 by 25 area directly under the main panel, anchored at the same x.
     */
    public Rect2i getUploadRect() {
        int anchoredX = this.getStartingX();
        int anchoredY = this.getStartingY() + IMAGE_HEIGHT;
        return new Rect2i(anchoredX, anchoredY, 105, 25);
    }

    /**
     * Drawn centred in the upload strip while manual uploading is still locked.
     */
    private static final Component ResearchTextComponent = Component.translatable("dimensionaldepot.research");
    private static final Component ManualDepotUploaderComponent = Component.translatable("dimensionaldepot.research.manual_uploading");

}
