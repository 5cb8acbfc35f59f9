/*
 * Offers the stack in one inventory slot for sale at a single numeric price. init creates quantity
 * and price boxes plus Confirm and Back buttons. Confirm parses both boxes, passes slot, quantity
 * and price to MarketBoardClientNetworking.sell, and switches to the manage screen, while Back
 * returns to the item picker. Each frame, rendering redraws the centered panel and the item
 * currently in the slot.
 */
package com.example.marketboard.client.screen;

import com.example.marketboard.client.net.MarketBoardClientNetworking;

import net.minecraft.client.gui.GuiGraphicsExtractor;
import net.minecraft.client.gui.components.Button;
import net.minecraft.client.gui.components.EditBox;
import net.minecraft.client.gui.screens.Screen;
import net.minecraft.network.chat.Component;
import net.minecraft.world.entity.player.Inventory;
import net.minecraft.world.item.ItemStack;

public class MarketBoardSellScreen extends Screen implements IMarketBoardScreen {
    private static final int W = 240;
    private static final int H = 130;

    /**
     * Despite the name, parseIntSafe applies this upper bound to the quantity as well as the
     * price.
     */
    private static final int MAX_PRICE = 999999;

    private final int slot;

    private EditBox qty;
    private EditBox price;

    public MarketBoardSellScreen(int slot) {
        super(Component.literal("Sell"));
        this.slot = slot;
    }

    @Override
    protected void init() {
        // Same centering as extractRenderState; the two must stay in step so widgets sit inside
        // the drawn panel.
        int left = (this.width - W) / 2;
        int top = (this.height - H) / 2;

        this.qty = new EditBox(this.font, left + 10, top + 44, 60, 18, Component.literal("Qty"));
        this.qty.setValue("1");
        this.addRenderableWidget(this.qty);

        this.price = new EditBox(this.font, left + 80, top + 44, 80, 18, Component.literal("Price"));
        this.price.setValue("1");
        this.addRenderableWidget(this.price);

        this.addRenderableWidget(Button.builder(Component.literal("Confirm"), b -> {
            // Both values go through the same clamp to 1..MAX_PRICE with default 1: quantity "100"
            // stays 100, "0" becomes 1, and empty text becomes 1. Quantity is not capped to the
            // stack size here.
            int q = parseIntSafe(this.qty.getValue(), 1);
            int p = parseIntSafe(this.price.getValue(), 1);
            MarketBoardClientNetworking.sell(this.slot, q, p);
            if (this.minecraft != null) {
                this.minecraft.execute(() -> this.minecraft.gui.setScreen(new MarketBoardManageScreen()));
            }
        }).bounds(left + 10, top + H - 48, 85, 18).build());

        this.addRenderableWidget(Button.builder(Component.literal("Back"), b -> {
            if (this.minecraft != null) {
                this.minecraft.execute(() -> this.minecraft.gui.setScreen(new MarketBoardPickItemScreen()));
            }
        }).bounds(left + 105, top + H - 48, 85, 18).build());

        this.setInitialFocus(this.qty);
    }

    public void extractBackground(GuiGraphicsExtractor context, int mouseX, int mouseY, float delta) {
    }

    @Override
    public void extractRenderState(GuiGraphicsExtractor ctx, int mouseX, int mouseY, float delta) {
        int left = (this.width - W) / 2;
        int top = (this.height - H) / 2;

        ctx.fill(left, top, left + W, top + H, 0xB0101010);
        drawBorder(ctx, left, top, W, H, 0xFF3A3A3A);

        ItemStack stack = this.getSelectedStack();
        Component line1 = stack.isEmpty()
                ? Component.literal("Item not found")
                : Component.literal("Item: ").append(stack.getHoverName());

        ctx.text(this.font, line1, left + 10, top + 10, 0xFFFFFFFF, false);
        if (!stack.isEmpty()) {
            int iconX = left + W - 26;
            int iconY = top + 6;
            ctx.item(stack, iconX, iconY);
            ctx.text(this.font, Component.literal("Max: " + stack.getCount()), left + 10, top + 26, 0xFFCFCFCF, false);
        }

        ctx.text(this.font, Component.literal("Quantity"), left + 10, top + 36, 0xFFCFCFCF, false);
        ctx.text(this.font, Component.literal("Price (max. " + MAX_PRICE + ")"), left + 80, top + 36, 0xFFCFCFCF,
                false);

        super.extractRenderState(ctx, mouseX, mouseY, delta);
    }

    /**
     * Gives ItemStack.EMPTY when there is no player or the slot is outside the inventory range, so
     * the panel reads "Item not found".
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
     * Ignores any bounds from the caller and always clamps to 1..MAX_PRICE. Parse failures,
     * including null input failing in trim, return def.
     */
    private static int parseIntSafe(String s, int def) {
        try {
            int v = Integer.parseInt(s.trim());
            if (v < 1) {
                v = 1;
            }
            if (v > MAX_PRICE) {
                v = MAX_PRICE;
            }
            return v;
        } catch (Exception e) {
            return def;
        }
    }

    /**
     * Outlines the panel with four 1-pixel strips inside its edges.
     */
    private static void drawBorder(GuiGraphicsExtractor context, int x, int y, int w, int h, int color) {
        context.fill(x, y, x + w, y + 1, color);
        context.fill(x, y + h - 1, x + w, y + h, color);
        context.fill(x, y, x + 1, y + h, color);
        context.fill(x + w - 1, y, x + w, y + h, color);
    }
}
