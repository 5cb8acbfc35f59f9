/*
 * Lets the player pick one non-empty stack from the 36 inventory slots, then opens a sell screen
 * for that slot. Clicks and drawing use the same grid: main inventory slots 9..35 as three rows of
 * nine, and hotbar slots 0..8 in a separate row below them. Clicking a filled slot stores its
 * index and enables Continue, which opens the screen returned by sellScreen. Cancel opens the
 * screen returned by manageScreen, and subclasses can replace both targets. The selection is only
 * the slot index, and Continue passes that index on as it is.
 */
package com.example.marketboard.client.screen;

import net.minecraft.client.gui.GuiGraphicsExtractor;
import net.minecraft.client.gui.components.Button;
import net.minecraft.client.gui.screens.Screen;
import net.minecraft.client.input.MouseButtonEvent;
import net.minecraft.network.chat.Component;
import net.minecraft.world.entity.player.Inventory;
import net.minecraft.world.item.ItemStack;

public class MarketBoardPickItemScreen extends Screen implements IMarketBoardScreen {
    private static final int W = 250;
    private static final int H = 170;

    private int selectedSlot = -1; // inventory index 0..35
    /**
     * Kept as a field so mouseClicked can enable the button once a slot is chosen.
     */
    private Button next;

    public MarketBoardPickItemScreen() {
        super(Component.literal("Sell"));
    }

    @Override
    protected void init() {
        int left = (this.width - W) / 2;
        int top = (this.height - H) / 2;

        this.next = this.addRenderableWidget(Button.builder(Component.literal("Continue"), (btn) -> {
            // This also guards against Continue running before any slot has been chosen.
            if (this.minecraft == null || selectedSlot < 0) return;
            this.minecraft.gui.setScreen(sellScreen(selectedSlot));
        }).bounds(left + 10, top + H - 22, 85, 18).build());
        this.next.active = false;

        this.addRenderableWidget(Button.builder(Component.literal("Cancel"), (btn) -> {
            if (this.minecraft != null) this.minecraft.gui.setScreen(manageScreen());
        }).bounds(left + 105, top + H - 22, 85, 18).build());
    }

    /** Next screen after Continue; the Plus board overrides it. */
    protected Screen sellScreen(int slot) {
        return new MarketBoardSellScreen(slot);
    }

    /** Screen after Cancel; the Plus board overrides it. */
    protected Screen manageScreen() {
        return new MarketBoardManageScreen();
    }

    @Override
    public boolean mouseClicked(MouseButtonEvent event, boolean doubleClick) {
        // Buttons get the click first. From here on every click returns true, whether it is a
        // right click, lands in a gap or lands outside the grid, so the base screen never sees
        // those clicks.
        if (super.mouseClicked(event, doubleClick)) return true;
        int button = event.button();
        double mouseX = event.x();
        double mouseY = event.y();
        if (button != 0) return true;

        int left = (this.width - W) / 2;
        int top = (this.height - H) / 2;
        int gridX = left + 10;
        int gridY = top + 32;
        int slotSize = 18;

        // Without a player there is no inventory, so the click is consumed and nothing is
        // selected.
        if (this.minecraft == null || this.minecraft.player == null) return true;
        Inventory inv = this.minecraft.player.getInventory();

        // Main inventory 9x3 are slots 9..35
        for (int row = 0; row < 3; row++) {
            for (int col = 0; col < 9; col++) {
                // Maps the grid to inventory indices. Row 1, column 4 gives 9+4+9 = 22.
                int slot = 9 + col + row * 9;
                int x = gridX + col * slotSize;
                int y = gridY + row * slotSize;
                // The hit box is 16x16 inside an 18 px stride with half-open bounds, so the 2 px
                // gaps between slots select nothing.
                if (mouseX >= x && mouseX < x + 16 && mouseY >= y && mouseY < y + 16) {
                    ItemStack st = inv.getItem(slot);
                    // Clicking an empty slot is consumed but keeps the previous selection.
                    if (!st.isEmpty()) {
                        selectedSlot = slot;
                        this.next.active = true;
                    }
                    return true;
                }
            }
        }

        // Hotbar 0..8 at bottom
        int hotY = gridY + 3 * slotSize + 6;
        // The hotbar row starts at gridY+60, which is three 18 px rows plus a 6 px gap. This must
        // match the same offset in extractRenderState.
        for (int col = 0; col < 9; col++) {
            int slot = col; // hotbar
            int x = gridX + col * slotSize;
            int y = hotY;
            if (mouseX >= x && mouseX < x + 16 && mouseY >= y && mouseY < y + 16) {
                ItemStack st = inv.getItem(slot);
                if (!st.isEmpty()) {
                    selectedSlot = slot;
                    this.next.active = true;
                }
                return true;
            }
        }

        return true;
    }

    @Override
    public void extractRenderState(GuiGraphicsExtractor ctx, int mouseX, int mouseY, float delta) {
        int left = (this.width - W) / 2;
        int top = (this.height - H) / 2;

        // Background + border
        ctx.fill(left, top, left + W, top + H, 0xB0101010);
        drawBorder(ctx, left, top, W, H, 0xFF3A3A3A);

        // Title
        ctx.text(this.font, Component.literal("Select an item to sell"), left + 10, top + 10, 0xFFFFFFFF, false);

        int gridX = left + 10;
        int gridY = top + 32;
        int slotSize = 18;

        ItemStack hovered = ItemStack.EMPTY;

        // Without a player only the panel, the title and the buttons are drawn.
        if (this.minecraft != null && this.minecraft.player != null) {
            Inventory inv = this.minecraft.player.getInventory();

            // Main inventory 9x3
            drawBorder(ctx, gridX - 2, gridY - 2, 9 * slotSize + 4, 3 * slotSize + 4, 0xFF2A2A2A);
            for (int row = 0; row < 3; row++) {
                for (int col = 0; col < 9; col++) {
                    int slot = 9 + col + row * 9;
                    int x = gridX + col * slotSize;
                    int y = gridY + row * slotSize;
                    drawSlotBackground(ctx, x, y);
                    // The highlight is drawn before the item, so the item appears on top of it. It
                    // covers the same 18x18 box as the slot frame.
                    if (slot == selectedSlot) {
                        ctx.fill(x - 1, y - 1, x + 17, y + 17, 0x803A3A3A);
                    }
                    ItemStack st = inv.getItem(slot);
                    if (!st.isEmpty()) {
                        drawStackWithOverlay(ctx, st, x, y);
                        if (mouseX >= x && mouseX < x + 16 && mouseY >= y && mouseY < y + 16) hovered = st;
                    }
                }
            }

            // Hotbar
            int hotY = gridY + 3 * slotSize + 6;
            drawBorder(ctx, gridX - 2, hotY - 2, 9 * slotSize + 4, slotSize + 4, 0xFF2A2A2A);
            for (int col = 0; col < 9; col++) {
                int slot = col;
                int x = gridX + col * slotSize;
                int y = hotY;
                drawSlotBackground(ctx, x, y);
                if (slot == selectedSlot) {
                    ctx.fill(x - 1, y - 1, x + 17, y + 17, 0x803A3A3A);
                }
                ItemStack st = inv.getItem(slot);
                if (!st.isEmpty()) {
                    drawStackWithOverlay(ctx, st, x, y);
                    if (mouseX >= x && mouseX < x + 16 && mouseY >= y && mouseY < y + 16) hovered = st;
                }
            }
        }

        // Buttons are drawn after the grid and before the tooltip, so only the tooltip can cover
        // them.
        super.extractRenderState(ctx, mouseX, mouseY, delta);

        if (!hovered.isEmpty()) TooltipRenderUtil.renderItemTooltip(this, ctx, hovered, mouseX, mouseY);
    }

    /**
     * Draws a dark 18x18 square, then a 16x16 inner fill where the item goes, then a lighter
     * outline over the outer edge.
     */
    private static void drawSlotBackground(GuiGraphicsExtractor ctx, int x, int y) {
        ctx.fill(x - 1, y - 1, x + 17, y + 17, 0xFF101010);
        ctx.fill(x, y, x + 16, y + 16, 0xFF2A2A2A);
        drawBorder(ctx, x - 1, y - 1, 18, 18, 0xFF3A3A3A);
    }

    private static void drawBorder(GuiGraphicsExtractor context, int x, int y, int w, int h, int color) {
        context.fill(x, y, x + w, y + 1, color);
        context.fill(x, y + h - 1, x + w, y + h, color);
        context.fill(x, y, x + 1, y + h, color);
        context.fill(x + w - 1, y, x + w, y + h, color);
    }

    /**
     * Draws the item icon, then its count and its bar, in the style of vanilla inventory slots.
     */
    private void drawStackWithOverlay(GuiGraphicsExtractor ctx, ItemStack stack, int x, int y) {
        ctx.item(stack, x, y);

        // Counts other than 1 are drawn with a shadow, right-aligned 1 px from the slot's right
        // edge. If "64" is 11 px wide, tx is x+4.
        if (stack.getCount() != 1) {
            String s = String.valueOf(stack.getCount());
            int w = this.font.width(s);
            int tx = x + 16 - 1 - w;
            int ty = y + 16 - 9;
            ctx.text(this.font, Component.literal(s), tx, ty, 0xFFFFFFFF, true);
        }

        // The item bar has a 13x2 black backing, with a 1 px coloured line over it whose length is
        // getBarWidth. The OR with 0xFF000000 forces the colour to be fully opaque while keeping
        // its RGB bits.
        if (stack.isBarVisible()) {
            int step = stack.getBarWidth();
            int color = stack.getBarColor();

            int bx = x + 2;
            int by = y + 13;
            ctx.fill(bx, by, bx + 13, by + 2, 0xFF000000);
            ctx.fill(bx, by, bx + step, by + 1, 0xFF000000 | (color & 0xFFFFFF));
        }
    }
}
