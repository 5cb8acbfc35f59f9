// Stand-in for Minecraft 26.1's BlockState: a block with its property values; a property the block lacks fails, as in the game, written for Market Board's stubs/: only what the project calls.
package net.minecraft.world.level.block.state;

import java.util.LinkedHashMap;
import java.util.Map;
import java.util.stream.Collectors;

import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.state.properties.Property;

/**
 * Pairs a block with its property values, and checks each get and set against the properties that
 * block declared.
 */
public final class BlockState {
    private final Block owner;
    private final Map<Property<?>, Comparable<?>> values;

    BlockState(Block owner, Map<Property<?>, Comparable<?>> values) {
        this.owner = owner;
        this.values = values;
    }

    public Block getBlock() { return owner; }
    public boolean is(Block block) { return owner == block; }
    public boolean isAir() { return owner == Blocks.AIR; }

    public <T extends Comparable<T>> T getValue(Property<T> property) {
        Comparable<?> v = values.get(property);
        if (v == null) throw new IllegalArgumentException("Cannot get property " + property + " as it does not exist in " + owner);
        @SuppressWarnings("unchecked") T t = (T) v;
        return t;
    }

    public <T extends Comparable<T>, V extends T> BlockState setValue(Property<T> property, V value) {
        if (!values.containsKey(property)) {
            throw new IllegalArgumentException("Cannot set property " + property + " as it does not exist in " + owner);
        }
        if (!property.getPossibleValues().contains(value)) {
            throw new IllegalArgumentException("Cannot set property " + property + " to " + value + " on " + owner + ", it is not an allowed value");
        }
        // Each call builds a new object, so equal states need not be the same instance. The game
        // keeps one instance per value combination and returns it, so == works there but only
        // equals works here.
        Map<Property<?>, Comparable<?>> next = new LinkedHashMap<>(values);
        next.put(property, value);
        return new BlockState(owner, next);
    }

    /** Stand-in for loading a saved state: a property and value by their names. */
    public BlockState withValueNamed(String name, String value) {
        for (Property<?> p : values.keySet()) {
            if (p.getName().equals(name)) return setValue(p, value);
        }
        throw new IllegalArgumentException("No property " + name + " in " + owner);
    }

    private <T extends Comparable<T>> BlockState setValue(Property<T> property, String value) {
        for (T v : property.getPossibleValues()) {
            if (v.toString().equalsIgnoreCase(value)) return setValue(property, v);
        }
        throw new IllegalArgumentException("Bad value " + value + " for " + property);
    }

    /** Stand-in for saving: property names and values. */
    public Map<String, String> valueNames() {
        Map<String, String> out = new LinkedHashMap<>();
        values.forEach((k, v) -> out.put(k.getName(), v.toString().toLowerCase()));
        return out;
    }

    @Override
    public boolean equals(Object o) {
        return o instanceof BlockState s && s.owner == owner && s.values.equals(values);
    }

    @Override
    public int hashCode() { return owner.hashCode() * 31 + values.hashCode(); }

    @Override
    public String toString() {
        String props = values.entrySet().stream()
                .map(e -> e.getKey() + "=" + e.getValue().toString().toLowerCase()).collect(Collectors.joining(","));
        return owner + (props.isEmpty() ? "" : "[" + props + "]");
    }
}
