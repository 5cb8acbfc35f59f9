/*
 * Shows the player's own listings as a scrollable list of seven rows, with Withdraw, Price and
 * Back buttons. Opening the screen asks the server for the listings. Rows, the status line and the
 * selection checks all read the shared ClientMarketBoardData each time they run, so the screen
 * always reflects whatever that data holds at that moment. Scroll and selection are plain row
 * indices into that list. Withdraw sends a removal for the selected id, and Price opens the
 * edit-price screen for the selected entry.
 */
package com.example.marketboard.client.screen;

import com.example.marketboard.client.net.ClientMarketBoardData;
import com.example.marketboard.client.net.ClientMarketBoardData.MyListingEntry;
import com.example.marketboard.client.net.MarketBoardClientNetworking;

import java.util.ConcurrentModificationException;
import java.util.List;
import java.util.UUID;

import net.minecraft.client.gui.GuiGraphicsExtractor;
import net.minecraft.client.gui.components.Button;
import net.minecraft.client.gui.screens.Screen;
import net.minecraft.client.input.MouseButtonEvent;
import net.minecraft.network.chat.Component;
import net.minecraft.world.item.ItemStack;

public class MarketBoardMyListingsScreen extends Screen implements IMarketBoardScreen {
    /**
     * Panel size in pixels. Every method centres the panel from these values, so the hit tests and
     * the drawing stay aligned.
     */
    private static final int W = 240;
    private static final int H = 180;

    private static final int VISIBLE_ROWS = 7;
    private int scroll = 0; // index of top visible row

    /**
     * Index into the current listings list, with -1 meaning nothing is selected. It is a position,
     * not an id, so it refers to whichever entry sits at that position in the list at the time it
     * is used.
     */
    private int selected = -1;

    public MarketBoardMyListingsScreen() {
        super(Component.literal("My Listings"));
    }

    @Override
    protected void init() {
        // On a 400x300 screen this gives left 80 and top 60. The buttons then sit at top+158,
        // which is 22 px above the panel's bottom edge.
        int left = (this.width - W) / 2;
        int top = (this.height - H) / 2;

        this.addRenderableWidget(Button.builder(Component.literal("Withdraw"), (btn) -> {
            UUID id = getSelectedId();
            if (id != null) {
                MarketBoardClientNetworking.remove(id);
                selected = -1; // the refreshed list moves the rows up
            } else {
                // The message is drawn on the status line just under the header.
                ClientMarketBoardData.setLastStatus(false, "Select a listing.");
            }
        }).bounds(left + 10, top + H - 22, 60, 18).build());

        this.addRenderableWidget(Button.builder(Component.literal("Price"), (btn) -> {
            // The entry is captured here, so the edit screen gets this entry's id. The screen
            // switch is queued through execute rather than done inside the button callback.
            MyListingEntry e = getSelectedEntry();
            if (e == null) {
                ClientMarketBoardData.setLastStatus(false, "Select a listing.");
                return;
            }
            // Open edit price screen for selection
            if (this.minecraft != null) this.minecraft.execute(() -> this.minecraft.gui.setScreen(new MarketBoardEditPriceScreen(e.id())));
        }).bounds(left + 80, top + H - 22, 50, 18).build());

        this.addRenderableWidget(Button.builder(Component.literal("Back"), (btn) -> {
            if (this.minecraft != null) this.minecraft.gui.setScreen(new MarketBoardManageScreen());
        }).bounds(left + 140, top + H - 22, 70, 18).build());

        // Fetch data when screen opens
        MarketBoardClientNetworking.requestMyListings();
    }

    /**
     * Reads the list fresh and checks the bounds, so a stale index returns null instead of
     * throwing. For example, selected 5 with a list that has shrunk to 3 entries gives null.
     */
    private MyListingEntry getSelectedEntry() {
        var list = ClientMarketBoardData.getMyListings();
        if (selected >= 0 && selected < list.size()) return list.get(selected);
        return null;
    }

    private UUID getSelectedId() {
        var list = ClientMarketBoardData.getMyListings();
        if (selected >= 0 && selected < list.size()) return list.get(selected).id();
        return null;
    }

    @Override
    public boolean mouseScrolled(double mouseX, double mouseY, double horizontalAmount, double verticalAmount) {
        // Highest allowed top row. With 10 entries it is 3, and with 7 or fewer it is 0. Each
        // wheel notch moves one row, and scrolling down comes in as a negative amount.
        int max = Math.max(0, ClientMarketBoardData.getMyListings().size() - VISIBLE_ROWS);
        if (verticalAmount < 0) scroll = Math.min(max, scroll + 1);
        if (verticalAmount > 0) scroll = Math.max(0, scroll - 1);
        return true;
    }

    @Override
    public boolean mouseClicked(MouseButtonEvent event, boolean doubleClick) {
        int button = event.button();
        double mouseX = event.x();
        double mouseY = event.y();
        // Only left clicks pick a row. Any other button goes straight to the base screen.
        if (button != 0) return super.mouseClicked(event, doubleClick);
        // The geometry here must match extractRenderState, or clicks will select a different row
        // from the one drawn.
        int left = (this.width - W) / 2;
        int top = (this.height - H) / 2;
        int listX = left + 10;
        int listY = top + 28;
        int rowH = 16;

        var list = ClientMarketBoardData.getMyListings();
        // Only visible rows are tested. With scroll 2, a click between listY+32 and listY+48 is on
        // i=2 and selects entry 4. The bounds are inclusive, so a shared edge pixel goes to the
        // upper row, which is tested first.
        for (int i = 0; i < VISIBLE_ROWS; i++) {
            int idx = scroll + i;
            if (idx >= list.size()) break;
            int y0 = listY + i * rowH;
            if (mouseX >= listX && mouseX <= listX + 220 && mouseY >= y0 && mouseY <= y0 + rowH) {
                selected = idx;
                return true;
            }
        }
        // The rows end at top+140 and the buttons start at top+158. Clicks outside the rows
        // therefore reach the base screen, which handles the buttons.
        return super.mouseClicked(event, doubleClick);
    }

    @Override
    public void extractRenderState(GuiGraphicsExtractor context, int mouseX, int mouseY, float delta) {
        int left = (this.width - W) / 2;
        int top = (this.height - H) / 2;

        // Background + border
        context.fill(left, top, left + W, top + H, 0xB0101010);
        drawBorder(context, left, top, W, H, 0xFF3A3A3A);

        // Header
        context.text(this.font, Component.literal("Remove Listing"), left + 10, top + 8, 0xFFFFFFFF, false);

        // Widgets (buttons/edit boxes)
        try {
            // If the widget collection changes while widgets are being drawn, the exception is
            // swallowed, so the list and status still draw this frame.
            super.extractRenderState(context, mouseX, mouseY, delta);
        }
        catch (ConcurrentModificationException ignored) {}

        // List
        int listX = left + 10;
        int listY = top + 28;
        int listW = 220;
        int rowH = 16;
        // List frame
        drawBorder(context, listX, listY, listW, rowH * VISIBLE_ROWS, 0xFF2A2A2A);

        // The hovered stack is only remembered here. Its tooltip is drawn at the very end so it
        // sits on top of everything else.
        ItemStack hovered = ItemStack.EMPTY;
        List<MyListingEntry> list = ClientMarketBoardData.getMyListings();
        for (int i = 0; i < VISIBLE_ROWS; i++) {
            int idx = scroll + i;
            if (idx >= list.size()) break;
            int y0 = listY + i * rowH;
            if (mouseX >= listX && mouseX <= listX + listW && mouseY >= y0 && mouseY <= y0 + rowH) {
                hovered = list.get(idx).stack();
            }
            // The highlight is inset by 1 px inside the row, so the list frame stays visible.
            if (idx == selected) context.fill(listX + 1, y0 + 1, listX + listW - 1, y0 + rowH - 1, 0x803A3A3A);
            ItemStack st = list.get(idx).stack();
            // Draw item icon
            int iconX = listX + 3;
            int iconY = y0;
            context.item(list.get(idx).stack(), iconX, iconY);

            // Draw price on the right (aligned text)
            int price = list.get(idx).price();
            String priceStr = price + "♦";
            int priceW = this.font.width(priceStr);
            // The price is right-aligned with 3 px of padding. With listX 90 and a price 20 px
            // wide, priceX is 287.
            int priceX = listX + listW - 3 - priceW;
            context.text(this.font, Component.literal(priceStr), priceX, y0 + 4, 0xFFFFE0A8, false);

            // Draw item title after space (aligned text; clipped if too long)
            String namePart = st.getHoverName().getString() + " x" + st.getCount();
            int textX = listX + 22;
            // Width left for the name, keeping a 6 px gap before the price and never less than 10
            // px. With priceX 287 and textX 112, this is 169 px.
            int maxPx = Math.max(10, (priceX - 6) - textX);
            String draw = this.font.width(namePart) <= maxPx
                    ? namePart
                    : this.font.plainSubstrByWidth(namePart, maxPx);
            context.text(this.font, Component.literal(draw), textX, y0 + 4, 0xFFE0E0E0, false);
        }

        // Status line
        String status = ClientMarketBoardData.getLastStatus();
        // A null or blank status draws nothing.
        if (status != null && !status.isBlank()) {
            // The status text is green when the last status was a success and red otherwise.
            int col = ClientMarketBoardData.getLastOk() ? 0xFFB8FFB8 : 0xFFFFB8B8;
            int maxPx = 220; // fits label column width
            String s = this.font.width(status) <= maxPx
                    ? status
                    : this.font.plainSubstrByWidth(status, maxPx);
            context.text(this.font, Component.literal(s), left + 10, top + 18, col, false);
        }

        // custom tooltip for hovered listing item
        if (!hovered.isEmpty()) TooltipRenderUtil.renderItemTooltip(this, context, hovered, mouseX, mouseY);
    }

    /**
     * Four 1-px fills drawn inside the rectangle, so the outline keeps the outer size w x h.
     */
    private static void drawBorder(GuiGraphicsExtractor context, int x, int y, int w, int h, int color) {
        context.fill(x, y, x + w, y + 1, color);
        context.fill(x, y + h - 1, x + w, y + h, color);
        context.fill(x, y, x + 1, y + h, color);
        context.fill(x + w - 1, y, x + w, y + h, color);
    }
}
