/*
 * Lets the player offer the stack in one inventory slot for sale, priced in up to three currency
 * parts. init builds a quantity box and three rows, each pairing a currency button with an amount
 * box. It requests config through the networking class and labels the buttons from the cached
 * allowed-currency list, and each button click advances its own row's index through that list. On
 * Confirm, buildPrice merges the rows into price entries and the slot, quantity and price go to
 * MarketBoardPlusClientNetworking.sell. The screen then returns to the manage screen, or does so
 * at once with an error status if the price came out empty.
 */
package com.example.marketboard.client.screen;

import com.example.marketboard.client.net.ClientMarketBoardPlusData;
import com.example.marketboard.client.net.ClientMarketBoardPlusData.PriceEntry;
import com.example.marketboard.client.net.MarketBoardPlusClientNetworking;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import net.minecraft.client.gui.GuiGraphicsExtractor;
import net.minecraft.client.gui.components.Button;
import net.minecraft.client.gui.components.EditBox;
import net.minecraft.client.gui.screens.Screen;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.Identifier;
import net.minecraft.world.entity.player.Inventory;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;

public class MarketBoardPlusSellScreen extends Screen implements IMarketBoardScreen {
    private static final int W = 340;
    private static final int H = 170;
    private static final int MAX_AMT = 9999;

    /**
     * Inventory slot index chosen on the pick screen; it is range-checked only when reading the
     * stack for display and is passed to sell unchanged.
     */
    private final int slot;

    private EditBox qty;

    private Button currencyButton1;
    private Button currencyButton2;
    private Button currencyButton3;

    private EditBox amountBox1;
    private EditBox amountBox2;
    private EditBox amountBox3;

    /**
     * Indexes into ClientMarketBoardPlusData.getAllowedCurrencies(); they can point past the end
     * if that list shrinks, which updateCurrencyButtons corrects by resetting to 0.
     */
    private int currencyIndex1 = 0;
    private int currencyIndex2 = 0;
    private int currencyIndex3 = 0;

    public MarketBoardPlusSellScreen(int slot) {
        super(Component.literal("Sell (+)"));
        this.slot = slot;
    }

    @Override
    protected void init() {
        // Centers the panel; with a 480-wide screen, left = (480 - 340) / 2 = 70.
        // extractRenderState repeats this math so the drawn panel lines up with these widgets.
        int left = (this.width - W) / 2;
        int top = (this.height - H) / 2;

        this.qty = new EditBox(this.font, left + 10, top + 44, 60, 18, Component.literal("Qty"));
        this.qty.setValue("1");
        this.addRenderableWidget(this.qty);

        int yBase = top + 72;

        // Each click moves only this row's index but relabels all three buttons through
        // updateCurrencyButtons.
        this.currencyButton1 = this.addRenderableWidget(Button.builder(Component.literal("Currency 1"), b -> {
            this.currencyIndex1 = this.nextIdx(this.currencyIndex1);
            this.updateCurrencyButtons();
        }).bounds(left + 10, yBase, 160, 18).build());

        this.amountBox1 = new EditBox(this.font, left + 180, yBase, 60, 18, Component.literal("Amt1"));
        // Only the first amount defaults to 1 and the others to 0, so an untouched form prices the
        // item at one unit of the first allowed currency; zero rows are dropped in buildPrice.
        this.amountBox1.setValue("1");
        this.addRenderableWidget(this.amountBox1);

        this.currencyButton2 = this.addRenderableWidget(Button.builder(Component.literal("Currency 2"), b -> {
            this.currencyIndex2 = this.nextIdx(this.currencyIndex2);
            this.updateCurrencyButtons();
        }).bounds(left + 10, yBase + 22, 160, 18).build());

        this.amountBox2 = new EditBox(this.font, left + 180, yBase + 22, 60, 18, Component.literal("Amt2"));
        this.amountBox2.setValue("0");
        this.addRenderableWidget(this.amountBox2);

        this.currencyButton3 = this.addRenderableWidget(Button.builder(Component.literal("Currency 3"), b -> {
            this.currencyIndex3 = this.nextIdx(this.currencyIndex3);
            this.updateCurrencyButtons();
        }).bounds(left + 10, yBase + 44, 160, 18).build());

        this.amountBox3 = new EditBox(this.font, left + 180, yBase + 44, 60, 18, Component.literal("Amt3"));
        this.amountBox3.setValue("0");
        this.addRenderableWidget(this.amountBox3);

        this.addRenderableWidget(Button.builder(Component.literal("Confirm"), b -> {
            // Quantity is clamped to 1..64 and falls back to 1 if unparsable: "100" gives 64, "0"
            // gives 1, "abc" gives 1. It is not compared with the stack's actual count here.
            int q = parseIntSafe(this.qty.getValue(), 1, 1, 64);

            List<PriceEntry> price = this.buildPrice();
            // An empty price happens when no currencies are cached or every amount is 0 or
            // invalid; the status message is stored and nothing is sent to sell.
            if (price.isEmpty()) {
                ClientMarketBoardPlusData.setLastStatus(false, "Invalid price.");
                if (this.minecraft != null) {
                    this.minecraft.execute(() -> this.minecraft.gui.setScreen(new MarketBoardPlusManageScreen()));
                }
                return;
            }

            MarketBoardPlusClientNetworking.sell(this.slot, q, price);

            if (this.minecraft != null) {
                this.minecraft.execute(() -> this.minecraft.gui.setScreen(new MarketBoardPlusManageScreen()));
            }
        }).bounds(left + 250, top + H - 22, 80, 18).build());

        this.addRenderableWidget(Button.builder(Component.literal("Back"), b -> {
            if (this.minecraft != null) {
                this.minecraft.execute(() -> this.minecraft.gui.setScreen(new MarketBoardPlusPickItemScreen()));
            }
        }).bounds(left + 160, top + H - 22, 80, 18).build());

        // The buttons are labelled from whatever currency list is cached at this moment; if it is
        // still empty they read "Currency N: -".
        MarketBoardPlusClientNetworking.requestConfig();
        this.updateCurrencyButtons();

        this.setInitialFocus(this.qty);
    }

    /**
     * Wraps around the allowed list: with 3 currencies, index 2 becomes 0. An empty list always
     * yields 0.
     */
    private int nextIdx(int cur) {
        List<String> allowed = ClientMarketBoardPlusData.getAllowedCurrencies();
        if (allowed.isEmpty()) {
            return 0;
        }
        return (cur + 1) % allowed.size();
    }

    private void updateCurrencyButtons() {
        List<String> allowed = ClientMarketBoardPlusData.getAllowedCurrencies();
        if (allowed.isEmpty()) {
            if (this.currencyButton1 != null) {
                this.currencyButton1.setMessage(Component.literal("Currency 1: -"));
            }
            if (this.currencyButton2 != null) {
                this.currencyButton2.setMessage(Component.literal("Currency 2: -"));
            }
            if (this.currencyButton3 != null) {
                this.currencyButton3.setMessage(Component.literal("Currency 3: -"));
            }
            return;
        }

        // Clamps stale indexes before allowed.get, which would otherwise throw
        // IndexOutOfBoundsException once the list got shorter than a stored index.
        if (this.currencyIndex1 >= allowed.size())
            this.currencyIndex1 = 0;
        if (this.currencyIndex2 >= allowed.size())
            this.currencyIndex2 = 0;
        if (this.currencyIndex3 >= allowed.size())
            this.currencyIndex3 = 0;

        if (this.currencyButton1 != null) {
            this.currencyButton1.setMessage(Component.literal("Currency 1: " + displayName(allowed.get(this.currencyIndex1))));
        }
        if (this.currencyButton2 != null) {
            this.currencyButton2.setMessage(Component.literal("Currency 2: " + displayName(allowed.get(this.currencyIndex2))));
        }
        if (this.currencyButton3 != null) {
            this.currencyButton3.setMessage(Component.literal("Currency 3: " + displayName(allowed.get(this.currencyIndex3))));
        }
    }

    /**
     * Amounts are clamped to 0..MAX_AMT, with unparsable text read as 0. The LinkedHashMap keeps
     * row order and merges rows that picked the same currency. Example: rows (A,5), (A,7), (B,0)
     * give {A=5}, so the result is a single entry of A × 5.
     */
    private List<PriceEntry> buildPrice() {
        List<String> allowed = ClientMarketBoardPlusData.getAllowedCurrencies();
        if (allowed.isEmpty()) {
            return List.of();
        }

        LinkedHashMap<String, Integer> map = new LinkedHashMap<>();
        addPricePart(map, allowed.get(this.currencyIndex1), parseIntSafe(this.amountBox1.getValue(), 0, 0, MAX_AMT));
        addPricePart(map, allowed.get(this.currencyIndex2), parseIntSafe(this.amountBox2.getValue(), 0, 0, MAX_AMT));
        addPricePart(map, allowed.get(this.currencyIndex3), parseIntSafe(this.amountBox3.getValue(), 0, 0, MAX_AMT));

        List<PriceEntry> out = new ArrayList<>();
        for (Map.Entry<String, Integer> e : map.entrySet()) {
            if (out.size() >= 3) {
                break;
            }
            if (e.getValue() <= 0) {
                continue;
            }
            out.add(new PriceEntry(e.getKey(), e.getValue()));
        }

        return out;
    }

    // Duplicate currencies keep the first amount entered.
    private static void addPricePart(LinkedHashMap<String, Integer> map, String id, int amt) {
        if (id == null || id.isBlank()) {
            return;
        }
        if (amt <= 0) {
            return;
        }
        map.putIfAbsent(id, amt);
    }

    /**
     * Resolves the id through the item registry to the item's display name. It falls back to the
     * raw id string when the lookup yields null or anything throws, such as Identifier.parse
     * rejecting malformed text.
     */
    private static String displayName(String itemId) {
        try {
            Item item = BuiltInRegistries.ITEM.getValue(Identifier.parse(itemId));
            if (item == null) {
                return itemId;
            }
            return new ItemStack(item).getHoverName().getString();
        } catch (Throwable e) {
            return itemId;
        }
    }

    /**
     * Left empty; the panel backdrop is filled in extractRenderState instead.
     */
    public void extractBackground(GuiGraphicsExtractor context, int mouseX, int mouseY, float delta) {
    }

    @Override
    public void extractRenderState(GuiGraphicsExtractor ctx, int mouseX, int mouseY, float delta) {
        int left = (this.width - W) / 2;
        int top = (this.height - H) / 2;

        ctx.fill(left, top, left + W, top + H, 0xB0101010);
        drawBorder(ctx, left, top, W, H, 0xFF3A3A3A);

        // Read fresh every frame from the player's inventory, so the label and icon follow any
        // change to the slot while the screen is open.
        ItemStack stack = this.getSelectedStack();
        Component line1 = stack.isEmpty()
                ? Component.literal("Item not found")
                : Component.literal("Item: ").append(stack.getHoverName());

        ctx.text(this.font, line1, left + 10, top + 10, 0xFFFFFFFF, false);
        if (!stack.isEmpty()) {
            int iconX = left + W - 26;
            int iconY = top + 6;
            ctx.item(stack, iconX, iconY);
            // Shows the stack's current count for reference only; the quantity box is clamped to
            // 64, not to this value.
            ctx.text(this.font, Component.literal("Max: " + stack.getCount()), left + 10, top + 26, 0xFFCFCFCF, false);
        }

        ctx.text(this.font, Component.literal("Quantity"), left + 10, top + 36, 0xFFCFCFCF, false);
        ctx.text(this.font, Component.literal("Price (1 to 3 currencies, max " + MAX_AMT + " each)"), left + 10,
                top + 64, 0xFFCFCFCF, false);

        // Called last so the buttons and boxes are drawn over the panel fill and text.
        super.extractRenderState(ctx, mouseX, mouseY, delta);
    }

    /**
     * Returns ItemStack.EMPTY when there is no client or player, or the slot lies outside
     * 0..INVENTORY_SIZE-1, which makes the panel show "Item not found".
     */
    private ItemStack getSelectedStack() {
        if (this.minecraft == null || this.minecraft.player == null) {
            return ItemStack.EMPTY;
        }
        Inventory inv = this.minecraft.player.getInventory();
        if (this.slot >= 0 && this.slot < Inventory.INVENTORY_SIZE) {
            return inv.getItem(this.slot);
        }
        return ItemStack.EMPTY;
    }

    /**
     * Trims and parses, then clamps into [min, max]. An out-of-range number is clamped rather than
     * replaced by the default: "-5" with min 0 gives 0. Only text that fails to parse, or null
     * input failing in trim, returns def.
     */
    private static int parseIntSafe(String s, int def, int min, int max) {
        try {
            int v = Integer.parseInt(s.trim());
            if (v < min)
                v = min;
            if (v > max)
                v = max;
            return v;
        } catch (Exception e) {
            return def;
        }
    }

    /**
     * Draws four 1-pixel strips along the inside of the given rectangle: top, bottom, left and
     * right.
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
