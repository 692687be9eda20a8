package leaf.satisfactory.dimensionaldepot.client.research;

import java.util.Map;

import leaf.satisfactory.dimensionaldepot.client.utils.ClientUtils;
import leaf.satisfactory.dimensionaldepot.common.capability.DepotData;
import leaf.satisfactory.dimensionaldepot.common.capability.DepotDatabase;
import leaf.satisfactory.dimensionaldepot.common.network.PacketUtils;
import leaf.satisfactory.dimensionaldepot.common.network.to_server.UpgradeDepotPacket;
import leaf.satisfactory.dimensionaldepot.common.research.Cost;
import leaf.satisfactory.dimensionaldepot.common.research.ResearchNode;
import leaf.satisfactory.dimensionaldepot.common.research.ResearchTree;
import leaf.satisfactory.dimensionaldepot.common.utils.Utils;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.gui.screens.Screen;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;

import org.jetbrains.annotations.NotNull;
import org.joml.Quaternionf;

public class ResearchScreen extends Screen {

    private static final int NODE_SIZE = 20;
    // Colors
    private static final int COLOR_NODE_BG_RESEARCHED = 0xFF223322;
    private static final int COLOR_NODE_BG_AVAILABLE = 0xFF223344;
    private static final int COLOR_NODE_BG_DEFAULT = 0xFF111122;
    private static final int COLOR_BORDER_SELECTED = 0xFF88FF88;
    private static final int COLOR_BORDER_HOVER = 0xFFAAAAFF;
    private static final int COLOR_BORDER_DEFAULT = 0xFF888888;
    private static final int COLOR_LINE_SATISFIED = 0xFF66BB66;
    private static final int COLOR_LINE_DEFAULT = 0xFF666666;
    private static final int COLOR_PANEL_BG = 0xCC0F0F0F;
    private static final int COLOR_PANEL_BORDER = 0xFF444444;
    private static final int COLOR_STRIPE_ORANGE = 0xFFFFA500;
    private static final int COLOR_DIVIDER = 0xFF666666;
    private static final int COLOR_TEXT_WHITE = 0xFFFFFFFF;
    private static final int COLOR_TEXT_DIM = 0xFFCCCCCC;
    private static final int COLOR_REWARD_TEXT = 0xDDFFDD;
    private static final int COLOR_HEADER_GOLD = 0xFFD6A25C;
    private static final int COLOR_BOX_BG = 0xFFDDDDDD;
    private static final int COLOR_BOX_BORDER = 0xFFAAAAAA;
    private static final int COLOR_GRAY_STRIPE = 0xFF666666;
    private static final int COLOR_ORANGE_STRIPE = 0xFFFFA500;
    private static final int COLOR_BUTTON_BG = 0xFF2255AA;
    private static final int COLOR_BUTTON_BG_HOVER = 0xFF4477EE;
    private static final int COLOR_BUTTON_BORDER = 0xFF113355;
    private static final int COLOR_BUTTON_BORDER_HOVER = 0xFF225599;
    private static final int COLOR_BUTTON_TEXT = 0xFFFFFFFF;
    private static final int COLOR_COUNT_TEXT = 0xFFFFFFFF;

    private final ResearchTree tree;
    private int offsetX = 0;
    private int offsetY = 1000;
    private boolean offsetsInitialized = false;

    // track node bounds for covering scrolling
    private int nodesMinX = 0;
    private int nodesMaxX = 0;
    private int nodesMinY = 0;
    private int nodesMaxY = 0;

    // selection state
    private ResearchNode selectedNode = null;

    // Tooltip hover fields (updated during render)
    private int currentMouseX = 0;
    private int currentMouseY = 0;

    // Research button hit area (updated each render when selected node shows button)
    private int lastButtonX = -1;
    private int lastButtonY = -1;
    private int lastButtonW = -1;
    private int lastButtonH = -1;

    // Labels computed once to avoid allocations each frame.
    private static final Component REWARDS_LABEL = Component.literal("Rewards:");
    private static final Component COST_LABEL = Component.literal("Cost:");
    private static final Component DASH_COMPONENT = Component.literal("—");
    private static final Component RESEARCH_BUTTON_TEXT = Component.literal("Research");
    private static final Component RESEARCHED_LABEL = Component.translatable("dimensionaldepot.research.researched");

    private DepotData depot;
    private int timesInventoryChanged;

    public ResearchScreen() {
        super(Component.literal("MaM"));
        this.minecraft = Minecraft.getInstance();
        // Build or fetch the static research tree once.
        this.tree = ResearchTree.generateDefaultTree();
    }

    @Override
    protected void init() {
        // compute node bounds and initialize offsets for centering
        this.initNodeBounds();
        this.initOffsets();
        // Called so the depot can be loaded before the first render.
        this.tick();
    }

    @Override
    public void tick() {
        // refresh the cached depot whenever the player's inventory changes
        int playerTimesChanged = minecraft.player.getInventory().getTimesChanged();
        if (timesInventoryChanged != playerTimesChanged) {
            depot = DepotDatabase.getDepot(minecraft.player);
            timesInventoryChanged = playerTimesChanged;
        }
    }

    private void initNodeBounds() {
        boolean first = true;
        int minX = 0;
        int maxX = 0;
        int minY = 0;
        int maxY = 0;

        for (ResearchNode n : this.tree.getNodes().values()) {
            int nx = n.getGuiX();
            int ny = n.getGuiY();
            if (first) {
                minX = maxX = nx;
                minY = maxY = ny;
                first = false;
            } else {
                if (nx < minX) minX = nx;
                if (nx > maxX) maxX = nx;
                if (ny < minY) minY = ny;
                if (ny > maxY) maxY = ny;
            }
        }

        // No nodes were seen, so a fixed range keeps the centering and clamping math defined.
        if (first) {
            // no nodes; provide small fallback range
            minX = -100;
            maxX = 100;
            minY = -100;
            maxY = 100;
        }

        this.nodesMinX = minX;
        this.nodesMaxX = maxX;
        this.nodesMinY = minY;
        this.nodesMaxY = maxY;
    }

    private void initOffsets() {
        // horizontal center: center nodes group horizontally
        int nodesCenterX = (this.nodesMinX + this.nodesMaxX + NODE_SIZE) / 2;
        int screenCenterX = this.width / 2;
        this.offsetX = screenCenterX - nodesCenterX;

        // vertical: start far up and let the clamp pull it into range
        this.offsetY = -1000;

        // clamp
        this.clampOffsetY();
        this.offsetsInitialized = true;
    }

    @Override
    public boolean mouseScrolled(double pMouseX, double pMouseY, double pScrollX, double pScrollY) {
        final int SCROLL_SPEED = 20;

        // use double pScrollY (not float) to match Screen method signature
        int delta = Math.round((float) pScrollY * SCROLL_SPEED);
        this.offsetY += delta;
        this.clampOffsetY();
        return true;
    }

    @Override
    public boolean mouseDragged(double pMouseX, double pMouseY, int pButton, double pDragX, double pDragY) {
        // Only allow panning with right mouse button (typical 'view-drag' control).
        if (pButton == 1) {
            // The cast truncates toward zero, so drag steps smaller than 1 px do not move the
            // view. Horizontal drag is ignored.
            this.offsetY += (int) pDragY;
            this.clampOffsetY();
            return true;
        }
        return super.mouseDragged(pMouseX, pMouseY, pButton, pDragX, pDragY);
    }

    /**
     * Keeps the vertical pan so the tree's top edge (nodesMinY) and bottom edge (nodesMaxY plus
     * NODE_SIZE) stay within 20 px margins. When the tree is taller than the screen the two bounds
     * swap roles, and the allowed range becomes the scroll travel needed to reach either end.
     */
    private void clampOffsetY() {
        int margin = 20;
        int nodesTop = this.nodesMinY;
        int nodesBottom = this.nodesMaxY + NODE_SIZE;

        int minOffset = margin - nodesTop;
        int maxOffset = (this.height - margin) - nodesBottom;

        // ensure min <= max
        int low = Math.min(minOffset, maxOffset);
        int high = Math.max(minOffset, maxOffset);

        if (offsetY < low) offsetY = low;
        if (offsetY > high) offsetY = high;
    }

    @Override
    public void render(@NotNull GuiGraphics pGuiGraphics, int pMouseX, int pMouseY, float pPartialTick) {
        // Ensure offsets are initialized in case init order changed or render is called first.
        if (!this.offsetsInitialized) {
            this.initNodeBounds();
            this.initOffsets();
        }

        super.render(pGuiGraphics, pMouseX, pMouseY, pPartialTick);

        // store mouse coordinates for other helper methods (tooltips, hit-tests)
        this.currentMouseX = pMouseX;
        this.currentMouseY = pMouseY;
        // reset last button geometry; will be set if a button is rendered this frame
        this.lastButtonX = -1;
        this.lastButtonY = -1;
        this.lastButtonW = -1;
        this.lastButtonH = -1;

        // first pass: draw connections
        // second pass: draw nodes, determine state and hovered node
        // Draw connections for all nodes.
        for (Map.Entry<ResourceLocation, ResearchNode> entry : tree.getNodes().entrySet()) {
            ResearchNode node = entry.getValue();

            // Compute current node screen position with pan offsets
            int currentNodeX = node.getGuiX() + offsetX;
            int currentNodeY = node.getGuiY() + offsetY;

            for (ResourceLocation prereqId : node.getPrerequisites()) {
                ResearchNode prereq = tree.getNode(prereqId);
                // Prerequisite ids with no node in the tree draw no line, but they still count
                // toward availability below.
                if (prereq != null) {
                    int prereqNodeX = prereq.getGuiX() + offsetX;
                    int prereqNodeY = prereq.getGuiY() + offsetY;

                    // Connection is satisfied when the player has the prereq researched.
                    boolean satisfied = depot != null && depot.hasResearch(prereqId);

                    // draw using rotated rect from source node center to target node center
                    drawConnection(pGuiGraphics, prereqNodeX + (NODE_SIZE / 2),
                            prereqNodeY + (NODE_SIZE / 2), currentNodeX + (NODE_SIZE / 2),
                            currentNodeY + (NODE_SIZE / 2), satisfied);
                }
            }
        }

        // Draw nodes
        ResearchNode hoveredNode = null;
        for (ResearchNode node : tree.getNodes().values()) {
            boolean researched = depot != null && depot.hasResearch(node.getId());
            boolean available = false;
            if (!researched && depot != null) {
                // Node is available when all prerequisites have been researched.
                boolean allPrereqs = true;
                for (ResourceLocation prereqId : node.getPrerequisites()) {
                    if (!depot.hasResearch(prereqId)) {
                        allPrereqs = false;
                        break;
                    }
                }
                available = allPrereqs;
            }

            // If nodes overlap, the last one in iteration order becomes the hovered node. Clicks
            // instead select the first match.
            boolean hovered = isMouseOverNode(node, pMouseX, pMouseY);
            if (hovered) hoveredNode = node;

            renderNode(pGuiGraphics, node, researched, available, hovered);
        }

        // Render tooltip: selected node shows permanently; hovered node shows while hovering.
        ResearchNode nodeToShow;
        boolean showButton;
        if (this.selectedNode != null) {
            nodeToShow = this.selectedNode;
            showButton = true;
        } else {
            nodeToShow = hoveredNode;
            showButton = false;
        }

        if (nodeToShow != null) {
            pGuiGraphics.pose().pushPose();
            // Raises the panel in front of the node item icons drawn earlier in this frame.
            pGuiGraphics.pose().translate(0, 0, 250);
            renderNodeTooltipAnchored(pGuiGraphics, nodeToShow, showButton);
            pGuiGraphics.pose().popPose();
        }
    }

    // Draw a rotated rectangle between two points.
    // Strategy: compute segment length and angle, compute quaternion from angle,
    // then use PoseStack.rotateAround(...) to rotate the current GUI pose and draw a simple fill -
    // This gives a rotated rectangular strip without having to manipulate the rendered coordinates manually
    private void drawConnection(GuiGraphics pGuiGraphics, int x1, int y1, int x2, int y2, boolean satisfied) {
        // Pick color depending on whether the connection is satisfied.
        int lineColor = satisfied ? COLOR_LINE_SATISFIED : COLOR_LINE_DEFAULT;

        // Vector from start to end.
        float dx = x2 - x1;
        // The rectangle is drawn horizontally from x1 for the segment's length, then rotated about
        // (x1, y1) by the segment angle. Its far end therefore lands on (x2, y2). Example: (10,10)
        // to (40,50) gives length 50 and a strip from x 10 to 60 before rotation.
        float dy = y2 - y1;
        float length = (float) Math.hypot(dx, dy);
        // Coincident endpoints have no direction to rotate to, so nothing is drawn.
        if (length < 0.0001f) return; // nothing to draw

        final int thickness = 2; // thickness in pixels
        float halfTh = thickness / 2.0f;

        // Angle (radians) to rotate the rectangle so it aligns with the segment.
        float angle = (float) Math.atan2(dy, dx);

        // Quaternion representing rotation about Z axis (screen-plane). Use it with PoseStack.rotateAround.
        // Note: JOML's rotateZ is used to create a quaternion in this API.
        Quaternionf quat = new Quaternionf().rotateZ(angle);

        // Push a copy of the current pose, rotate it around the segment start (x1, y1), then draw the
        // unrotated rectangle at that location. The rotation makes the rectangle align with the segment.
        pGuiGraphics.pose().pushPose();
        // rotateAround rotates the whole PoseStack around the point (x1,y1),
        // so the rectangle defined below (x1 .. x1+length, -half..+half) will appear aligned.
        pGuiGraphics.pose().rotateAround(quat, x1, y1, 0);

        // Use integer rounding for pixel-perfect result after rotation.
        int rectTop = Math.round(y1 - halfTh);
        int rectRight = Math.round(x1 + length);
        int rectBottom = Math.round(y1 + halfTh);

        pGuiGraphics.fill(x1, rectTop, rectRight, rectBottom, lineColor);

        // Draw small caps at both ends to make the connection look more "node-like".
        // Square caps slightly larger than the line thickness for a neat look.
        int capSize = thickness + 2;
        int capHalf = capSize / 2;
        // start cap
        pGuiGraphics.fill(x1 - capHalf, y1 - capHalf, x1 + capHalf, y1 + capHalf, lineColor);
        // end cap
        int farX = Math.round(x1 + length);
        pGuiGraphics.fill(farX - capHalf, y1 - capHalf, farX + capHalf, y1 + capHalf, lineColor);

        // Restore original pose.
        pGuiGraphics.pose().popPose();
    }

    private void renderNode(GuiGraphics pGuiGraphics, ResearchNode node, boolean researched, boolean available, boolean hovered) {
        int x = node.getGuiX() + this.offsetX;
        int y = node.getGuiY() + this.offsetY;

        // Node background color by state.
        int bg = researched ? COLOR_NODE_BG_RESEARCHED : (available ? COLOR_NODE_BG_AVAILABLE : COLOR_NODE_BG_DEFAULT);

        // Border color by state (selected > hovered > default).
        int border;
        if (node.equals(selectedNode)) border = COLOR_BORDER_SELECTED;
        else border = hovered ? COLOR_BORDER_HOVER : COLOR_BORDER_DEFAULT;

        pGuiGraphics.fill(x, y, x + NODE_SIZE, y + NODE_SIZE, bg);
        pGuiGraphics.fill(x, y, x + NODE_SIZE, y + 1, border);
        pGuiGraphics.fill(x, y + NODE_SIZE - 1, x + NODE_SIZE, y + NODE_SIZE, border);
        pGuiGraphics.fill(x, y, x + 1, y + NODE_SIZE, border);
        pGuiGraphics.fill(x + NODE_SIZE - 1, y, x + NODE_SIZE, y + NODE_SIZE, border);

        ItemStack icon = ItemStack.EMPTY;
        if (!node.getCosts().isEmpty()) {
            // Use the stored Cost -> convert to ItemStack for rendering.
            Cost firstCost = node.getCosts().getFirst();
            icon = firstCost.toStack();
        }

        // Fallback to barrier item if we have nothing better to show.
        if (icon == null || icon.isEmpty()) {
            icon = BuiltInRegistries.ITEM.get(ResourceLocation.withDefaultNamespace("barrier")).getDefaultInstance();
        }

        // Center icon inside node (NODE_SIZE assumed 20; adjust if you change NODE_SIZE).
        int iconX = x + 2;
        int iconY = y + 2;
        pGuiGraphics.renderItem(icon, iconX, iconY);
    }

    private boolean isMouseOverNode(ResearchNode node, int mouseX, int mouseY) {
        int x = node.getGuiX() + this.offsetX;
        int y = node.getGuiY() + this.offsetY;
        // Both edges are inclusive, so the hit area is NODE_SIZE + 1 px square.
        return mouseX >= x && mouseX <= x + NODE_SIZE && mouseY >= y && mouseY <= y + NODE_SIZE;
    }

    private void renderNodeTooltipAnchored(GuiGraphics pGuiGraphics, ResearchNode node, boolean showButtonFlag) {
        // Local player for real inventory counts
        Player player = Minecraft.getInstance().player;

        // Layout constants (pixels)
        final int panelWidth = 192;
        final int pad = 8;
        final int lineHeight = font.lineHeight;
        final int halfLineHeight = lineHeight / 2;
        final int boxSize = 20;
        final int boxGap = 6;
        final int stripeWidth = 3;

        // Compute costs layout dimensions
        int contentWidth = panelWidth - (pad * 2) - stripeWidth;
        // Boxes per row, counting a gap after each box, which is why one gap is added to the
        // width. Example: contentWidth 173 gives (173 + 6) / 26 = 6 per row. At least 1 is kept so
        // the row division below never divides by zero.
        int maxPerRow = Math.max(1, (contentWidth + boxGap) / (boxSize + boxGap));
        int costCount = node.getCosts().size();
        int rows = costCount == 0 ? 0 : (costCount + maxPerRow - 1) / maxPerRow;
        // Example: 7 costs make 2 rows, so 2 * 20 + 1 * 4 = 44 px. The 4 px row gap matches the y
        // advance after each row of boxes.
        int costsHeight = rows * boxSize + Math.max(0, (rows - 1)) * 4;

        // Wrap "Rewards" text into up to 2 lines using the shared helper
        String rewardText = Component.translatable(node.getDescriptionKey()).getString();
        String[] rewardLines = ClientUtils.splitIntoTwoLines(rewardText, contentWidth);
        // A null first line means empty text and shows a dash. A null second line means the text
        // fit on one line.
        int rewardLinesCount = (rewardLines[0] == null) ? 0 : ((rewardLines[1] == null) ? 1 : 2);
        int rewardsHeight = (1 + rewardLinesCount + 1) * lineHeight; // header + lines + spacing

        // Cost header + costs + spacing
        int costHeaderHeight = lineHeight + 1;
        int extraSpacing = 12;

        // Determine if we should show the Research button:
        boolean researched = depot != null && depot.hasResearch(node.getId());
        boolean hasPrerequisites = depot != null && node.getPrerequisites().stream().allMatch(depot::hasResearch);
        boolean hasAll = node.getCosts().stream().allMatch(c -> Utils.getPlayerItemCount(player, c.itemId()) >= c.count());
        int researchButtonH = 24; // button height when present
        // The button needs a selected node (not just hovered), enough items for every cost,
        // unresearched status and all prerequisites. A node with no costs counts as affordable;
        // with a null depot the prerequisites always fail.
        boolean showButton = showButtonFlag && (hasAll && !researched && hasPrerequisites);
        int buttonSpacing = showButton ? researchButtonH : 0;
        // if not showing a button but the node is already researched, show a "Researched" label instead
        int statusLabelH = (!showButton && researched) ? 20 : 0;

        // Total panel height
        int panelHeight = pad * 2 + lineHeight + rewardsHeight + 1 + costHeaderHeight + costsHeight + extraSpacing + buttonSpacing + statusLabelH;

        // Anchor next to the node but clamp to screen bounds
        int nodeScreenX = node.getGuiX() + offsetX;
        int nodeScreenY = node.getGuiY() + offsetY;

        int panelX = nodeScreenX + NODE_SIZE + 6;
        int panelY = nodeScreenY;

        // Flips the panel to the node's left when it would overflow the right edge. The left side
        // is not checked.
        if (panelX + panelWidth > this.width - 6) {
            panelX = nodeScreenX - panelWidth - 6;
        }
        if (panelY + panelHeight > this.height - 6) {
            // A panel taller than the screen is pinned 6 px from the top and runs past the bottom.
            panelY = Math.max(6, this.height - panelHeight - 6);
        }
        if (panelY < 6) panelY = 6;

        // Draw panel background, orange stripe and border
        pGuiGraphics.fill(panelX, panelY, panelX + panelWidth, panelY + panelHeight, COLOR_PANEL_BG);
        pGuiGraphics.fill(panelX, panelY, panelX + stripeWidth, panelY + panelHeight, COLOR_STRIPE_ORANGE);
        pGuiGraphics.fill(panelX, panelY, panelX + panelWidth, panelY + 1, COLOR_PANEL_BORDER);
        pGuiGraphics.fill(panelX, panelY + panelHeight - 1, panelX + panelWidth, panelY + panelHeight, COLOR_PANEL_BORDER);
        pGuiGraphics.fill(panelX, panelY, panelX + 1, panelY + panelHeight, COLOR_PANEL_BORDER);
        pGuiGraphics.fill(panelX + panelWidth - 1, panelY, panelX + panelWidth, panelY + panelHeight, COLOR_PANEL_BORDER);

        // Content coordinates
        int contentLeft = panelX + stripeWidth + pad;
        int contentWidthAfterStripe = panelWidth - stripeWidth - pad * 2;
        int y = panelY + pad;

        // Title: center within content area
        Component title = Component.translatable(node.getNameKey());
        int titleW = font.width(title.getString());
        // A title wider than the content area gets a negative offset and overhangs evenly on both
        // sides.
        int titleX = contentLeft + (contentWidthAfterStripe - titleW) / 2;
        // Draw shadow version
        pGuiGraphics.drawString(font, title, titleX, y, COLOR_HEADER_GOLD);
        // advance
        y += lineHeight + halfLineHeight;

        // Rewards header (centered)
        int rW = font.width(REWARDS_LABEL.getString());
        int rX = contentLeft + (contentWidthAfterStripe - rW) / 2;
        pGuiGraphics.drawString(font, REWARDS_LABEL, rX, y, COLOR_TEXT_WHITE);
        y += lineHeight;
        // small divider: make it shorter and centered
        int divW = Math.max(10, contentWidthAfterStripe - 20);
        int divX = contentLeft + (contentWidthAfterStripe - divW) / 2;
        int divY = y;
        pGuiGraphics.fill(divX, divY, divX + divW, divY + 1, COLOR_DIVIDER);
        y += halfLineHeight;

        // Reward values (centered, may be 1-2 lines)
        if (rewardLinesCount == 0) {
            int w = font.width(DASH_COMPONENT.getString());
            int tx = contentLeft + (contentWidthAfterStripe - w) / 2;
            pGuiGraphics.drawString(font, DASH_COMPONENT, tx, y, COLOR_TEXT_DIM);
            y += lineHeight;
        } else if (rewardLinesCount == 1) {
            String line0 = rewardLines[0];
            int w = font.width(line0);
            int tx = contentLeft + (contentWidthAfterStripe - w) / 2;
            pGuiGraphics.drawString(font, Component.literal(line0), tx, y, COLOR_REWARD_TEXT);
            y += lineHeight;
        } else {
            String line0 = rewardLines[0];
            String line1 = rewardLines[1];
            // draw first line
            int w0 = font.width(line0);
            int t0x = contentLeft + (contentWidthAfterStripe - w0) / 2;
            pGuiGraphics.drawString(font, Component.literal(line0), t0x, y, COLOR_REWARD_TEXT);
            y += lineHeight;
            // draw second line
            int w1 = font.width(line1);
            int t1x = contentLeft + (contentWidthAfterStripe - w1) / 2;
            pGuiGraphics.drawString(font, Component.literal(line1), t1x, y, COLOR_REWARD_TEXT);
            y += lineHeight;
        }

        y += 5;

        // Cost header (centered)
        int cW = font.width(COST_LABEL.getString());
        int cX = contentLeft + (contentWidthAfterStripe - cW) / 2;
        pGuiGraphics.drawString(font, COST_LABEL, cX, y, COLOR_TEXT_WHITE);
        y += lineHeight;
        // small divider for cost section (centered)
        divY = y;
        pGuiGraphics.fill(divX, divY, divX + divW, divY + 1, COLOR_DIVIDER);
        y += 6;

        // Render cost boxes (centered rows)
        if (costCount == 0) {
            int w = font.width(DASH_COMPONENT.getString());
            int tx = contentLeft + (contentWidthAfterStripe - w) / 2;
            pGuiGraphics.drawString(font, DASH_COMPONENT, tx, y, COLOR_TEXT_DIM);
            y += lineHeight;
        } else {
            int idx = 0;
            int grayStripeH = 5;

            for (int row = 0; row < rows; row++) {
                int remaining = costCount - idx;
                int thisRowCount = Math.min(remaining, maxPerRow);
                // Each row is centered on its own, so a shorter last row is centered too. Example:
                // 6 boxes span 6 * 20 + 5 * 6 = 150 px inside 173 px, starting 11 px in.
                int rowTotalW = thisRowCount * boxSize + Math.max(0, thisRowCount - 1) * boxGap;
                int rowStartX = contentLeft + (contentWidthAfterStripe - rowTotalW) / 2;
                int boxY = y;

                for (int j = 0; j < thisRowCount; j++) {
                    // idx keeps counting across rows, so costs are laid out in list order.
                    Cost c = node.getCosts().get(idx);
                    int boxX = rowStartX + j * (boxSize + boxGap);

                    // draw background + border
                    pGuiGraphics.fill(boxX, boxY, boxX + boxSize, boxY + boxSize, COLOR_BOX_BG);
                    pGuiGraphics.fill(boxX, boxY, boxX + boxSize, boxY + 1, COLOR_BOX_BORDER);
                    pGuiGraphics.fill(boxX, boxY + boxSize - 1, boxX + boxSize, boxY + boxSize, COLOR_BOX_BORDER);
                    pGuiGraphics.fill(boxX, boxY, boxX + 1, boxY + boxSize, COLOR_BOX_BORDER);
                    pGuiGraphics.fill(boxX + boxSize - 1, boxY, boxX + boxSize, boxY + boxSize, COLOR_BOX_BORDER);

                    ItemStack stack = c.toStack();
                    // Same 2 px centering of the 16 px icon inside the 20 px box.
                    int itemX = boxX + (boxSize - 16) / 2;
                    int itemY = boxY + (boxSize - 16) / 2;

                    Item item = stack.isEmpty() ? null : stack.getItem();
                    int have = Utils.getPlayerItemCount(player, item);
                    int need = c.count();

                    pGuiGraphics.pose().pushPose();
                    // Always draw the item icon.
                    pGuiGraphics.renderItem(stack, itemX, itemY);

                    // With none held, the stack's own count decoration shows how many are needed
                    // instead of a have/need bar.
                    if (have <= 0) {
                        // If player has none, show the vanilla stack count via renderItemDecorations
                        pGuiGraphics.renderItemDecorations(font, stack, itemX, itemY);
                    } else {
                        // Draw gray & orange status bar
                        int stripeY = boxY + boxSize - grayStripeH;
                        pGuiGraphics.pose().pushPose();
                        // Lifts the bar in front of the item icon drawn just before it, which
                        // would otherwise cover it.
                        pGuiGraphics.pose().translate(0, 0, 301); // move in front of everything
                        pGuiGraphics.fill(boxX, stripeY, boxX + boxSize, stripeY + grayStripeH, COLOR_GRAY_STRIPE);

                        int orangeWidth;
                        // A non-positive need would divide by zero or go negative, so it is shown
                        // as complete.
                        if (need <= 0) {
                            orangeWidth = boxSize;
                        } else {
                            // Fill ratio of items held to items needed. Example: have 3, need 8
                            // gives 7.5, which rounds to 8 px. A held count above zero always
                            // shows at least 1 px, and an overfilled count is capped at the full
                            // box width.
                            orangeWidth = Math.round(((float) have / need) * boxSize);
                            if (orangeWidth < 1) orangeWidth = 1;
                            if (orangeWidth > boxSize) orangeWidth = boxSize;
                        }
                        pGuiGraphics.fill(boxX, stripeY, boxX + orangeWidth, stripeY + grayStripeH, COLOR_ORANGE_STRIPE);
                        pGuiGraphics.pose().popPose();

                        // Draw the count text (have/need). Use small scale and white text, centered inside the bar.
                        String countText = have + "/" + need;

                        float scale = 0.5f;
                        // width of text in unscaled pixels; scaled width = w * scale
                        int textW = font.width(countText);
                        float scaledW = textW * scale;
                        float txtX = boxX + (boxSize - scaledW) / 2.0f;

                        // place text vertically centered inside the stripe (stripe height grayStripeH)
                        float txtY = stripeY + ((grayStripeH - font.lineHeight * scale) / 2.0f);

                        // To ensure the scaled text is drawn at full (large) Z, push a pose and translate+scale.
                        pGuiGraphics.pose().pushPose();
                        // Z 350 keeps the count text above the bar at 301. Translating before
                        // scaling means the 0,0 draw position lands exactly at txtX, txtY.
                        pGuiGraphics.pose().translate(txtX, txtY, 350f);
                        pGuiGraphics.pose().scale(scale, scale, 1f);
                        // Draw the counts numbers as small, white text at the scaled position.
                        pGuiGraphics.drawString(font, Component.literal(countText), 0, 0, COLOR_COUNT_TEXT);
                        pGuiGraphics.pose().popPose(); // restore after scaled text
                    }
                    pGuiGraphics.pose().popPose();

                    idx++;
                }
                y += boxSize + 4;
            }
        }

        // -------------------------
        // Draw Research button at the bottom only when showing the "selected" (dialog-style) tooltip.
        // -------------------------
        if (showButton) {
            int buttonW = 100;
            int buttonH = 24;
            // Centered across the whole width right of the stripe rather than the padded content
            // area. Example: (192 - 3 - 100) / 2 = 44 px past the stripe.
            int buttonX = panelX + stripeWidth + ((panelWidth - stripeWidth) - buttonW) / 2;
            // Sits in the 24 px reserved by buttonSpacing, just above the bottom padding.
            int buttonY = panelY + panelHeight - buttonH - pad;

            boolean buttonHovered = this.currentMouseX >= buttonX && this.currentMouseX <= buttonX + buttonW
                    && this.currentMouseY >= buttonY && this.currentMouseY <= buttonY + buttonH;

            int buttonBg = buttonHovered ? COLOR_BUTTON_BG_HOVER : COLOR_BUTTON_BG;
            int buttonBorder = buttonHovered ? COLOR_BUTTON_BORDER_HOVER : COLOR_BUTTON_BORDER;

            pGuiGraphics.fill(buttonX, buttonY, buttonX + buttonW, buttonY + buttonH, buttonBg);
            pGuiGraphics.fill(buttonX, buttonY, buttonX + buttonW, buttonY + 1, buttonBorder);
            pGuiGraphics.fill(buttonX, buttonY + buttonH - 1, buttonX + buttonW, buttonY + buttonH, buttonBorder);
            pGuiGraphics.fill(buttonX, buttonY, buttonX + 1, buttonY + buttonH, buttonBorder);
            pGuiGraphics.fill(buttonX + buttonW - 1, buttonY, buttonX + buttonW, buttonY + buttonH, buttonBorder);

            int textW = font.width(RESEARCH_BUTTON_TEXT.getString());
            int tx = buttonX + (buttonW - textW) / 2;
            int ty = buttonY + (buttonH - font.lineHeight) / 2;
            pGuiGraphics.drawString(font, RESEARCH_BUTTON_TEXT, tx, ty, COLOR_BUTTON_TEXT);

            // store last button geometry for mouseClicked
            this.lastButtonX = buttonX;
            this.lastButtonY = buttonY;
            this.lastButtonW = buttonW;
            this.lastButtonH = buttonH;
        } else {
            // if not showing a button, but the node is researched, draw a small "Researched" label instead.
            if (researched) {
                int labelW = font.width(RESEARCHED_LABEL.getString());
                int labelX = contentLeft + (contentWidthAfterStripe - labelW) / 2;
                // pos uses full Y coordinate; compute vertical centered inside label space
                int txt_y = panelY + panelHeight - statusLabelH - pad + ((statusLabelH - font.lineHeight) / 2);
                pGuiGraphics.drawString(font, RESEARCHED_LABEL, labelX, txt_y, COLOR_TEXT_WHITE);
            }
            // ensure button geometry is reset so clicks don't attempt to use old geom
            this.lastButtonX = -1;
            this.lastButtonY = -1;
            this.lastButtonW = -1;
            this.lastButtonH = -1;
        }
    }

    @Override
    public boolean mouseClicked(double mouseX, double mouseY, int button) {
        if (button == 0) { // Left click
            // If a node is selected and the Research button is visible, handle its hit test first.
            if (this.selectedNode != null && this.lastButtonX >= 0) {
                if ((int) mouseX >= this.lastButtonX && (int) mouseX <= this.lastButtonX + this.lastButtonW
                        && (int) mouseY >= this.lastButtonY && (int) mouseY <= this.lastButtonY + this.lastButtonH) {
                    researchNode(this.selectedNode);
                    // consume click (handled)
                    return true;
                }
            }

            // Check node clicks to select nodes
            for (ResearchNode node : tree.getNodes().values()) {
                if (isMouseOverNode(node, (int) mouseX, (int) mouseY)) {
                    // Node click only selects; research happens via the button
                    this.selectedNode = node;
                    return true;
                }
            }

            // If click wasn't over a node or the button, deselect current selection so the tooltip disappears
            if (this.selectedNode != null) {
                this.selectedNode = null;
                return true;
            }
        }
        return super.mouseClicked(mouseX, mouseY, button);
    }

    @Override
    public boolean isPauseScreen() {
        // The game keeps running while this screen is open.
        return false;
    }

    private void researchNode(ResearchNode node) {
        // Send a packet to the server to perform the upgrade.
        if (minecraft != null && minecraft.player != null) {
            // If the depot is unavailable or already has this upgrade (researched), inform and do nothing.
            if (depot == null || depot.hasResearch(node.getId())) {
                // The false flag sends this to chat rather than the action bar.
                minecraft.player.displayClientMessage(Component.literal("Node already researched or depot not available: " + node.getId()), false);
                this.selectedNode = null;
                return;
            }

            boolean prereqsOk = true;
            // Verify prerequisites satisfied from client-side data (best-effort).
            for (ResourceLocation prereq : node.getPrerequisites()) {
                if (!depot.hasResearch(prereq)) {
                    prereqsOk = false;
                    break;
                }
            }

            if (prereqsOk) {
                // Send packet to server to handle the upgrade.
                PacketUtils.sendToServer(new UpgradeDepotPacket(node.getId().toString()));
            } else {
                minecraft.player.displayClientMessage(Component.literal("Prerequisites not satisfied for: " + node.getId()), false);
            }
        }

        // Deselect node so the tooltip disappears after action.
        this.selectedNode = null;
    }
}
