// Stand-in for Minecraft 26.1's GuiGraphicsExtractor: records the texts and items a frame draws, written for Market Board's stubs/: only what the project calls.
package net.minecraft.client.gui;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.network.chat.Component;
import net.minecraft.world.item.ItemStack;

public class GuiGraphicsExtractor {
    /** Stand-in: one drawn text or item, at its position. */
    public record Drawn(int x, int y, String what) {}

    private final List<Drawn> drawn = new ArrayList<>();

    public List<Drawn> drawn() { return drawn; }

    public void fill(int x1, int y1, int x2, int y2, int color) {}

    public void text(Font font, Component text, int x, int y, int color, boolean shadow) {
        drawn.add(new Drawn(x, y, text.getString()));
    }

    public void item(ItemStack stack, int x, int y) {
        drawn.add(new Drawn(x, y, "[" + stack + "]"));
    }

    public void setTooltipForNextFrame(Font font, ItemStack stack, int x, int y) {
        drawn.add(new Drawn(x, y, "tooltip: " + stack.getHoverName().getString()));
    }
}
