// Stand-in for Minecraft 26.1's MinecraftServer: the overworld, players, commands, the name cache; saving when it stops, written for Market Board's stubs/: only what the project calls.
package net.minecraft.server;

import com.mojang.serialization.Codec;

import java.nio.charset.StandardCharsets;
import java.nio.file.Path;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Optional;
import java.util.UUID;
import java.util.stream.IntStream;

import net.minecraft.commands.Commands;
import net.minecraft.core.UUIDUtil;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.server.players.NameAndId;
import net.minecraft.server.players.PlayerList;
import net.minecraft.server.players.UserNameToIdResolver;
import net.minecraft.world.entity.player.Inventory;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.storage.DimensionDataStorage;

public abstract class MinecraftServer {
    private static final Codec<Map<UUID, String>> NAMES_CODEC = Codec.unboundedMap(UUIDUtil.STRING_CODEC, Codec.STRING);
    private static final Codec<Map<UUID, List<ItemStack>>> INVENTORIES_CODEC =
            Codec.unboundedMap(UUIDUtil.STRING_CODEC, ItemStack.CODEC.listOf());

    private final Path worldDir;
    private final ServerLevel overworld;
    private final PlayerList playerList = new PlayerList();
    private final Commands commands;
    private final Map<UUID, String> names;
    private final Services services;
    private final Map<UUID, Inventory> inventories = new HashMap<>();

    protected MinecraftServer(Path worldDir) {
        this.worldDir = worldDir;
        this.overworld = new ServerLevel(this, worldDir.resolve("data"));
        this.names = DimensionDataStorage.readTree(worldDir.resolve("usercache.dat")).map(NAMES_CODEC::read)
                .map(m -> (Map<UUID, String>) new HashMap<>(m)).orElseGet(HashMap::new);
        DimensionDataStorage.readTree(worldDir.resolve("region.dat")).ifPresent(t -> overworld.loadBlocks((List<?>) t));
        DimensionDataStorage.readTree(worldDir.resolve("playerdata.dat")).map(INVENTORIES_CODEC::read).ifPresent(m -> m.forEach((id, items) -> {
            Inventory inv = new Inventory();
            for (int i = 0; i < items.size(); i++) inv.setItem(i, items.get(i));
            inventories.put(id, inv);
        }));
        this.services = new Services(new UserNameToIdResolver() {
            @Override public void add(NameAndId n) { names.put(n.id(), n.name()); }
            @Override public Optional<NameAndId> get(UUID id) { return Optional.ofNullable(names.get(id)).map(n -> new NameAndId(id, n)); }
        });
        this.commands = new Commands();
    }

    public abstract boolean isSingleplayer();

    public ServerLevel overworld() { return overworld; }
    public PlayerList getPlayerList() { return playerList; }
    public Commands getCommands() { return commands; }
    public Services services() { return services; }

    /** Stand-in for a joining player: an offline-mode id, their saved inventory, the name cache. */
    public ServerPlayer createPlayer(String name, int permissionLevel) {
        UUID id = UUID.nameUUIDFromBytes(("OfflinePlayer:" + name).getBytes(StandardCharsets.UTF_8));
        services.nameToIdCache().add(new NameAndId(id, name));
        return new ServerPlayer(overworld, id, name, inventories.computeIfAbsent(id, k -> new Inventory()), permissionLevel);
    }

    /**
     * Only advances the game time, whereas the game's server tick also runs entities, block
     * entities and scheduled ticks.
     */
    public void tickServer() { overworld.tickTime(); }

    /** Saves the blocks, the saved data, the players' inventories and the name cache. */
    public void stopServer() {
        // Blocks are saved only as states, so on load setBlock gives them new, empty block
        // entities, and inventories keep only item ids and counts, whereas the game also saves
        // block entity data and full player data.
        DimensionDataStorage.writeTree(worldDir.resolve("region.dat"), overworld.saveBlocks());
        overworld.getDataStorage().saveAndJoin();
        Map<UUID, List<ItemStack>> inv = new HashMap<>();
        inventories.forEach((id, in) -> inv.put(id, IntStream.range(0, in.getContainerSize()).mapToObj(in::getItem).toList()));
        DimensionDataStorage.writeTree(worldDir.resolve("playerdata.dat"), INVENTORIES_CODEC.write(inv));
        DimensionDataStorage.writeTree(worldDir.resolve("usercache.dat"), NAMES_CODEC.write(names));
    }
}
