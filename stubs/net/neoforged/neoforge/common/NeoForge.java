// Stand-in for NeoForge's NeoForge, written for Market Board's stubs/: only what the project calls.
package net.neoforged.neoforge.common;

import net.neoforged.bus.EventBus;
import net.neoforged.bus.api.IEventBus;

public final class NeoForge {
    private NeoForge() {}

    public static final IEventBus EVENT_BUS = new EventBus();
}
