/*
 * Registers the /marketboard command tree on a Brigadier dispatcher. Its subcommands toggle
 * self-buying, cap listings per player, choose the currency item and toggle the block sound. Each
 * executor first requires permission level 2 through CommandPerms and otherwise sends a failure
 * and returns 0. Settings are written to the MarketBoardState returned by getAnyOverworld for the
 * source's server; after a currency or sound change the new config is pushed to all clients
 * through Networking. Successful runs return 1 and pass true to sendSuccess, so the feedback is
 * also broadcast to operators.
 */
package com.example.marketboard.command;

import com.example.marketboard.hv.MarketBoardState;
import com.example.marketboard.net.Networking;
import com.mojang.brigadier.CommandDispatcher;
import com.mojang.brigadier.arguments.BoolArgumentType;
import com.mojang.brigadier.arguments.IntegerArgumentType;
import com.mojang.brigadier.arguments.StringArgumentType;
import com.mojang.brigadier.builder.LiteralArgumentBuilder;
import com.mojang.brigadier.context.CommandContext;
import com.mojang.brigadier.suggestion.Suggestions;
import com.mojang.brigadier.suggestion.SuggestionsBuilder;

import java.util.concurrent.CompletableFuture;

import net.minecraft.commands.CommandSourceStack;
import net.minecraft.commands.Commands;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.Identifier;
import net.minecraft.world.item.Items;

public final class MarketBoardCommands {
    private MarketBoardCommands() {}

    private static boolean isAdmin(CommandSourceStack src) {
        // Level 2 matches the "OP2+" wording in deny, so the two must change together.
        return CommandPerms.hasLevel(src, 2);
    }

    /**
     * Returns 0, Brigadier's result for a command that did nothing; a null source just gets no
     * message.
     */
    private static int deny(CommandSourceStack src) {
        if (src != null) {
            src.sendFailure(Component.literal("Permission required (OP2+)."));
        }
        return 0;
    }

    /**
     * Every registry id matching the typed text is suggested, with no limit. If iteration fails,
     * whatever was added so far is still returned.
     */
    private static CompletableFuture<Suggestions> suggestItemIds(CommandContext<CommandSourceStack> ctx, SuggestionsBuilder builder) {
        try {
            // Only the typed side is lowercased, then compared against both the full id and the
            // bare path: typing "ston" offers minecraft:stone through its path.
            String typed = builder.getRemainingLowerCase();
            for (Identifier id : BuiltInRegistries.ITEM.keySet()) {
                if (id.toString().startsWith(typed) || id.getPath().startsWith(typed)) builder.suggest(id.toString());
            }
        } catch (Throwable ignored) {
        }
        return builder.buildFuture();
    }

    public static void register(CommandDispatcher<CommandSourceStack> dispatcher) {
        // All subcommands hang off this single literal, which is registered once at the end.
        LiteralArgumentBuilder<CommandSourceStack> root = Commands.literal("marketboard");

        // /marketboard selfbuy <true|false>
        root.then(Commands.literal("selfbuy")
                .then(Commands.argument("value", BoolArgumentType.bool())
                        .executes(ctx -> {
                            // The permission check runs before the argument is read, so
                            // unauthorized users never change state.
                            if (!isAdmin(ctx.getSource())) return deny(ctx.getSource());
                            boolean v = BoolArgumentType.getBool(ctx, "value");

                            MarketBoardState st = MarketBoardState.getAnyOverworld(ctx.getSource().getServer());

                            // Unlike the currency and sound settings, selfbuy is not broadcast to
                            // clients here.
                            st.setSelfBuyAllowed(v);

                            ctx.getSource().sendSuccess(() -> Component.literal("[MarketBoard] selfbuy = " + v), true);
                            return 1;
                        })
                )
        );

        // limit_per_player accepts only 1 to 80; Brigadier rejects other values before the
        // executor runs.
        root.then(Commands.literal("sales")
                .then(Commands.literal("limit_per_player")
                        .then(Commands.argument("value", IntegerArgumentType.integer(1, 80))
                                .executes(ctx -> {
                                    if (!isAdmin(ctx.getSource())) return deny(ctx.getSource());
                                    int v = IntegerArgumentType.getInteger(ctx, "value");
                                    MarketBoardState st = MarketBoardState.getAnyOverworld(ctx.getSource().getServer());
                                    st.setMaxListingsPerPlayer(v);
                                    // The message reads the limit back from the state rather than
                                    // echoing v, so it shows what was actually stored.
                                    ctx.getSource().sendSuccess(
                                            () -> Component.literal("[MarketBoard] sales.limit_per_player = " + st.getMaxListingsPerPlayer()),
                                            true
                                    );
                                    return 1;
                                })
                        )
                )
        );

        // The greedy string argument takes the rest of the input, spaces included, as the item
        // text.
        root.then(Commands.literal("currency")
                .then(Commands.argument("item", StringArgumentType.greedyString())
                        .suggests(MarketBoardCommands::suggestItemIds)
                        .executes(ctx -> {
                            if (!isAdmin(ctx.getSource())) return deny(ctx.getSource());
                            String raw = StringArgumentType.getString(ctx, "item");

                            // tryParse returns null for malformed text; a bare "stone" parses with
                            // the default minecraft namespace.
                            Identifier id = Identifier.tryParse(raw);
                            // The id must be registered and must not resolve to air, so
                            // minecraft:air is rejected even though it exists in the registry.
                            if (id == null || !BuiltInRegistries.ITEM.containsKey(id) || BuiltInRegistries.ITEM.getValue(id) == Items.AIR) {
                                ctx.getSource().sendFailure(Component.literal("Invalid item: " + raw));
                                return 0;
                            }

                            MarketBoardState st = MarketBoardState.getAnyOverworld(ctx.getSource().getServer());
                            // If the state refuses the id, nothing is broadcast and the command
                            // returns 0.
                            if (!st.setCurrencyItemId(id.toString())) {
                                ctx.getSource().sendFailure(Component.literal("Unable to set the currency."));
                                return 0;
                            }

                            // Clients learn about the new currency only after the state has
                            // accepted it.
                            Networking.broadcastConfigToAll(ctx.getSource().getServer());

                            ctx.getSource().sendSuccess(
                                    () -> Component.literal("[MarketBoard] currency = " + st.getCurrencyItemIdString()),
                                    true
                            );
                            return 1;
                        })
                )
        );


        // /marketboard sound (true/false)
        root.then(Commands.literal("sound")
                .then(Commands.argument("value", BoolArgumentType.bool())
                        .executes(ctx -> {
                            if (!isAdmin(ctx.getSource())) return deny(ctx.getSource());
                            boolean v = BoolArgumentType.getBool(ctx, "value");

                            MarketBoardState st = MarketBoardState.getAnyOverworld(ctx.getSource().getServer());
                            st.setBlockSoundEnabled(v);

                            // The sound flag is sent through both config broadcasts, which keeps
                            // each client-side copy up to date.
                            Networking.broadcastConfigToAll(ctx.getSource().getServer());
                            Networking.broadcastPlusConfigToAll(ctx.getSource().getServer());

                            ctx.getSource().sendSuccess(() -> Component.literal("[MarketBoard] sound = " + v), true);
                            return 1;
                        })
                )
        );

        // Registering the finished tree makes every subcommand available at once.
        dispatcher.register(root);
    }
}
