/*
 * Manage view of a Plus board: it shows the stored balance for each withdrawable currency,
 * withdraws an amount of the chosen currency, and opens the listing-removal or sell screen. All
 * data comes from ClientMarketBoardPlusData; it is requested when the screen opens and after each
 * withdraw, and read again every frame. currencyIndex is the only local choice, and it is clamped
 * when read because the currency list can change under it.
 */
package com.example.marketboard.client.screen;

import com.example.marketboard.client.net.ClientMarketBoardPlusData;
import com.example.marketboard.client.net.MarketBoardPlusClientNetworking;

import java.util.ConcurrentModificationException;
import java.util.List;

import net.minecraft.client.gui.GuiGraphicsExtractor;
import net.minecraft.client.gui.components.Button;
import net.minecraft.client.gui.components.EditBox;
import net.minecraft.client.gui.screens.Screen;
import net.minecraft.network.chat.Component;

public class MarketBoardPlusManageScreen extends Screen implements IMarketBoardScreen {
    private static final int W = 260;
    private static final int H = 170;

    private EditBox withdrawAmount;
    private Button currencyButton;
    /**
     * Position in the withdrawable currency list; it can point past the end if the list shrinks,
     * so read it through selectedCurrency.
     */
    private int currencyIndex = 0;

    public MarketBoardPlusManageScreen() {
        super(Component.literal("Market Board +"));
    }

    @Override
    protected void init() {
        super.init();
        int left = (this.width - W) / 2;
        int top = (this.height - H) / 2;

        // Cycles the currencies that can be withdrawn
        this.currencyButton = this.addRenderableWidget(Button.builder(Component.literal("Currency"), (btn) -> {
            int n = ClientMarketBoardPlusData.getWithdrawCurrencies().size();
            // Wraps around: with three currencies, index 2 goes to 0; with none it stays 0.
            currencyIndex = n == 0 ? 0 : (currencyIndex + 1) % n;
        }).bounds(left + 10, top + 78, 145, 18).build());

        this.withdrawAmount = new EditBox(this.font, left + 10, top + 100, 80, 18, Component.literal("Amount"));
        this.withdrawAmount.setValue("0");
        this.addRenderableWidget(this.withdrawAmount);

        this.addRenderableWidget(Button.builder(Component.literal("Withdraw"), (btn) -> {
            String cur = selectedCurrency();
            if (cur == null) return;
            // A blank, non-numeric or negative amount is sent as 0.
            MarketBoardPlusClientNetworking.withdraw(cur, parseLongSafe(this.withdrawAmount.getValue(), 0));
            // Balances are requested again right after, so the shown amounts can catch up.
            MarketBoardPlusClientNetworking.requestBalances();
        }).bounds(left + 95, top + 100, 60, 18).build());

        this.addRenderableWidget(Button.builder(Component.literal("Remove Listing"), (btn) -> {
            // The screen change runs as a queued client task rather than inside the click
            // callback.
            if (this.minecraft != null) this.minecraft.execute(() -> this.minecraft.gui.setScreen(new MarketBoardPlusMyListingsScreen()));
        }).bounds(left + 10, top + 122, 145, 18).build());

        this.addRenderableWidget(Button.builder(Component.literal("Sell"), (btn) -> {
            if (this.minecraft != null) this.minecraft.execute(() -> this.minecraft.gui.setScreen(new MarketBoardPlusPickItemScreen()));
        }).bounds(left + 165, top + 122, 60, 18).build());

        // Fetch initial data when the screen opens
        MarketBoardPlusClientNetworking.requestBalances();
        MarketBoardPlusClientNetworking.requestMyListings();
        MarketBoardPlusClientNetworking.requestConfig();
    }

    private String selectedCurrency() {
        List<String> ids = ClientMarketBoardPlusData.getWithdrawCurrencies();
        if (ids.isEmpty()) return null;
        // Clamped to the last entry, so index 4 with two currencies picks the second.
        return ids.get(Math.min(currencyIndex, ids.size() - 1));
    }

    @Override
    public void extractBackground(GuiGraphicsExtractor context, int mouseX, int mouseY, float delta) {/* no background blur */}

    @Override
    public void extractRenderState(GuiGraphicsExtractor context, int mouseX, int mouseY, float delta) {
        int left = (this.width - W) / 2;
        int top = (this.height - H) / 2;

        context.fill(left, top, left + W, top + H, 0xB0101010);
        drawBorder(context, left, top, W, H, 0xFF3A3A3A);

        context.text(this.font, Component.literal("Manage (+)"), left + 10, top + 8, 0xFFFFFFFF, false);

        // Stored balance per currency
        int y = top + 22;
        // One 10-pixel line per currency, starting at top + 22.
        for (String id : ClientMarketBoardPlusData.getWithdrawCurrencies()) {
            String line = ClientMarketBoardPlusData.getCurrencyDisplayName(id) + " stored: " + ClientMarketBoardPlusData.getBalance(id);
            context.text(this.font, Component.literal(line), left + 10, y, 0xFFFFDDBB, false);
            y += 10;
        }

        String cur = selectedCurrency();
        // The label is refreshed every frame, so it follows changes to the currency list.
        if (currencyButton != null) {
            currencyButton.setMessage(Component.literal("Currency: " + (cur == null ? "-" : ClientMarketBoardPlusData.getCurrencyDisplayName(cur))));
        }

        String status = ClientMarketBoardPlusData.getLastStatus();
        if (status != null && !status.isBlank()) {
            int col = ClientMarketBoardPlusData.getLastOk() ? 0xFFB8FFB8 : 0xFFFFB8B8;
            int maxPx = W - 20;
            // Cut to 240 pixels, the panel width less its margins.
            String s = this.font.width(status) <= maxPx ? status : this.font.plainSubstrByWidth(status, maxPx);
            context.text(this.font, Component.literal(s), left + 10, top + H - 12, col, false);
        }

        // Widgets are drawn after the text; if the widget list changes while it is walked, they
        // are skipped for this frame.
        try {
            super.extractRenderState(context, mouseX, mouseY, delta);
        }
        catch (ConcurrentModificationException ignored) {}
    }

    private static long parseLongSafe(String s, long def) {
        // trim allows surrounding spaces: " 12 " gives 12, "-5" gives 0, and "abc" or an
        // out-of-range number gives the default.
        try { return Math.max(0, Long.parseLong(s.trim())); } catch (Exception e) { return def; }
    }

    private static void drawBorder(GuiGraphicsExtractor context, int x, int y, int w, int h, int color) {
        context.fill(x, y, x + w, y + 1, color);
        context.fill(x, y + h - 1, x + w, y + h, color);
        context.fill(x, y, x + 1, y + h, color);
        context.fill(x + w - 1, y, x + w, y + h, color);
    }

    @Override public boolean isPauseScreen() { return false; }
}
