/*
 * Queues a hover tooltip for an item stack at the mouse position, returning without effect when
 * there is no graphics context, no item, or no client font.
 */
package com.example.marketboard.client.screen;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.GuiGraphicsExtractor;
import net.minecraft.client.gui.screens.Screen;
import net.minecraft.world.item.ItemStack;

final class TooltipRenderUtil {
    private TooltipRenderUtil() {
    }

    static void renderItemTooltip(Screen screen, GuiGraphicsExtractor graphics, ItemStack stack, int mouseX,
            int mouseY) {
        // An empty stack has no tooltip content, so it is treated like a missing one.
        if (graphics == null || stack == null || stack.isEmpty()) {
            return;
        }

        Minecraft minecraft = Minecraft.getInstance();
        // The font is required to lay out the tooltip text.
        if (minecraft == null || minecraft.font == null) {
            return;
        }

        graphics.setTooltipForNextFrame(minecraft.font, stack, mouseX, mouseY);
    }
}
