// Stand-in for Minecraft 26.1's Registry, written for Market Board's stubs/: only what the project calls.
package net.minecraft.core;

import java.util.Set;

import net.minecraft.resources.Identifier;

public interface Registry<T> {
    Set<Identifier> keySet();

    boolean containsKey(Identifier id);

    T getValue(Identifier id);

    Identifier getKey(T value);
}
