/*
 * Shows a browsable, searchable list of market listings that it reads from
 * ClientMarketBoardPlusData, and lets the player select one row and buy it by its id. On open,
 * init builds the search box, sort toggle and Buy button, then asks the server for listings and
 * config. Every search edit, sort toggle and tick rebuilds the local filtered list. The selection
 * is kept by listing id when the list is rebuilt. The render and mouse handlers each recompute the
 * same centred geometry from width and height, and they share only filtered, scroll, selected and
 * fastScrollHeld.
 */
package com.example.marketboard.client.screen;

import com.example.marketboard.client.net.ClientMarketBoardPlusData;
import com.example.marketboard.client.net.MarketBoardPlusClientNetworking;

import java.util.ArrayList;
import java.util.Comparator;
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
import net.minecraft.world.item.Items;

public class MarketBoardPlusBrowseScreen extends Screen implements IMarketBoardScreen {
    /**
     * Panel size in GUI pixels; the panel is centred with (width - W) / 2 and (height - H) / 2.
     */
    private static final int W = 340;
    private static final int H = 190;

    private EditBox search;
    /**
     * Index in filtered of the first visible row, kept between 0 and max(0, filtered.size() -
     * VISIBLE_ROWS).
     */
    private int scroll = 0;
    /**
     * Index into filtered, or -1 for none; because it is a position rather than an id,
     * refilterClient must remap it after every rebuild.
     */
    private int selected = -1;
    /**
     * True from a left press on the scroll strip until the next left release; it drives the drag,
     * tick and thumb-colour updates.
     */
    private boolean fastScrollHeld = false;

    private static final int VISIBLE_ROWS = 7;

    private enum SortMode { UPDATED, ALPHA }
    private final List<ClientMarketBoardPlusData.ListingEntry> filtered = new ArrayList<>();

    private SortMode sortMode = SortMode.UPDATED;

    public MarketBoardPlusBrowseScreen() {
        super(Component.literal("Market Board +"));
    }

    @Override
    protected void init() {
        super.init();
        int left = (this.width - W) / 2;
        int top = (this.height - H) / 2;

        search = new EditBox(font, left + 10, top + 10, 254, 18, Component.literal("Search"));
        // Each edit sends the raw, untrimmed text to the server and refilters the cached listings
        // at once, clearing the selection.
        search.setResponder(s -> {
            MarketBoardPlusClientNetworking.requestList(s);
            refilterClient(true);
        });
        addRenderableWidget(search);

        // Toggling sort passes false, so the selected listing stays selected at its new position.
        addRenderableWidget(Button.builder(getSortButtonLabel(), btn -> {
            sortMode = (sortMode == SortMode.UPDATED) ? SortMode.ALPHA : SortMode.UPDATED;
            btn.setMessage(getSortButtonLabel());
            refilterClient(false);
        }).bounds(left + W - 70, top + 10, 60, 18).build());

        // Sends only the selected listing's id and does nothing when no valid row is selected.
        addRenderableWidget(Button.builder(Component.literal("Buy"), btn -> {
            UUID id = getSelectedId();
            if (id != null) MarketBoardPlusClientNetworking.buy(id);
        }).bounds(left + 10, top + H - 18, 80, 18).build());

        // Initial data
        MarketBoardPlusClientNetworking.requestList("");
        MarketBoardPlusClientNetworking.requestConfig();
        // Filters whatever listings are already cached, before the server answers the requests
        // above.
        refilterClient(true);

        this.setInitialFocus(search);
    }

    /**
     * Returns null when the index no longer fits, for example after the list has shrunk.
     */
    private UUID getSelectedId() {
        if (selected < 0 || selected >= filtered.size()) return null;
        return filtered.get(selected).id();
    }

    private Component getSortButtonLabel() {
        return Component.literal(sortMode == SortMode.UPDATED ? "Upd" : "A-Z");
    }

    private String getCompactDisplayName(ItemStack stack) {
        if (stack == null || stack.isEmpty()) return "";
        try {
            if (stack.is(Items.ENCHANTED_BOOK) && minecraft != null) {
                List<Component> lines = Screen.getTooltipFromItem(minecraft, stack);
                for (int i = 1; i < lines.size(); i++) {
                    String s = lines.get(i).getString().trim();
                    if (!s.isEmpty()) return s;
                }
            }
        } catch (Throwable ignored) {
        }
        return stack.getHoverName().getString();
    }

    /**
     * Returns {x, y, width, height}: a strip 6 wide and 16 * 7 = 112 tall, starting 8 pixels left
     * of the list, which leaves a 2-pixel gap.
     */
    private int[] getFastScrollRect() {
        int left = (this.width - W) / 2;
        int top = (this.height - H) / 2;
        int listX = left + 10;
        int listY = top + 34;
        int rowH = 16;
        int barW = 6;
        int x = listX - 8;
        int y = listY;
        int h = rowH * VISIBLE_ROWS;
        return new int[]{x, y, barW, h};
    }

    /**
     * Maps the cursor's height on the strip to a scroll offset. For example, with 20 entries the
     * maximum is 13, and a cursor 56 pixels down gives rel = 56 / 111 ≈ 0.505, so scroll =
     * round(6.56) = 7.
     */
    private void updateFastScrollFromMouse(double mouseY) {
        int[] r = getFastScrollRect();
        int max = Math.max(0, filtered.size() - VISIBLE_ROWS);
        if (max <= 0) { scroll = 0; return; }
        double rel = (mouseY - r[1]) / Math.max(1, r[3] - 1);
        rel = Math.max(0.0, Math.min(1.0, rel));
        scroll = (int)Math.round(rel * max);
    }

    /**
     * With resetSelection false, it remembers the selected listing's id, rebuilds the list, then
     * searches for that id and falls back to -1 if the listing is gone.
     */
    private void refilterClient(boolean resetSelection) {
        UUID keepSelected = null;
        if (!resetSelection && selected >= 0 && selected < filtered.size()) {
            keepSelected = filtered.get(selected).id();
        }

        filtered.clear();
        String q = (search == null) ? "" : search.getValue().trim().toLowerCase(Locale.ROOT);
        for (ClientMarketBoardPlusData.ListingEntry e : ClientMarketBoardPlusData.getListings()) {
            String name = getCompactDisplayName(e.stack()).toLowerCase(Locale.ROOT);
            // This is a substring match on the lowercased compact display name; an empty query
            // keeps every listing.
            if (q.isEmpty() || name.contains(q)) filtered.add(e);
        }

        // UPDATED keeps the order from getListings. List.sort is stable, so ALPHA ties also keep
        // that order.
        if (sortMode == SortMode.ALPHA) {
            filtered.sort(Comparator.comparing(e -> getCompactDisplayName(e.stack()).toLowerCase(Locale.ROOT)));
        }

        int maxScroll = Math.max(0, filtered.size() - VISIBLE_ROWS);
        // Only the upper bound needs clamping: shrinking from 30 to 12 entries caps scroll at 5.
        scroll = Math.min(scroll, maxScroll);

        if (resetSelection) {
            selected = -1;
        } else if (keepSelected != null) {
            selected = -1;
            for (int i = 0; i < filtered.size(); i++) {
                if (filtered.get(i).id().equals(keepSelected)) {
                    selected = i;
                    break;
                }
            }
        }
    }

    @Override
    public boolean mouseScrolled(double mouseX, double mouseY, double horizontalAmount, double verticalAmount) {
        // Each wheel event moves exactly one row whatever its magnitude; a negative amount scrolls
        // down. The event is always consumed.
        int max = Math.max(0, filtered.size() - VISIBLE_ROWS);
        if (verticalAmount < 0) scroll = Math.min(max, scroll + 1);
        if (verticalAmount > 0) scroll = Math.max(0, scroll - 1);
        return true;
    }

    @Override
    public boolean mouseClicked(MouseButtonEvent event, boolean doubleClick) {
        int left = (this.width - W) / 2;
        int top = (this.height - H) / 2;
        int listX = left + 10;
        int listY = top + 34;
        int rowH = 16;

        int button = event.button();
        double mouseX = event.x();
        double mouseY = event.y();

        if (button != 0) return super.mouseClicked(event, doubleClick);

        int[] fs = getFastScrollRect();
        // The strip hit test includes its edges, and a press there starts a drag as well as
        // jumping the thumb.
        if (mouseX >= fs[0] && mouseX <= fs[0] + fs[2] && mouseY >= fs[1] && mouseY <= fs[1] + fs[3]) {
            fastScrollHeld = true;
            updateFastScrollFromMouse(mouseY);
            return true;
        }

        // Only the visible rows are tested. Bounds are inclusive, so the shared boundary pixel y0
        // + 16 selects the upper row first.
        for (int i = 0; i < VISIBLE_ROWS; i++) {
            int idx = scroll + i;
            if (idx >= filtered.size()) break;
            int y0 = listY + i * rowH;
            if (mouseX >= listX && mouseX <= listX + 320 && mouseY >= y0 && mouseY <= y0 + rowH) {
                selected = idx;
                return true;
            }
        }

        // Clicks that miss the strip and rows reach the widgets, such as the search box and
        // buttons.
        return super.mouseClicked(event, doubleClick);
    }

    @Override
    public boolean mouseDragged(MouseButtonEvent event, double deltaX, double deltaY) {
        double mouseY = event.y();
        int button = event.button();
        if (fastScrollHeld && button == 0) {
            updateFastScrollFromMouse(mouseY);
            return true;
        }
        return super.mouseDragged(event, deltaX, deltaY);
    }

    @Override
    public boolean mouseReleased(MouseButtonEvent event) {
        int button = event.button();
        // A left release ends the drag wherever the cursor is.
        if (button == 0) fastScrollHeld = false;
        return super.mouseReleased(event);
    }

    @Override
    public void tick() {
        super.tick();
        // Refiltering every tick is what makes newly received listings appear; the selection is
        // kept by id.
        refilterClient(false);

        if (fastScrollHeld && minecraft != null && minecraft.mouseHandler != null) {
            // Converts the raw window y to GUI-scaled y: ypos * scaledHeight / windowHeight. For
            // example, 540 * 270 / 1080 = 135. This keeps the scroll following the cursor on each
            // tick, separately from drag events.
            updateFastScrollFromMouse(minecraft.mouseHandler.ypos() * minecraft.getWindow().getGuiScaledHeight() / Math.max(1.0, minecraft.getWindow().getHeight()));
        }
    }

    @Override
    public void extractBackground(GuiGraphicsExtractor context, int mouseX, int mouseY, float delta) {}

    @Override
    public void extractRenderState(GuiGraphicsExtractor context, int mouseX, int mouseY, float delta) {
        int left = (this.width - W) / 2;
        int top = (this.height - H) / 2;

        context.fill(left, top, left + W, top + H, 0xB0101010);
        drawBorder(context, left, top, W, H, 0xFF3A3A3A);

        context.text(font, Component.literal("Market Board +"), left + 10, top + 2, 0xFFFFFFFF, false);

        try {
            // Widgets are drawn before the list, so list rows and the tooltip paint over them.
            super.extractRenderState(context, mouseX, mouseY, delta);
        } catch (ConcurrentModificationException ignored) {
            // Skip the vanilla widget pass for this frame if the widget list changes while it is being walked.
        }

        int listX = left + 10;
        int listY = top + 34;
        int listW = 320;
        int rowH = 16;

        drawBorder(context, listX, listY, listW, rowH * VISIBLE_ROWS, 0xFF2A2A2A);

        int[] fs = getFastScrollRect();
        context.fill(fs[0], fs[1], fs[0] + fs[2], fs[1] + fs[3], 0x80202020);
        int maxRows = Math.max(0, filtered.size() - VISIBLE_ROWS);
        // Thumb height is strip height * 7 / size, at least 10 and at most the strip. For example,
        // 28 entries give 112 * 7 / 28 = 28.
        int thumbH = Math.max(10, Math.min(fs[3], (int)Math.round(fs[3] * (VISIBLE_ROWS / (double)Math.max(VISIBLE_ROWS, filtered.size())))));
        // The thumb travels over the strip minus its own height. For example, scroll 7 of 21 over
        // 84 pixels puts it 28 pixels down.
        int thumbY = fs[1] + (maxRows <= 0 ? 0 : (int)Math.round((fs[3] - thumbH) * (scroll / (double)maxRows)));
        context.fill(fs[0] + 1, thumbY, fs[0] + fs[2] - 1, thumbY + thumbH, fastScrollHeld ? 0xFFB0B0B0 : 0xFF7A7A7A);

        ItemStack hovered = ItemStack.EMPTY;
        for (int i = 0; i < VISIBLE_ROWS; i++) {
            int idx = scroll + i;
            if (idx >= filtered.size()) break;
            int y0 = listY + i * rowH;

            boolean hover = (mouseX >= listX && mouseX <= listX + listW && mouseY >= y0 && mouseY <= y0 + rowH);
            // The hovered stack is kept until after the loop so its tooltip is drawn above every
            // row.
            if (hover) hovered = filtered.get(idx).stack();

            if (idx == selected) {
                context.fill(listX + 1, y0 + 1, listX + listW - 1, y0 + rowH - 1, 0x803A3A3A);
            }

            ClientMarketBoardPlusData.ListingEntry e = filtered.get(idx);

            int iconX = listX + 3;
            int iconY = y0;
            drawStackWithOverlay(context, e.stack(), iconX, iconY);

            int priceRight = listX + listW - 4;
            // The price is laid out first from the right edge, and its returned left edge limits
            // the name's width.
            priceRight = drawPrice(context, e.price(), priceRight, y0);

            String namePart = getCompactDisplayName(e.stack()) + " x" + e.stack().getCount();
            int textX = listX + 22;
            int maxPx = Math.max(10, (priceRight - 6) - textX);
            // The name is cut to fit without an ellipsis.
            String draw = font.width(namePart) <= maxPx ? namePart : font.plainSubstrByWidth(namePart, maxPx);
            context.text(font, Component.literal(draw), textX, y0 + 4, 0xFFE0E0E0, false);
        }

        String status = ClientMarketBoardPlusData.getLastStatus();
        if (status != null && !status.isBlank()) {
            int col = ClientMarketBoardPlusData.getLastOk() ? 0xFFB8FFB8 : 0xFFFFB8B8;
            int maxPx = 320;
            String s = font.width(status) <= maxPx ? status : font.plainSubstrByWidth(status, maxPx);
            // The status line goes below the list or 34 pixels above the panel bottom, whichever
            // is lower: top + 150 against top + 156 gives top + 156.
            int statusY = Math.max(listY + rowH * VISIBLE_ROWS + 4, top + H - 34);
            context.text(font, Component.literal(s), left + 10, statusY, col, false);
        }

        if (!hovered.isEmpty()) {
            TooltipRenderUtil.renderItemTooltip(this, context, hovered, mouseX, mouseY);
        }
    }

    /**
     * Draws at most the first three parts, walking backwards from the right edge so they read in
     * list order. Each part is a 16-pixel icon, the amount 2 pixels to its left, then an 8-pixel
     * gap. Null or non-positive parts are skipped, and the returned x is the new left edge, or
     * rightX if nothing was drawn.
     */
    private int drawPrice(GuiGraphicsExtractor ctx,
                          List<ClientMarketBoardPlusData.PriceEntry> parts,
                          int rightX,
                          int y0) {
        if (parts == null || parts.isEmpty()) return rightX;
        int x = rightX;
        for (int i = Math.min(3, parts.size()) - 1; i >= 0; i--) {
            ClientMarketBoardPlusData.PriceEntry p = parts.get(i);
            if (p == null || p.amount() <= 0) continue;

            ItemStack icon = ClientMarketBoardPlusData.getCurrencyStack(p.currencyId());
            x -= 16;
            if (!icon.isEmpty()) ctx.item(icon, x, y0);

            String amt = String.valueOf(p.amount());
            int w = font.width(amt);
            x -= 2 + w;
            ctx.text(font, Component.literal(amt), x, y0 + 4, 0xFFFFE0A8, false);

            x -= 8;
        }
        return x;
    }

    /**
     * The count text is drawn for any count other than 1 and right-aligned 1 pixel inside the
     * 16-pixel slot. The durability bar is a black 13 × 2 base with a 1-pixel coloured row
     * getBarWidth wide, forced fully opaque.
     */
    private void drawStackWithOverlay(GuiGraphicsExtractor ctx, ItemStack stack, int x, int y) {
        ctx.item(stack, x, y);

        if (stack.getCount() != 1) {
            String s = String.valueOf(stack.getCount());
            int w = font.width(s);
            int tx = x + 16 - 1 - w;
            int ty = y + 16 - 9;
            ctx.text(font, Component.literal(s), tx, ty, 0xFFFFFFFF, true);
        }

        if (stack.isBarVisible()) {
            int step = stack.getBarWidth();
            int color = stack.getBarColor();
            int bx = x + 2;
            int by = y + 13;
            ctx.fill(bx, by, bx + 13, by + 2, 0xFF000000);
            ctx.fill(bx, by, bx + step, by + 1, 0xFF000000 | (color & 0x00FFFFFF));
        }
    }

    /**
     * Draws four 1-pixel edges that lie inside the given rectangle.
     */
    private static void drawBorder(GuiGraphicsExtractor context, int x, int y, int w, int h, int color) {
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
