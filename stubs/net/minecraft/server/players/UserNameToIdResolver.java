// Stand-in for Minecraft 26.1's UserNameToIdResolver (the server's name cache), written for Market Board's stubs/: only what the project calls.
package net.minecraft.server.players;

import java.util.Optional;
import java.util.UUID;

public interface UserNameToIdResolver {
    void add(NameAndId nameAndId);

    Optional<NameAndId> get(UUID id);
}
