// Stand-in for Minecraft 26.1's MappedRegistry (with DefaultedRegistry's default value), written for Market Board's stubs/: only what the project calls.
package net.minecraft.core;

import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Set;

import net.minecraft.resources.Identifier;

public class MappedRegistry<T> implements Registry<T> {
    private final Map<Identifier, T> byId = new LinkedHashMap<>();
    private final Map<T, Identifier> byValue = new HashMap<>();
    private final Identifier defaultKey;

    public MappedRegistry(Identifier defaultKey) {
        this.defaultKey = defaultKey;
    }

    /**
     * Registration is never frozen here; Minecraft throws once the registry is frozen.
     */
    public <V extends T> V register(Identifier id, V value) {
        if (byId.containsKey(id)) throw new IllegalStateException("Duplicate registration " + id);
        byId.put(id, value);
        byValue.put(value, id);
        return value;
    }

    @Override public Set<Identifier> keySet() { return byId.keySet(); }
    @Override public boolean containsKey(Identifier id) { return byId.containsKey(id); }
    @Override public Identifier getKey(T value) { return byValue.get(value); }

    /** Unknown ids give the default value (air), as a defaulted registry does. */
    @Override
    public T getValue(Identifier id) {
        T value = id == null ? null : byId.get(id);
        return value != null || defaultKey == null ? value : byId.get(defaultKey);
    }
}
