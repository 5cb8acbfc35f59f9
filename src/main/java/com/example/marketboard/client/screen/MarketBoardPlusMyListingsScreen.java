/*
 * Lists the player's own Plus-board listings, lets a left click select one row, and then withdraws
 * it or opens the price editor for it. init asks the server for the listings and the config; the
 * list and the status line are read again from ClientMarketBoardPlusData every frame, so replies
 * show up without reopening the screen. The selection is an index into that shared list, and the
 * scroll value picks which seven rows are shown.
 */
package com.example.marketboard.client.screen;

import com.example.marketboard.client.net.ClientMarketBoardPlusData;
import com.example.marketboard.client.net.ClientMarketBoardPlusData.MyListingEntry;
import com.example.marketboard.client.net.MarketBoardPlusClientNetworking;

import java.util.ConcurrentModificationException;
import java.util.List;

import net.minecraft.client.gui.GuiGraphicsExtractor;
import net.minecraft.client.gui.components.Button;
import net.minecraft.client.gui.screens.Screen;
import net.minecraft.client.input.MouseButtonEvent;
import net.minecraft.network.chat.Component;
import net.minecraft.world.item.ItemStack;

public class MarketBoardPlusMyListingsScreen extends Screen implements IMarketBoardScreen {
    /**
     * The panel size; every coordinate is measured from the top-left corner of this panel, centred
     * on screen.
     */
    private static final int W = 300;
    private static final int H = 180;

    /**
     * mouseScrolled stops scroll at size minus this, so a long list always fills every visible
     * row.
     */
    private static final int VISIBLE_ROWS = 7;
    private int scroll = 0; // index of top visible row

    /**
     * Index into the whole list, not the visible rows; -1 means no selection, and getSelectedEntry
     * also treats an index past the end as no selection.
     */
    private int selected = -1;

    public MarketBoardPlusMyListingsScreen() {
        super(Component.literal("My Listings (+)"));
    }

    @Override
    protected void init() {
        int left = (this.width - W) / 2;
        int top = (this.height - H) / 2;

        this.addRenderableWidget(Button.builder(Component.literal("Withdraw"), (btn) -> {
            MyListingEntry e = getSelectedEntry();
            if (e != null) {
                MarketBoardPlusClientNetworking.remove(e.id());
                selected = -1; // the refreshed list moves the rows up
            } else {
                ClientMarketBoardPlusData.setLastStatus(false, "Select a listing.");
            }
        }).bounds(left + 10, top + H - 22, 60, 18).build());

        this.addRenderableWidget(Button.builder(Component.literal("Price"), (btn) -> {
            MyListingEntry e = getSelectedEntry();
            if (e == null) {
                ClientMarketBoardPlusData.setLastStatus(false, "Select a listing.");
                return;
            }
            // The id is captured at click time, so the price screen targets that listing whatever
            // happens to the selection afterwards.
            if (this.minecraft != null) this.minecraft.execute(() -> this.minecraft.gui.setScreen(new MarketBoardPlusEditPriceScreen(e.id())));
        }).bounds(left + 80, top + H - 22, 50, 18).build());

        this.addRenderableWidget(Button.builder(Component.literal("Back"), (btn) -> {
            if (this.minecraft != null) this.minecraft.gui.setScreen(new MarketBoardPlusManageScreen());
        }).bounds(left + 140, top + H - 22, 70, 18).build());

        // Fetch data when screen opens
        MarketBoardPlusClientNetworking.requestMyListings();
        // Both requests are answered later; until the replies arrive the screen draws whatever the
        // client data already holds.
        MarketBoardPlusClientNetworking.requestConfig();
    }

    private MyListingEntry getSelectedEntry() {
        List<MyListingEntry> list = ClientMarketBoardPlusData.getMyListings();
        // The size check matters because a refresh can shrink the list below an index remembered
        // from before.
        return selected >= 0 && selected < list.size() ? list.get(selected) : null;
    }

    @Override
    public boolean mouseScrolled(double mouseX, double mouseY, double horizontalAmount, double verticalAmount) {
        // With 10 listings max is 10 - 7 = 3, so the lowest scroll shows rows 3 to 9; with 5
        // listings max is 0 and scrolling does nothing.
        int max = Math.max(0, ClientMarketBoardPlusData.getMyListings().size() - VISIBLE_ROWS);
        if (verticalAmount < 0) scroll = Math.min(max, scroll + 1);
        if (verticalAmount > 0) scroll = Math.max(0, scroll - 1);
        // Returns true even at either end, so the event is always consumed here.
        return true;
    }

    @Override
    public boolean mouseClicked(MouseButtonEvent event, boolean doubleClick) {
        // Only the left button selects rows; other buttons go straight to the widgets.
        if (event.button() != 0) return super.mouseClicked(event, doubleClick);
        // These origins and the 280 width must match extractRenderState, or clicks will land on
        // the wrong row.
        int listX = (this.width - W) / 2 + 10;
        int listY = (this.height - H) / 2 + 28;
        int rowH = 16;

        int size = ClientMarketBoardPlusData.getMyListings().size();
        for (int i = 0; i < VISIBLE_ROWS && scroll + i < size; i++) {
            int y0 = listY + i * rowH;
            // Both bounds are inclusive, so a y on the line between two rows matches the upper row
            // first, because the loop runs top-down.
            if (event.x() >= listX && event.x() <= listX + 280 && event.y() >= y0 && event.y() <= y0 + rowH) {
                selected = scroll + i;
                return true;
            }
        }
        return super.mouseClicked(event, doubleClick);
    }

    @Override
    public void extractRenderState(GuiGraphicsExtractor context, int mouseX, int mouseY, float delta) {
        int left = (this.width - W) / 2;
        int top = (this.height - H) / 2;

        context.fill(left, top, left + W, top + H, 0xB0101010);
        drawBorder(context, left, top, W, H, 0xFF3A3A3A);

        context.text(this.font, Component.literal("Remove Listing (+)"), left + 10, top + 8, 0xFFFFFFFF, false);

        // A ConcurrentModificationException in the widget pass is swallowed, so the list and the
        // status line still draw that frame.
        try {
            super.extractRenderState(context, mouseX, mouseY, delta);
        }
        catch (ConcurrentModificationException ignored) {}

        int listX = left + 10;
        int listY = top + 28;
        int listW = 280;
        int rowH = 16;
        drawBorder(context, listX, listY, listW, rowH * VISIBLE_ROWS, 0xFF2A2A2A);

        ItemStack hovered = ItemStack.EMPTY;
        // The list is fetched once, so every row in this frame comes from the same list.
        List<MyListingEntry> list = ClientMarketBoardPlusData.getMyListings();
        for (int i = 0; i < VISIBLE_ROWS && scroll + i < list.size(); i++) {
            int idx = scroll + i;
            int y0 = listY + i * rowH;
            ItemStack st = list.get(idx).stack();
            // The hovered stack is only remembered here; its tooltip is drawn last so it sits
            // above the rows.
            if (mouseX >= listX && mouseX <= listX + listW && mouseY >= y0 && mouseY <= y0 + rowH) hovered = st;
            if (idx == selected) context.fill(listX + 1, y0 + 1, listX + listW - 1, y0 + rowH - 1, 0x803A3A3A);
            context.item(st, listX + 3, y0);

            // Multi-currency price on the right
            StringBuilder price = new StringBuilder();
            // Amounts are joined with " + ", so two entries of 5 and 2 read as "5 <name> + 2
            // <name>".
            for (ClientMarketBoardPlusData.PriceEntry p : list.get(idx).price()) {
                if (price.length() > 0) price.append(" + ");
                price.append(p.amount()).append(' ').append(ClientMarketBoardPlusData.getCurrencyDisplayName(p.currencyId()));
            }
            // The price is right-aligned 3 px inside the list's right edge, and its left edge
            // limits the name.
            int priceX = listX + listW - 3 - this.font.width(price.toString());
            context.text(this.font, Component.literal(price.toString()), priceX, y0 + 4, 0xFFFFE0A8, false);

            String namePart = st.getHoverName().getString() + " x" + st.getCount();
            int textX = listX + 22;
            // The name gets the space between the icon and the price, minus a 6 px gap, but never
            // less than 10 px; with priceX 250 and textX 32 that is 212 px.
            int maxPx = Math.max(10, (priceX - 6) - textX);
            // Cut to that width with no ellipsis.
            String draw = this.font.width(namePart) <= maxPx ? namePart : this.font.plainSubstrByWidth(namePart, maxPx);
            context.text(this.font, Component.literal(draw), textX, y0 + 4, 0xFFE0E0E0, false);
        }

        String status = ClientMarketBoardPlusData.getLastStatus();
        if (status != null && !status.isBlank()) {
            int col = ClientMarketBoardPlusData.getLastOk() ? 0xFFB8FFB8 : 0xFFFFB8B8;
            // The status is cut to the list width, drawn just above the list, green when the last
            // action succeeded and red otherwise.
            String s = this.font.width(status) <= listW ? status : this.font.plainSubstrByWidth(status, listW);
            context.text(this.font, Component.literal(s), left + 10, top + 18, col, false);
        }

        if (!hovered.isEmpty()) TooltipRenderUtil.renderItemTooltip(this, context, hovered, mouseX, mouseY);
    }

    /**
     * Draws a 1 px frame inside the w by h box, one fill per side.
     */
    private static void drawBorder(GuiGraphicsExtractor context, int x, int y, int w, int h, int color) {
        context.fill(x, y, x + w, y + 1, color);
        context.fill(x, y + h - 1, x + w, y + h, color);
        context.fill(x, y, x + 1, y + h, color);
        context.fill(x + w - 1, y, x + w, y + h, color);
    }

    /**
     * The world keeps running while this screen is open.
     */
    @Override public boolean isPauseScreen() { return false; }
}
