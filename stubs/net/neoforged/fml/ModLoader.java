// Stand-in for NeoForge's mod loader: builds the mod bus, calls the @Mod constructor, then fires the mod bus events in the game's order, written for Market Board's stubs/: only what the project calls.
package net.neoforged.fml;

import net.minecraft.core.registries.Registries;
import net.minecraft.server.Bootstrap;
import net.neoforged.bus.EventBus;
import net.neoforged.bus.api.IEventBus;
import net.neoforged.fml.common.Mod;
import net.neoforged.fml.loading.FMLEnvironment;
import net.neoforged.neoforge.client.event.EntityRenderersEvent;
import net.neoforged.neoforge.network.event.RegisterPayloadHandlersEvent;
import net.neoforged.neoforge.registries.RegisterEvent;

public final class ModLoader {
    private static ModContainer loaded;

    private ModLoader() {}

    /** Loads the mod once per game; later calls give the same container. */
    public static synchronized ModContainer load(Class<?> modClass) {
        if (loaded != null) return loaded;
        Bootstrap.bootStrap();
        IEventBus modBus = new EventBus();
        ModContainer container = new ModContainer(modClass.getAnnotation(Mod.class).value(), modBus);
        try {
            modClass.getConstructor(IEventBus.class, ModContainer.class).newInstance(modBus, container);
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException("Could not construct " + modClass, e);
        }
        modBus.post(new RegisterEvent(Registries.BLOCK));
        modBus.post(new RegisterEvent(Registries.ITEM));
        modBus.post(new RegisterEvent(Registries.SOUND_EVENT));
        modBus.post(new RegisterEvent(Registries.BLOCK_ENTITY_TYPE));
        modBus.post(new RegisterPayloadHandlersEvent());
        if (FMLEnvironment.getDist().isClient()) modBus.post(new EntityRenderersEvent.RegisterRenderers());
        loaded = container;
        return container;
    }
}
