// Stand-in for NeoForge's bus Event, written for Market Board's stubs/: only what the project calls.
package net.neoforged.bus.api;

public abstract class Event {
    boolean canceled;
}
