// Stand-in for Minecraft 26.1's Inventory: the 36 main slots, hotbar 0..8, written for Market Board's stubs/: only what the project calls.
package net.minecraft.world.entity.player;

import net.minecraft.world.item.ItemStack;

public class Inventory {
    public static final int INVENTORY_SIZE = 36;

    private final ItemStack[] items = new ItemStack[INVENTORY_SIZE];
    private int selected;

    public Inventory() {
        java.util.Arrays.fill(items, ItemStack.EMPTY);
    }

    public int getContainerSize() { return items.length; }

    public ItemStack getItem(int slot) {
        return slot >= 0 && slot < items.length ? items[slot] : ItemStack.EMPTY;
    }

    public void setItem(int slot, ItemStack stack) { items[slot] = stack; }

    /** Merges into stacks of the same item, then fills empty slots; false when some is left. */
    public boolean add(ItemStack stack) {
        for (int i = 0; i < items.length && !stack.isEmpty(); i++) {
            ItemStack s = items[i];
            int move = Math.min(stack.getCount(), s.getMaxStackSize() - s.getCount());
            // Merges by item alone here; Minecraft also requires equal components.
            if (!s.isEmpty() && s.is(stack.getItem()) && move > 0) {
                s.grow(move);
                stack.shrink(move);
            }
        }
        for (int i = 0; i < items.length && !stack.isEmpty(); i++) {
            if (items[i].isEmpty()) {
                int move = Math.min(stack.getCount(), stack.getMaxStackSize());
                items[i] = stack.copyWithCount(move);
                stack.shrink(move);
            }
        }
        return stack.isEmpty();
    }

    public void setSelectedSlot(int slot) { this.selected = slot; }
    public ItemStack getSelectedItem() { return getItem(selected); }
}
