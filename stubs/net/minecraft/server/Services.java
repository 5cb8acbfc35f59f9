// Stand-in for Minecraft 26.1's Services: only the name cache, written for Market Board's stubs/: only what the project calls.
package net.minecraft.server;

import net.minecraft.server.players.UserNameToIdResolver;

public record Services(UserNameToIdResolver nameToIdCache) {}
