// Stand-in for NeoForge's DeferredHolder, written for Market Board's stubs/: only what the project calls.
package net.neoforged.neoforge.registries;

import java.util.function.Supplier;

import net.minecraft.core.MappedRegistry;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.resources.Identifier;
import net.minecraft.resources.ResourceKey;

/**
 * Looks its value up in the registry on every get, rather than binding it once as NeoForge does.
 */
public class DeferredHolder<R, T extends R> implements Supplier<T> {
    private final ResourceKey<R> key;

    protected DeferredHolder(ResourceKey<R> key) {
        this.key = key;
    }

    public Identifier getId() { return key.identifier(); }

    @Override
    @SuppressWarnings("unchecked")
    public T get() {
        MappedRegistry<R> registry = BuiltInRegistries.byKey(key.registry());
        if (!registry.containsKey(getId())) throw new NullPointerException("Trying to access unbound value: " + getId());
        return (T) registry.getValue(getId());
    }
}
