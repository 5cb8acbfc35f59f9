/*
 * Lets the player change the price of one of their own listings, found by UUID in
 * ClientMarketBoardData's cached list each time it is needed rather than held. init seeds the
 * input with the cached price clamped to 1..999999. Confirm parses the input with the same clamp
 * and sends it through MarketBoardClientNetworking.reprice. Every button leads back to
 * MarketBoardMyListingsScreen. Rendering draws a centred panel with the item name, icon and
 * current price, or a not-found message when the listing is no longer cached.
 */
package com.example.marketboard.client.screen;

import com.example.marketboard.client.net.ClientMarketBoardData;
import com.example.marketboard.client.net.ClientMarketBoardData.MyListingEntry;
import com.example.marketboard.client.net.MarketBoardClientNetworking;

import java.util.UUID;

import net.minecraft.client.gui.GuiGraphicsExtractor;
import net.minecraft.client.gui.components.Button;
import net.minecraft.client.gui.components.EditBox;
import net.minecraft.client.gui.screens.Screen;
import net.minecraft.network.chat.Component;
import net.minecraft.world.item.ItemStack;

public class MarketBoardEditPriceScreen extends Screen implements IMarketBoardScreen {
    private static final int W = 240;
    private static final int H = 110;

    /**
     * Upper bound for a price; both the initial field value and the parsed input are clamped into
     * 1..MAX_PRICE.
     */
    private static final int MAX_PRICE = 999999;

    private final UUID listingId;

    private EditBox price;

    public MarketBoardEditPriceScreen(UUID listingId) {
        super(Component.literal("Change Price"));
        this.listingId = listingId;
    }

    @Override
    protected void init() {
        // Centres the W by H panel; a 480-wide screen gives left = (480 - 240) / 2 = 120.
        // extractRenderState repeats the same formula so the widgets and the drawn panel line up.
        int left = (this.width - W) / 2;
        int top = (this.height - H) / 2;

        // Get listing
        int currentPrice = 1;
        MyListingEntry e = getEntry();
        // Falls back to 1 when the listing is not cached; a cached price of 0 shows as 1 and
        // 2000000 shows as 999999.
        if (e != null) currentPrice = Math.max(1, Math.min(MAX_PRICE, e.price()));

        this.price = new EditBox(this.font, left + 10, top + 44, 90, 18, Component.literal("Price"));
        this.price.setValue(String.valueOf(currentPrice));
        this.addRenderableWidget(this.price);

        // Confirm button at bottom-left
        this.addRenderableWidget(Button.builder(Component.literal("Confirm"), (btn) -> {
                    // The entry is looked up again at click time because the cached listings may
                    // have changed since init; if it is gone, a failure status is recorded and no
                    // reprice is sent.
                    MyListingEntry entry = getEntry();
                    if (entry == null) {
                        ClientMarketBoardData.setLastStatus(false, "Listing not found.");
                        if (this.minecraft != null) this.minecraft.execute(() -> this.minecraft.gui.setScreen(new MarketBoardMyListingsScreen()));
                        return;
                    }
                    // An unparsable input falls back to the entry's current price, so a cleared
                    // field re-sends the existing price.
                    int p = parseIntSafe(this.price.getValue(), entry.price());
                    MarketBoardClientNetworking.reprice(entry.id(), p);

                    if (this.minecraft != null) this.minecraft.execute(() -> this.minecraft.gui.setScreen(new MarketBoardMyListingsScreen()));
                }).bounds(left + 10, top + H - 22, 80, 18)
                .build());

        // Back button at bottom, next to Confirm
        this.addRenderableWidget(Button.builder(Component.literal("Back"), (btn) -> {
                    if (this.minecraft != null) this.minecraft.execute(() -> this.minecraft.gui.setScreen(new MarketBoardMyListingsScreen()));
                }).bounds(left + 100, top + H - 22, 80, 18)
                .build());

        this.setInitialFocus(this.price);
    }

    private MyListingEntry getEntry() {
        if (this.listingId == null) return null;
        for (MyListingEntry e : ClientMarketBoardData.getMyListings()) {
            if (this.listingId.equals(e.id())) return e;
        }
        return null;
    }

    @Override
    public void extractBackground(GuiGraphicsExtractor context, int mouseX, int mouseY, float delta) {
        // No background blur.
    }

    @Override
    public void extractRenderState(GuiGraphicsExtractor ctx, int mouseX, int mouseY, float delta) {
        int left = (this.width - W) / 2;
        int top = (this.height - H) / 2;

        // panel
        ctx.fill(left, top, left + W, top + H, 0xB0101010);
        drawBorder(ctx, left, top, W, H, 0xFF3A3A3A);

        // Title
        ctx.text(this.font, Component.literal("Change Price"), left + 10, top + 8, 0xFFFFFFFF, false);

        // Looked up every frame, so the panel switches to the not-found message as soon as the
        // listing drops out of the cache.
        MyListingEntry e = getEntry();
        if (e != null) {
            ItemStack st = e.stack();
            // Item name
            ctx.text(this.font, Component.literal("Item: ").append(st.getHoverName()), left + 10, top + 22, 0xFFE0E0E0, false);
            // Current price label
            ctx.text(this.font, Component.literal("Current Price: " + e.price()), left + 110, top + 48, 0xFFFFE0A8, false);

            // Item icon at top-right
            int iconX = left + W - 26;
            int iconY = top + 18;
            ctx.item(st, iconX, iconY);
        } else {
            ctx.text(this.font, Component.literal("Listing not found."), left + 10, top + 22, 0xFFFFB8B8, false);
        }

        // New price label
        ctx.text(this.font, Component.literal("New Price"), left + 10, top + 36, 0xFFCFCFCF, false);

        super.extractRenderState(ctx, mouseX, mouseY, delta);
    }

    /**
     * Clamps a parsed value into 1..MAX_PRICE: "0" gives 1, " 250 " gives 250, "1000000" gives
     * 999999. Text that fails to parse, including a number beyond int range, returns def clamped
     * the same way.
     */
    private static int parseIntSafe(String s, int def) {
        try {
            int v = Integer.parseInt(s.trim());
            if (v < 1) v = 1;
            if (v > MAX_PRICE) v = MAX_PRICE;
            return v;
        } catch (Exception e) {
            return Math.max(1, Math.min(MAX_PRICE, def));
        }
    }

    /**
     * Draws a 1-pixel frame as four fills (top row, bottom row, left column, right column), all
     * inside the w by h rectangle.
     */
    private static void drawBorder(GuiGraphicsExtractor context, int x, int y, int w, int h, int color) {
        context.fill(x, y, x + w, y + 1, color);
        context.fill(x, y + h - 1, x + w, y + h, color);
        context.fill(x, y, x + 1, y + h, color);
        context.fill(x + w - 1, y, x + w, y + h, color);
    }

    @Override public boolean isPauseScreen() { return false; }
}
