/*
 * Drives the mod from standard input: main reads one line at a time and hands it to run, which
 * sends it on as a slash command, a completion query, an explicit tick count or an action word.
 * Actions reach the server through the logged-in ServerPlayer, found via the client connection,
 * and reach the client through the Minecraft singleton's open screen and mouse handler. The server
 * field is the only state that changes, and restart replaces it, so every use reads it afresh.
 * Most actions need a prior login, because player() throws until the client is connected.
 */
package com.example.marketboard.example;

import com.example.marketboard.MarketBoardMod;
import com.mojang.brigadier.CommandDispatcher;
import com.mojang.brigadier.ParseResults;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.Arrays;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.GuiGraphicsExtractor;
import net.minecraft.client.gui.components.AbstractWidget;
import net.minecraft.client.gui.components.Button;
import net.minecraft.client.gui.components.EditBox;
import net.minecraft.client.gui.screens.Screen;
import net.minecraft.client.input.MouseButtonEvent;
import net.minecraft.client.input.MouseButtonInfo;
import net.minecraft.commands.CommandSourceStack;
import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.resources.Identifier;
import net.minecraft.server.dedicated.DedicatedServer;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.entity.player.Inventory;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.phys.BlockHitResult;
import net.minecraft.world.phys.Vec3;
import net.neoforged.fml.ModLoader;

/**
 * Example console: does the host's part. Loads the mod as NeoForge would, runs a dedicated
 * server and one client, and reads one action a line. A moment (5 ticks) passes after each.
 */
public final class Console {
    /**
     * Used in run after commands, suggestions and actions, but not after a tick line, which gives
     * its own count.
     */
    private static final int TICKS_PER_ACTION = 5;

    /**
     * Kept so restart can build a new server on the same world directory.
     */
    private final Path world;
    private final Minecraft mc = Minecraft.getInstance();
    /**
     * Not final: restart replaces it with a fresh server.
     */
    private DedicatedServer server;

    public Console(Path world) {
        this.world = world;
        ModLoader.load(MarketBoardMod.class);
        server = new DedicatedServer(world);
    }

    public static void main(String[] args) throws IOException {
        // With no argument a fresh temporary directory is used as the world path.
        Console console = new Console(args.length > 0 ? Path.of(args[0]) : Files.createTempDirectory("marketboard-world"));
        BufferedReader in = new BufferedReader(new InputStreamReader(System.in));
        // Stops at end of input or at a line that is exactly quit after trimming; the server is
        // stopped once the loop ends.
        for (String line; (line = in.readLine()) != null && !line.trim().equals("quit"); ) {
            if (line.isBlank()) continue;
            System.out.println("> " + line.trim());
            // Any RuntimeException, such as a bad number or a missing login, is printed and the
            // loop goes on to the next line.
            try {
                console.run(line.trim().startsWith("suggest ") ? line.stripLeading() : line.trim()); // a trailing space counts there
            } catch (RuntimeException e) {
                System.out.println("error: " + e);
            }
        }
        console.server.stopServer();
    }

    public DedicatedServer server() { return server; }

    /** The player the client plays as, on the server. */
    public ServerPlayer player() {
        // Resolves the server-side player through the client's connection object, so it throws
        // until login has connected the client.
        if (mc.getConnection() == null) throw new IllegalStateException("log in first");
        return mc.getConnection().getConnection().getPlayer();
    }

    public void run(String line) {
        // Split on single spaces, so two spaces in a row yield an empty word and shift the later
        // arguments.
        String[] w = line.split(" ");
        if (line.startsWith("/")) {
            // Runs the whole line, slash included, from the player's own command source, so the
            // player's permissions apply.
            server.getCommands().performPrefixedCommand(player().createCommandSourceStack(), line);
        } else if (w[0].equals("suggest")) {
            // Passes everything after the word suggest, with leading spaces removed; trailing
            // spaces stay, since they move completion on to the next argument.
            suggest(line.substring("suggest".length()).stripLeading());
        } else if (w[0].equals("tick")) {
            // tick N runs N ticks and tick alone runs one; the return skips the TICKS_PER_ACTION
            // ticks below.
            tick(w.length > 1 ? Integer.parseInt(w[1]) : 1);
            return;
        } else {
            action(w);
        }
        tick(TICKS_PER_ACTION);
    }

    private void action(String[] w) {
        // Read once before the switch, so screen actions work on the screen that was open when the
        // line arrived; with none open they throw a NullPointerException, which main prints.
        Screen screen = mc.gui.screen();
        switch (w[0]) {
            // login NAME [op]: the word op gives permission level 4, and anything else gives 0.
            case "login" -> mc.connect(server, w[1], w.length > 2 && w[2].equals("op") ? 4 : 0);
            case "give" -> {
                ItemStack stack = new ItemStack(item(w[1]), w.length > 2 ? Integer.parseInt(w[2]) : 1);
                if (!player().getInventory().add(stack)) System.out.println("inventory full: " + stack + " not given");
            }
            // place ITEM X Y Z FACING: selects the first slot holding the item, turns the player
            // to FACING, and uses the item on the top face of the block below X Y Z, so the new
            // block lands at X Y Z.
            case "place" -> {
                Inventory inv = player().getInventory();
                int slot = 0;
                while (slot < inv.getContainerSize() && !inv.getItem(slot).is(item(w[1]))) slot++;
                if (slot == inv.getContainerSize()) throw new IllegalArgumentException("no " + w[1] + " in the inventory");
                inv.setSelectedSlot(slot);
                // FACING is a Direction name in any case, so north becomes NORTH; its yaw is what
                // placement reads as the player's horizontal direction.
                player().setYRot(Direction.valueOf(w[5].toUpperCase()).toYRot());
                System.out.println(use(pos(w, 2).below(), false));
            }
            // use X Y Z [sneak]: the hit is on the block's top face.
            case "use" -> System.out.println(use(pos(w, 1), w.length > 4 && w[4].equals("sneak")));
            case "break" -> System.out.println(player().gameMode.destroyBlock(pos(w, 1)) ? "broken" : "nothing broken");
            case "block" -> System.out.println(player().level().getBlockState(pos(w, 1)));
            case "goto" -> {
                BlockPos p = pos(w, 1);
                // Moves both the server and client copies of the player to the block's horizontal
                // center, so 3 64 -2 gives 3.5, 64, -1.5.
                player().setPos(p.getX() + 0.5, p.getY(), p.getZ() + 0.5);
                mc.player.setPos(p.getX() + 0.5, p.getY(), p.getZ() + 0.5);
            }
            case "inv" -> {
                Inventory inv = player().getInventory();
                for (int i = 0; i < inv.getContainerSize(); i++) {
                    if (!inv.getItem(i).isEmpty()) System.out.println("slot " + i + ": " + inv.getItem(i));
                }
            }
            case "screen" -> printScreen(screen);
            case "click" -> {
                // The label is every word after click, joined again with single spaces; the first
                // Button whose text starts with it is chosen, so Bu matches Buy.
                String label = String.join(" ", Arrays.copyOfRange(w, 1, w.length));
                AbstractWidget b = screen.children().stream()
                        .filter(c -> c instanceof Button && c.getMessage().getString().startsWith(label)).findFirst()
                        .orElseThrow(() -> new IllegalArgumentException("no button " + label));
                // Clicks with the left button one pixel inside the widget's top-left corner.
                mouse(screen, b.getX() + 1, b.getY() + 1, 0);
            }
            case "type" -> {
                // type N TEXT: N counts edit boxes from 1 in child order, so type 1 picks the
                // first; with no TEXT the box is cleared.
                EditBox box = (EditBox) screen.children().stream().filter(c -> c instanceof EditBox)
                        .skip(Integer.parseInt(w[1]) - 1L).findFirst().orElseThrow(() -> new IllegalArgumentException("no edit box " + w[1]));
                box.setValue(w.length > 2 ? String.join(" ", Arrays.copyOfRange(w, 2, w.length)) : "");
            }
            // mouse X Y [BUTTON] takes GUI-scaled coordinates; the button defaults to 0, the left
            // one.
            case "mouse" -> mouse(screen, Double.parseDouble(w[1]), Double.parseDouble(w[2]), w.length > 3 ? Integer.parseInt(w[3]) : 0);
            case "scroll" -> screen.mouseScrolled(Double.parseDouble(w[1]), Double.parseDouble(w[2]), 0, Double.parseDouble(w[3]));
            case "close" -> screen.onClose();
            case "restart" -> {
                // Name and permission level are read before disconnecting, while the player still
                // exists; with nobody logged in, the server restarts and nobody reconnects.
                String name = mc.player == null ? null : mc.player.getName().getString();
                int level = mc.player == null ? 0 : player().getPermissionLevel();
                mc.disconnect();
                server.stopServer();
                server = new DedicatedServer(world);
                System.out.println("[server] restarted on " + world);
                if (name != null) mc.connect(server, name, level);
            }
            default -> throw new IllegalArgumentException("unknown action " + w[0]);
        }
    }

    private void tick(int n) {
        for (int i = 0; i < n; i++) {
            server.tickServer();
            mc.tick();
        }
    }

    /** The client's part of command completion: the server parses what is typed and lists what may stand at its end. */
    private void suggest(String typed) {
        CommandDispatcher<CommandSourceStack> dispatcher = server.getCommands().getDispatcher();
        // The dispatcher parses commands without the slash, so a leading one is dropped; the
        // source is the player's, so suggestions follow that player's permissions.
        ParseResults<CommandSourceStack> parse = dispatcher.parse(typed.startsWith("/") ? typed.substring(1) : typed, player().createCommandSourceStack());
        // join blocks until the suggestions are ready, and each suggestion's text is printed on
        // its own line.
        dispatcher.getCompletionSuggestions(parse).join().getList().forEach(s -> System.out.println(s.getText()));
    }

    private String use(BlockPos pos, boolean sneak) {
        ServerPlayer p = player();
        // Sneaking is set only for this one use and cleared once it returns, so the next line
        // starts without it.
        p.setShiftKeyDown(sneak);
        BlockHitResult hit = new BlockHitResult(Vec3.atCenterOf(pos), Direction.UP, pos, false);
        // Uses whatever is in the main hand, which is why place selects the slot first.
        String result = p.gameMode.useItemOn(p, p.level(), p.getMainHandItem(), InteractionHand.MAIN_HAND, hit).toString();
        p.setShiftKeyDown(false);
        return result;
    }

    /** A click as in the game: the pointer moves there, the button is pressed, then released on the screen then open. */
    private void mouse(Screen screen, double x, double y, int button) {
        // Only the vertical position is set, converted from GUI-scaled units to window pixels: in
        // a window 480 high, scaled to 240, y 50 becomes 100.
        mc.mouseHandler.setYpos(y * mc.getWindow().getHeight() / mc.getWindow().getGuiScaledHeight());
        MouseButtonEvent event = new MouseButtonEvent(x, y, new MouseButtonInfo(button, 0));
        screen.mouseClicked(event, false);
        // Released on the screen that is open after the click, which can differ when the click
        // replaced the screen; nothing is released if no screen remains.
        if (mc.gui.screen() != null) mc.gui.screen().mouseReleased(event);
    }

    private static void printScreen(Screen screen) {
        if (screen == null) {
            System.out.println("no screen");
            return;
        }
        System.out.println(screen.getClass().getSimpleName() + " (" + screen.width + "x" + screen.height + ")");
        GuiGraphicsExtractor g = new GuiGraphicsExtractor();
        // Renders into a collecting graphics object with the pointer at -1,-1, then prints each
        // drawn element's position and content.
        screen.extractRenderState(g, -1, -1, 0f);
        g.drawn().forEach(d -> System.out.println("  " + d.x() + "," + d.y() + " " + d.what()));
        for (AbstractWidget c : screen.children()) {
            // Inactive widgets are marked, and edit boxes also show their current text.
            System.out.println("  widget " + c.getClass().getSimpleName() + " '" + c.getMessage().getString() + "' at "
                    + c.getX() + "," + c.getY() + (c.active ? "" : " (inactive)")
                    + (c instanceof EditBox e ? " value='" + e.getValue() + "'" : ""));
        }
    }

    private static net.minecraft.world.item.Item item(String id) {
        // tryParse gives null for a malformed id, and the registry check turns an unknown one into
        // the same exception; a bare name like stone takes the default minecraft namespace.
        Identifier key = Identifier.tryParse(id);
        if (key == null || !BuiltInRegistries.ITEM.containsKey(key)) throw new IllegalArgumentException("unknown item " + id);
        return BuiltInRegistries.ITEM.getValue(key);
    }

    private static BlockPos pos(String[] w, int from) {
        // Reads three words in a row as x, y, z, starting at from; on use 1 2 3, pos(w, 1) gives
        // (1, 2, 3).
        return new BlockPos(Integer.parseInt(w[from]), Integer.parseInt(w[from + 1]), Integer.parseInt(w[from + 2]));
    }
}
