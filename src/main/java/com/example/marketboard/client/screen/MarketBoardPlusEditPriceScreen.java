/*
 * Lets the player change the price of one of their own market listings, identified by UUID,
 * through up to three currency and amount rows. init builds the widgets, prefill copies the
 * listing's current price from ClientMarketBoardPlusData, and each currency button cycles through
 * the allowed currency list. The three currency indexes are shared by the button callbacks,
 * prefill, updateCurrencyButtons and buildPrice. Confirm, Back and every failed confirm return to
 * the my-listings screen, and only a non-empty price is sent with reprice.
 */
package com.example.marketboard.client.screen;

import com.example.marketboard.client.net.ClientMarketBoardPlusData;
import com.example.marketboard.client.net.MarketBoardPlusClientNetworking;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

import net.minecraft.client.gui.GuiGraphicsExtractor;
import net.minecraft.client.gui.components.Button;
import net.minecraft.client.gui.components.EditBox;
import net.minecraft.client.gui.screens.Screen;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.Identifier;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;

public class MarketBoardPlusEditPriceScreen extends Screen implements IMarketBoardScreen {
    private static final int W = 340;
    private static final int H = 150;
    /**
     * Cap applied by parseIntSafe to each row, so typing 12000 is read as 9999, matching the label
     * drawn in extractRenderState.
     */
    private static final int MAX_AMT = 9999;

    private final UUID listingId;

    private Button currencyButton1, currencyButton2, currencyButton3;
    private EditBox amountBox1, amountBox2, amountBox3;

    /**
     * Positions in getAllowedCurrencies(), starting at 0; updateCurrencyButtons resets any that
     * fall outside the list to 0.
     */
    private int currencyIndex1 = 0;
    private int currencyIndex2 = 0;
    private int currencyIndex3 = 0;

    public MarketBoardPlusEditPriceScreen(UUID listingId) {
        super(Component.literal("Change Price (+)"));
        this.listingId = listingId;
    }

    @Override
    protected void init() {
        int left = (this.width - W) / 2;
        int top = (this.height - H) / 2;

        // The three rows sit 52, 74 and 96 pixels below the panel top, 22 pixels apart.
        int yBase = top + 52;

        currencyButton1 = addRenderableWidget(Button.builder(Component.literal("Currency 1"), btn -> {
            currencyIndex1 = nextIdx(currencyIndex1);
            updateCurrencyButtons();
        }).bounds(left + 10, yBase, 160, 18).build());

        amountBox1 = new EditBox(font, left + 180, yBase, 60, 18, Component.literal("Amt1"));
        // Row 1 defaults to 1 and the others to 0, so without prefill buildPrice yields one unit
        // of the first allowed currency.
        amountBox1.setValue("1");
        addRenderableWidget(amountBox1);

        currencyButton2 = addRenderableWidget(Button.builder(Component.literal("Currency 2"), btn -> {
            currencyIndex2 = nextIdx(currencyIndex2);
            updateCurrencyButtons();
        }).bounds(left + 10, yBase + 22, 160, 18).build());

        amountBox2 = new EditBox(font, left + 180, yBase + 22, 60, 18, Component.literal("Amt2"));
        amountBox2.setValue("0");
        addRenderableWidget(amountBox2);

        currencyButton3 = addRenderableWidget(Button.builder(Component.literal("Currency 3"), btn -> {
            currencyIndex3 = nextIdx(currencyIndex3);
            updateCurrencyButtons();
        }).bounds(left + 10, yBase + 44, 160, 18).build());

        amountBox3 = new EditBox(font, left + 180, yBase + 44, 60, 18, Component.literal("Amt3"));
        amountBox3.setValue("0");
        addRenderableWidget(amountBox3);

        // prefill from the listing if available
        prefill();

        addRenderableWidget(Button.builder(Component.literal("Confirm"), btn -> {
            // The listing is looked up again against the current client list at click time rather
            // than kept from init.
            ClientMarketBoardPlusData.MyListingEntry entry = getEntry();
            if (entry == null) {
                ClientMarketBoardPlusData.setLastStatus(false, "Listing not found.");
                if (minecraft != null) minecraft.execute(() -> minecraft.gui.setScreen(new MarketBoardPlusMyListingsScreen()));
                return;
            }

            List<ClientMarketBoardPlusData.PriceEntry> price = buildPrice();
            // An empty price, for example when no currencies are allowed or every amount is zero
            // or unreadable, sets a failure status and sends nothing.
            if (price.isEmpty()) {
                ClientMarketBoardPlusData.setLastStatus(false, "Invalid price.");
                if (minecraft != null) minecraft.execute(() -> minecraft.gui.setScreen(new MarketBoardPlusMyListingsScreen()));
                return;
            }

            MarketBoardPlusClientNetworking.reprice(entry.id(), price);
            if (minecraft != null) minecraft.execute(() -> minecraft.gui.setScreen(new MarketBoardPlusMyListingsScreen()));
        }).bounds(left + W - 90, top + H - 22, 80, 18).build());

        addRenderableWidget(Button.builder(Component.literal("Back"), btn -> {
            if (minecraft != null) minecraft.execute(() -> minecraft.gui.setScreen(new MarketBoardPlusMyListingsScreen()));
        }).bounds(left + 160, top + H - 22, 80, 18).build());

        // updateCurrencyButtons labels the buttons with whatever allowed list is held now, showing
        // "-" while it is empty.
        MarketBoardPlusClientNetworking.requestConfig();
        updateCurrencyButtons();
    }

    /**
     * Linear scan of the client's own listings; returns null when listingId is null or no entry
     * matches it.
     */
    private ClientMarketBoardPlusData.MyListingEntry getEntry() {
        if (listingId == null) return null;
        for (ClientMarketBoardPlusData.MyListingEntry e : ClientMarketBoardPlusData.getMyListings()) {
            if (listingId.equals(e.id())) return e;
        }
        return null;
    }

    /**
     * Copies at most the first three price entries into the rows. A currency not in the allowed
     * list gives indexOf -1, which Math.max turns into 0, the first allowed currency; negative
     * amounts show as 0. With no allowed currencies or no matching listing the defaults stay.
     */
    private void prefill() {
        List<String> allowed = ClientMarketBoardPlusData.getAllowedCurrencies();
        ClientMarketBoardPlusData.MyListingEntry e = getEntry();
        if (allowed.isEmpty() || e == null) return;

        List<ClientMarketBoardPlusData.PriceEntry> p = e.price();
        if (p == null) return;

        if (p.size() > 0) {
            currencyIndex1 = Math.max(0, allowed.indexOf(p.get(0).currencyId()));
            amountBox1.setValue(String.valueOf(Math.max(0, p.get(0).amount())));
        }
        if (p.size() > 1) {
            currencyIndex2 = Math.max(0, allowed.indexOf(p.get(1).currencyId()));
            amountBox2.setValue(String.valueOf(Math.max(0, p.get(1).amount())));
        }
        if (p.size() > 2) {
            currencyIndex3 = Math.max(0, allowed.indexOf(p.get(2).currencyId()));
            amountBox3.setValue(String.valueOf(Math.max(0, p.get(2).amount())));
        }
    }

    /**
     * Wraps around the allowed list, so with three currencies index 2 becomes 0; with none it
     * stays 0.
     */
    private int nextIdx(int cur) {
        List<String> allowed = ClientMarketBoardPlusData.getAllowedCurrencies();
        if (allowed.isEmpty()) return 0;
        return (cur + 1) % allowed.size();
    }

    private void updateCurrencyButtons() {
        List<String> allowed = ClientMarketBoardPlusData.getAllowedCurrencies();
        if (allowed.isEmpty()) {
            if (currencyButton1 != null) currencyButton1.setMessage(Component.literal("Currency 1: -"));
            if (currencyButton2 != null) currencyButton2.setMessage(Component.literal("Currency 2: -"));
            if (currencyButton3 != null) currencyButton3.setMessage(Component.literal("Currency 3: -"));
            return;
        }

        // Clamps stale indexes so the get calls below stay in range, for example index 4 with a
        // list of size 3 becomes 0.
        if (currencyIndex1 >= allowed.size()) currencyIndex1 = 0;
        if (currencyIndex2 >= allowed.size()) currencyIndex2 = 0;
        if (currencyIndex3 >= allowed.size()) currencyIndex3 = 0;

        if (currencyButton1 != null) currencyButton1.setMessage(Component.literal("Currency 1: " + displayName(allowed.get(currencyIndex1))));
        if (currencyButton2 != null) currencyButton2.setMessage(Component.literal("Currency 2: " + displayName(allowed.get(currencyIndex2))));
        if (currencyButton3 != null) currencyButton3.setMessage(Component.literal("Currency 3: " + displayName(allowed.get(currencyIndex3))));
    }

    /**
     * Rows merge by currency in row order, and a repeated currency keeps its first row's amount
     * instead of summing. Rows (a,5), (a,3), (b,2) give [a:5, b:2]; rows with zero or unreadable
     * amounts are dropped.
     */
    private List<ClientMarketBoardPlusData.PriceEntry> buildPrice() {
        List<String> allowed = ClientMarketBoardPlusData.getAllowedCurrencies();
        if (allowed.isEmpty()) return List.of();

        LinkedHashMap<String, Integer> map = new LinkedHashMap<>();

        addPricePart(map, allowed.get(currencyIndex1), parseIntSafe(amountBox1.getValue(), 0));
        addPricePart(map, allowed.get(currencyIndex2), parseIntSafe(amountBox2.getValue(), 0));
        addPricePart(map, allowed.get(currencyIndex3), parseIntSafe(amountBox3.getValue(), 0));

        List<ClientMarketBoardPlusData.PriceEntry> out = new ArrayList<>();
        for (Map.Entry<String, Integer> e : map.entrySet()) {
            if (out.size() >= 3) break;
            if (e.getValue() <= 0) continue;
            out.add(new ClientMarketBoardPlusData.PriceEntry(e.getKey(), e.getValue()));
        }
        return out;
    }

    private static void addPricePart(LinkedHashMap<String, Integer> map, String id, int amt) {
        if (id == null || id.isBlank()) return;
        // Zero amounts are skipped here so a later row with the same currency and a positive
        // amount can still be kept.
        if (amt <= 0) return;
        map.putIfAbsent(id, amt);
    }

    /**
     * Trims, then clamps to 0..9999: " 42 " gives 42, "-5" gives 0. Text that is not a number,
     * empty, or beyond int range throws and returns def.
     */
    private static int parseIntSafe(String s, int def) {
        try {
            int v = Integer.parseInt(s.trim());
            if (v < 0) v = 0;
            if (v > MAX_AMT) v = MAX_AMT;
            return v;
        } catch (Exception ignored) {
            return def;
        }
    }

    /**
     * Resolves the id through the item registry and uses the item's hover name; a null item or any
     * failure while parsing or resolving falls back to the raw id.
     */
    private static String displayName(String itemId) {
        try {
            Item item = BuiltInRegistries.ITEM.getValue(Identifier.parse(itemId));
            if (item == null) return itemId;
            return new ItemStack(item).getHoverName().getString();
        } catch (Throwable ignored) {
            return itemId;
        }
    }

    /**
     * Left empty so no default background is drawn; the panel is filled in extractRenderState
     * instead.
     */
    @Override
    public void extractBackground(GuiGraphicsExtractor context, int mouseX, int mouseY, float delta) {}

    @Override
    public void extractRenderState(GuiGraphicsExtractor ctx, int mouseX, int mouseY, float delta) {
        int left = (this.width - W) / 2;
        int top = (this.height - H) / 2;

        // Translucent dark fill under a one-pixel grey border.
        ctx.fill(left, top, left + W, top + H, 0xB0101010);
        drawBorder(ctx, left, top, W, H, 0xFF3A3A3A);

        ctx.text(font, Component.literal("Change Price (+)"), left + 10, top + 8, 0xFFFFFFFF, false);

        // Looked up every frame, so the panel switches to the not-found text as soon as the
        // listing leaves the client list.
        ClientMarketBoardPlusData.MyListingEntry e = getEntry();
        if (e != null) {
            ItemStack st = e.stack();
            ctx.text(font, Component.literal("Item: ").append(st.getHoverName()), left + 10, top + 22, 0xFFE0E0E0, false);

            // Icon sits 26 pixels in from the right edge, level with the item name line.
            int iconX = left + W - 26;
            int iconY = top + 18;
            ctx.item(st, iconX, iconY);
        } else {
            ctx.text(font, Component.literal("Listing not found."), left + 10, top + 22, 0xFFFFB8B8, false);
        }

        ctx.text(font, Component.literal("New Price (max 9999 each)"), left + 10, top + 40, 0xFFCFCFCF, false);

        // Widgets are drawn by super after the panel, so buttons and boxes appear on top of it.
        super.extractRenderState(ctx, mouseX, mouseY, delta);
    }

    /**
     * Four one-pixel strips along the edges; for the 340 by 150 panel the top strip spans x to x +
     * 340 and the right strip covers the last column.
     */
    private static void drawBorder(GuiGraphicsExtractor context, int x, int y, int w, int h, int color) {
        context.fill(x, y, x + w, y + 1, color);
        context.fill(x, y + h - 1, x + w, y + h, color);
        context.fill(x, y, x + 1, y + h, color);
        context.fill(x + w - 1, y, x + w, y + h, color);
    }

    /**
     * The game keeps running while this screen is open.
     */
    @Override
    public boolean isPauseScreen() {
        return false;
    }
}
