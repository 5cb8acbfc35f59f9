// Stand-in for Minecraft 26.1's Items: the vanilla items the project and the console use, written for Market Board's stubs/: only what the project calls.
package net.minecraft.world.item;

import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.core.registries.Registries;
import net.minecraft.resources.Identifier;
import net.minecraft.resources.ResourceKey;

public final class Items {
    private Items() {}

    public static final Item AIR = register("air", 64);
    public static final Item DIAMOND = register("diamond", 64);
    public static final Item ENCHANTED_BOOK = register("enchanted_book", 1);

    static {
        // known to the project and the console only by id: the other currencies, and goods to trade
        for (String name : new String[]{"emerald", "gold_ingot", "iron_ingot", "apple", "bread", "cobblestone"}) register(name, 64);
    }

    private static Item register(String name, int maxStack) {
        Identifier id = Identifier.withDefaultNamespace(name);
        return BuiltInRegistries.ITEM.register(id, new Item(new Item.Properties()
                .setId(ResourceKey.create(Registries.ITEM, id)).stacksTo(maxStack)));
    }
}
