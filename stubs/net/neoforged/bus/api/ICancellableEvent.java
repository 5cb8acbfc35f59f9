// Stand-in for NeoForge's bus ICancellableEvent, written for Market Board's stubs/: only what the project calls.
package net.neoforged.bus.api;

public interface ICancellableEvent {
    default void setCanceled(boolean canceled) { ((Event) this).canceled = canceled; }

    default boolean isCanceled() { return ((Event) this).canceled; }
}
