/*
 * Market board hub that shows the player's stored currency balance, lets them withdraw an amount,
 * and opens the my-listings or item-picking screens. init builds the widgets and then requests the
 * balance, the player's own listings and the config. extractRenderState reads
 * ClientMarketBoardData every frame, so the balance, currency name and status line change once
 * those replies are stored. Withdraw sends the parsed amount and immediately requests a fresh
 * balance.
 */
package com.example.marketboard.client.screen;

import com.example.marketboard.client.net.ClientMarketBoardData;
import com.example.marketboard.client.net.MarketBoardClientNetworking;

import java.util.ConcurrentModificationException;

import net.minecraft.client.gui.GuiGraphicsExtractor;
import net.minecraft.client.gui.components.Button;
import net.minecraft.client.gui.components.EditBox;
import net.minecraft.client.gui.screens.Screen;
import net.minecraft.network.chat.Component;

public class MarketBoardManageScreen extends Screen implements IMarketBoardScreen {
    private static final int W = 260;
    private static final int H = 170;

    private EditBox withdrawAmount;
    private Button withdrawButton;

    public MarketBoardManageScreen() {
        super(Component.literal("Market Board"));
    }

    @Override
    protected void init() {
        super.init();
        // Centres the W by H panel; extractRenderState uses the same formula so the widgets sit
        // inside the drawn frame.
        int left = (this.width - W) / 2;
        int top = (this.height - H) / 2;

        this.withdrawAmount = new EditBox(this.font, left + 10, top + 40, 80, 18, Component.literal("Amount"));
        // Starts at 0, which is also the fallback parseLongSafe gets when the text is invalid.
        this.withdrawAmount.setValue("0");
        this.addRenderableWidget(this.withdrawAmount);

        this.withdrawButton = this.addRenderableWidget(Button.builder(Component.literal("Withdraw"), (btn) -> {
            // Invalid text yields 0 and negatives are raised to 0, so withdraw never receives a
            // negative amount.
            long amt = parseLongSafe(this.withdrawAmount.getValue(), 0);
            MarketBoardClientNetworking.withdraw(amt);
            // Targeted refresh: only balance
            MarketBoardClientNetworking.requestBalance();
        }).bounds(left + 95, top + 40, 60, 18).build());

        // Manage listing button → open My Listings
        this.addRenderableWidget(Button.builder(Component.literal("Remove Listing"), (btn) -> {
            if (this.minecraft != null) this.minecraft.execute(() -> this.minecraft.gui.setScreen(new MarketBoardMyListingsScreen()));
        }).bounds(left + 10, top + 70, 145, 18).build());

        // Sell button → open pick item screen
        this.addRenderableWidget(Button.builder(Component.literal("Sell"), (btn) -> {
            if (this.minecraft != null) this.minecraft.execute(() -> this.minecraft.gui.setScreen(new MarketBoardPickItemScreen()));
        }).bounds(left + 10, top + 94, 60, 18).build());

        // Fetch initial data when the screen opens
        MarketBoardClientNetworking.requestBalance();
        MarketBoardClientNetworking.requestMyListings();
        MarketBoardClientNetworking.requestConfig();
    }

    @Override
    public void extractBackground(GuiGraphicsExtractor context, int mouseX, int mouseY, float delta) {/* no background blur */}

    @Override
    public void extractRenderState(GuiGraphicsExtractor context, int mouseX, int mouseY, float delta) {
        int left = (this.width - W) / 2;
        int top = (this.height - H) / 2;

        // background panel with subtle border
        context.fill(left, top, left + W, top + H, 0xB0101010);
        drawBorder(context, left, top, W, H, 0xFF3A3A3A);

        // header
        context.text(this.font, Component.literal("Manage"), left + 10, top + 8, 0xFFFFFFFF, false);

        String currencyName = ClientMarketBoardData.getCurrencyDisplayName();
        // The label is rebuilt every frame so it follows whatever currency name is currently
        // cached. The null check covers rendering before init has assigned the button.
        if (withdrawButton != null) withdrawButton.setMessage(Component.literal("Withdraw " + currencyName));
        String balStr = currencyName + " stored: " + ClientMarketBoardData.getBalance();
        context.text(this.font, Component.literal(balStr), left + 10, top + 24, 0xFFFFDDBB, false);

        // withdraw input label with currency name
        context.text(this.font, Component.literal("Withdraw " + currencyName + ":"), left + 10, top + 32, 0xFFCFCFCF, false);

        // Status line
        String status = ClientMarketBoardData.getLastStatus();
        // A null or whitespace-only status draws nothing. Otherwise the line is green when the
        // last result was ok and red when it was not.
        if (status != null && !status.isBlank()) {
            int col = ClientMarketBoardData.getLastOk() ? 0xFFB8FFB8 : 0xFFFFB8B8;
            // Status is limited to the panel width minus a 10 px margin on each side, that is 240
            // px. plainSubstrByWidth keeps only the leading characters that fit and adds no
            // ellipsis.
            int maxPx = W - 20;
            String s = this.font.width(status) <= maxPx
                    ? status
                    : this.font.plainSubstrByWidth(status, maxPx);
            context.text(this.font, Component.literal(s), left + 10, top + H - 12, col, false);
        }

        // Ignore concurrent modification of the widget list while rendering
        try {
            super.extractRenderState(context, mouseX, mouseY, delta);
        }
        catch (ConcurrentModificationException ignored) {}
    }

    /**
     * Trims, parses and raises negatives to 0: " 12 " gives 12 and "-5" gives 0. Unparsable text
     * or a value beyond long range returns def unchanged.
     */
    private static long parseLongSafe(String s, long def) {
        try { return Math.max(0, Long.parseLong(s.trim())); } catch (Exception e) { return def; }
    }

    /**
     * For the 260 by 170 panel, the bottom row spans y + 169 to y + 170 and the right column spans
     * x + 259 to x + 260.
     */
    private static void drawBorder(GuiGraphicsExtractor context, int x, int y, int w, int h, int color) {
        // 1px border
        context.fill(x, y, x + w, y + 1, color);
        context.fill(x, y + h - 1, x + w, y + h, color);
        context.fill(x, y, x + 1, y + h, color);
        context.fill(x + w - 1, y, x + w, y + h, color);
    }

    /**
     * Returning false keeps a singleplayer game running while the board is open.
     */
    @Override public boolean isPauseScreen() { return false; }
}
