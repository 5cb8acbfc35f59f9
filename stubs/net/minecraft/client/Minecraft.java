// Stand-in for Minecraft 26.1's Minecraft: the one client, logged in as one player of the server, written for Market Board's stubs/: only what the project calls.
package net.minecraft.client;

import com.mojang.blaze3d.platform.Window;

import net.minecraft.client.gui.Font;
import net.minecraft.client.gui.Gui;
import net.minecraft.client.multiplayer.ClientLevel;
import net.minecraft.client.multiplayer.ClientPacketListener;
import net.minecraft.client.player.LocalPlayer;
import net.minecraft.client.sounds.SoundManager;
import net.minecraft.network.Connection;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.util.Util;
import net.neoforged.neoforge.client.event.ClientTickEvent;
import net.neoforged.neoforge.common.NeoForge;

public class Minecraft {
    private static final Minecraft INSTANCE = new Minecraft();

    public final Gui gui = new Gui(this);
    public final Font font = new Font();
    public final MouseHandler mouseHandler = new MouseHandler();
    public LocalPlayer player;
    public ClientLevel level;
    private ClientPacketListener connection;
    private final SoundManager soundManager = new SoundManager();
    private final Window window = new Window();

    public static Minecraft getInstance() { return INSTANCE; }

    public ClientPacketListener getConnection() { return connection; }
    public SoundManager getSoundManager() { return soundManager; }
    public Window getWindow() { return window; }

    /** The stand-in has one thread: the task runs at once. */
    public void execute(Runnable task) { task.run(); }

    /** Stand-in for joining a server: the previous player, if any, leaves first. */
    public void connect(MinecraftServer server, String name, int permissionLevel) {
        disconnect();
        ServerPlayer serverPlayer = server.createPlayer(name, permissionLevel);
        Connection link = new Connection(serverPlayer);
        serverPlayer.connection = link;
        level = new ClientLevel(server.overworld());
        player = new LocalPlayer(level, serverPlayer);
        connection = new ClientPacketListener(link);
        server.getPlayerList().placeNewPlayer(serverPlayer);
    }

    public void disconnect() {
        if (connection == null) return;
        gui.setScreen(null);
        Connection link = connection.getConnection();
        link.disconnect();
        link.getPlayer().level().getServer().getPlayerList().remove(link.getPlayer());
        connection = null;
        player = null;
        level = null;
    }

    /** One client tick: the open screen ticks, then NeoForge's client tick event. */
    public void tick() {
        Util.advanceTick();
        if (gui.screen() != null) gui.screen().tick();
        NeoForge.EVENT_BUS.post(new ClientTickEvent.Post());
    }
}
