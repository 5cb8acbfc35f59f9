/*
 * Shows the listings the client has received, filtered by a search box, and lets the player select
 * one and buy it. Each change to the search text sends a list request and refilters the local
 * copy; every tick refilters again from ClientMarketBoardData so that replies show up, keeping the
 * selection by listing id. scroll and selected are indexes into filtered, the rows that match.
 * Rendering draws the panel, widgets, visible rows, last status and a tooltip for the hovered row,
 * and the game does not pause while the screen is open.
 */
package com.example.marketboard.client.screen;

import com.example.marketboard.client.net.ClientMarketBoardData;
import com.example.marketboard.client.net.MarketBoardClientNetworking;

import java.util.ArrayList;
import java.util.ConcurrentModificationException;
import java.util.List;
import java.util.Locale;
import java.util.UUID;

import net.minecraft.client.gui.GuiGraphicsExtractor;
import net.minecraft.client.gui.components.Button;
import net.minecraft.client.gui.components.EditBox;
import net.minecraft.client.gui.screens.Screen;
import net.minecraft.client.input.MouseButtonEvent;
import net.minecraft.network.chat.Component;
import net.minecraft.world.item.ItemStack;

public class MarketBoardBrowseScreen extends Screen implements IMarketBoardScreen {
    private static final int W = 340;
    private static final int H = 190;

    /**
     * Seven rows of 16 pixels make the list 112 pixels tall; the click and draw code both assume
     * this layout.
     */
    private static final int VISIBLE_ROWS = 7;

    private EditBox search;
    private int scroll = 0;
    /**
     * Index into filtered, or -1 for no selection.
     */
    private int selected = -1;

    private final List<ClientMarketBoardData.ListingEntry> filtered = new ArrayList<>();

    public MarketBoardBrowseScreen() {
        super(Component.literal("Market Board"));
    }

    @Override
    protected void init() {
        super.init();
        // Recomputed on every init, so the panel stays centered after a resize.
        int left = (this.width - W) / 2;
        int top = (this.height - H) / 2;

        search = new EditBox(font, left + 10, top + 10, 320, 18, Component.literal("Search"));
        search.setResponder(s -> {
            // Each change sends the raw text to the server and clears the selection.
            MarketBoardClientNetworking.requestList(s);
            refilterClient(true);
        });
        addRenderableWidget(search);

        addRenderableWidget(Button.builder(Component.literal("Buy"), btn -> {
            UUID id = getSelectedId();
            if (id != null) {
                MarketBoardClientNetworking.buy(id);
            } else {
                // With no selection nothing is sent; only a local status is set.
                ClientMarketBoardData.setLastStatus(false, "Select a listing.");
            }
        }).bounds(left + 10, top + H - 18, 80, 18).build());

        // Initial data
        MarketBoardClientNetworking.requestList("");
        MarketBoardClientNetworking.requestConfig();
        refilterClient(true);

        this.setInitialFocus(search);
    }

    private UUID getSelectedId() {
        // An index outside filtered counts as no selection.
        if (selected < 0 || selected >= filtered.size()) return null;
        return filtered.get(selected).id();
    }

    private void refilterClient(boolean resetSelection) {
        // The id is taken before the list is cleared, because indexes shift when listings change.
        UUID keepSelected = resetSelection ? null : getSelectedId();

        filtered.clear();
        // Case-insensitive substring match on the displayed name; an empty query, or no search box
        // yet, keeps every listing.
        String q = (search == null) ? "" : search.getValue().trim().toLowerCase(Locale.ROOT);
        for (ClientMarketBoardData.ListingEntry e : ClientMarketBoardData.getListings()) {
            String name = e.stack().getHoverName().getString().toLowerCase(Locale.ROOT);
            if (q.isEmpty() || name.contains(q)) filtered.add(e);
        }

        // Keeps the view in range as the list shrinks: with 10 matches and 7 rows, scroll is at
        // most 3, and with 5 matches it becomes 0.
        scroll = Math.min(scroll, Math.max(0, filtered.size() - VISIBLE_ROWS));

        selected = -1;
        // The selection follows its listing by id; if that listing is gone, it stays -1.
        for (int i = 0; keepSelected != null && i < filtered.size(); i++) {
            if (filtered.get(i).id().equals(keepSelected)) selected = i;
        }
    }

    @Override
    public boolean mouseScrolled(double mouseX, double mouseY, double horizontalAmount, double verticalAmount) {
        int max = Math.max(0, filtered.size() - VISIBLE_ROWS);
        // Moves one row per scroll event, whatever its size; a negative amount moves down the
        // list, and the event is always consumed.
        if (verticalAmount < 0) scroll = Math.min(max, scroll + 1);
        if (verticalAmount > 0) scroll = Math.max(0, scroll - 1);
        return true;
    }

    @Override
    public boolean mouseClicked(MouseButtonEvent event, boolean doubleClick) {
        // Only the left button selects rows; other buttons go straight to the widgets.
        if (event.button() != 0) return super.mouseClicked(event, doubleClick);
        int listX = (this.width - W) / 2 + 10;
        int listY = (this.height - H) / 2 + 34;
        int rowH = 16;

        for (int i = 0; i < VISIBLE_ROWS && scroll + i < filtered.size(); i++) {
            int y0 = listY + i * rowH;
            // Bounds are inclusive, so the line shared by two rows hits the upper one first: at
            // listY + 16, row 0 wins.
            if (event.x() >= listX && event.x() <= listX + 320 && event.y() >= y0 && event.y() <= y0 + rowH) {
                selected = scroll + i;
                return true;
            }
        }
        return super.mouseClicked(event, doubleClick);
    }

    @Override
    public void tick() {
        super.tick();
        // Passing false keeps the selection across ticks while new data arrives.
        refilterClient(false);
    }

    @Override
    public void extractBackground(GuiGraphicsExtractor context, int mouseX, int mouseY, float delta) {}

    @Override
    public void extractRenderState(GuiGraphicsExtractor context, int mouseX, int mouseY, float delta) {
        int left = (this.width - W) / 2;
        int top = (this.height - H) / 2;

        context.fill(left, top, left + W, top + H, 0xB0101010);
        drawBorder(context, left, top, W, H, 0xFF3A3A3A);

        context.text(font, Component.literal("Market Board"), left + 10, top + 2, 0xFFFFFFFF, false);

        try {
            super.extractRenderState(context, mouseX, mouseY, delta);
        } catch (ConcurrentModificationException ignored) {
            // Skip the widget pass for this frame if the widget list changes while it is being walked.
        }

        int listX = left + 10;
        int listY = top + 34;
        int listW = 320;
        int rowH = 16;
        drawBorder(context, listX, listY, listW, rowH * VISIBLE_ROWS, 0xFF2A2A2A);

        String currency = ClientMarketBoardData.getCurrencyDisplayName();
        ItemStack hovered = ItemStack.EMPTY;
        for (int i = 0; i < VISIBLE_ROWS && scroll + i < filtered.size(); i++) {
            int idx = scroll + i;
            int y0 = listY + i * rowH;
            ClientMarketBoardData.ListingEntry e = filtered.get(idx);

            if (mouseX >= listX && mouseX <= listX + listW && mouseY >= y0 && mouseY <= y0 + rowH) hovered = e.stack();
            if (idx == selected) context.fill(listX + 1, y0 + 1, listX + listW - 1, y0 + rowH - 1, 0x803A3A3A);

            context.item(e.stack(), listX + 3, y0);

            // Price and seller on the right
            String right = e.price() + " " + currency + " - " + e.sellerName();
            // Right-aligned, 4 pixels in from the list's right edge.
            int rightX = listX + listW - 4 - font.width(right);
            context.text(font, Component.literal(right), rightX, y0 + 4, 0xFFFFE0A8, false);

            String namePart = e.stack().getHoverName().getString() + " x" + e.stack().getCount();
            int textX = listX + 22;
            // The name gets the room left of the price minus 6 pixels, never less than 10, and is
            // cut to fit.
            int maxPx = Math.max(10, (rightX - 6) - textX);
            String draw = font.width(namePart) <= maxPx ? namePart : font.plainSubstrByWidth(namePart, maxPx);
            context.text(font, Component.literal(draw), textX, y0 + 4, 0xFFE0E0E0, false);
        }

        String status = ClientMarketBoardData.getLastStatus();
        if (status != null && !status.isBlank()) {
            int col = ClientMarketBoardData.getLastOk() ? 0xFFB8FFB8 : 0xFFFFB8B8;
            String s = font.width(status) <= listW ? status : font.plainSubstrByWidth(status, listW);
            // Placed below the list or near the panel bottom, whichever is lower: the list ends at
            // top + 146, so top + 150 against top + 156 gives top + 156.
            context.text(font, Component.literal(s), left + 10, Math.max(listY + rowH * VISIBLE_ROWS + 4, top + H - 34), col, false);
        }

        if (!hovered.isEmpty()) {
            // Drawn last, so the tooltip lies over the rows.
            TooltipRenderUtil.renderItemTooltip(this, context, hovered, mouseX, mouseY);
        }
    }

    private static void drawBorder(GuiGraphicsExtractor context, int x, int y, int w, int h, int color) {
        // Four one-pixel strips along the inside of the rectangle's edges.
        context.fill(x, y, x + w, y + 1, color);
        context.fill(x, y + h - 1, x + w, y + h, color);
        context.fill(x, y, x + 1, y + h, color);
        context.fill(x + w - 1, y, x + w, y + h, color);
    }

    @Override
    public boolean isPauseScreen() {
        return false;
    }
}
