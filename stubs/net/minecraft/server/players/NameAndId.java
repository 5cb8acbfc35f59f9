// Stand-in for Minecraft 26.1's NameAndId, written for Market Board's stubs/: only what the project calls.
package net.minecraft.server.players;

import java.util.UUID;

public record NameAndId(UUID id, String name) {}
