package com.example.marketboard;

import com.example.marketboard.example.Console;

import java.nio.file.Path;
import java.util.List;
import java.util.stream.Collectors;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.GuiGraphicsExtractor;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.resources.Identifier;
import net.minecraft.world.entity.player.Inventory;
import net.minecraft.world.item.Item;

import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.io.TempDir;

/** A fresh world with the example console as host; boards: regular at 0 64 0 north, Plus at 10 64 0 east. */
abstract class BoardTestBase {
    /**
     * A new temporary world for each test, so board state never carries over from another test.
     */
    @TempDir
    Path world;
    Console c;
    final Minecraft mc = Minecraft.getInstance();

    @BeforeEach
    void startWorld() {
        c = new Console(world);
        // Logged in as an operator so the /marketboard commands pass. Each board item is given
        // once and placed at once.
        run("login admin op", "give marketboard:market_board", "give marketboard:market_board_plus",
                "place marketboard:market_board 0 64 0 north", "place marketboard:market_board_plus 10 64 0 east");
    }

    void run(String... lines) {
        for (String l : lines) c.run(l);
    }

    int count(String itemId) {
        Item item = BuiltInRegistries.ITEM.getValue(Identifier.parse(itemId));
        Inventory inv = c.player().getInventory();
        int n = 0;
        // Counts every slot of the inventory, not only the 36 main slots that MarketBoardUtil
        // uses.
        for (int i = 0; i < inv.getContainerSize(); i++) if (inv.getItem(i).is(item)) n += inv.getItem(i).getCount();
        return n;
    }

    /** The texts the open screen draws, one a line. */
    String screen() {
        GuiGraphicsExtractor g = new GuiGraphicsExtractor();
        // The mouse is at -1,-1, so no row is hovered and no tooltip text is added.
        mc.gui.screen().extractRenderState(g, -1, -1, 0f);
        return g.drawn().stream().map(GuiGraphicsExtractor.Drawn::what).collect(Collectors.joining("\n"));
    }

    String lastChat() {
        List<String> chat = mc.gui.getChat().messages();
        // Expects at least one chat message. An empty chat makes get(-1) throw.
        return chat.get(chat.size() - 1);
    }

    /** Logged in as {@code login} ("bob", "admin op"): sells {@code count} of hotbar slot 0 on the regular board for {@code price}. */
    void sell(String login, String count, String price) {
        // Sneak-use opens the Manage screen. mouse 100 130 picks the stack, and the fields then
        // get the count and the price.
        run("login " + login, "use 1 65 0 sneak", "click Sell", "mouse 100 130", "click Continue",
                "type 1 " + count, "type 2 " + price, "click Confirm");
    }
}
