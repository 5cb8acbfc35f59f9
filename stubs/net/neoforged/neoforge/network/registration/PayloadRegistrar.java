// Stand-in for NeoForge's PayloadRegistrar; it also keeps the registered payloads, written for Market Board's stubs/: only what the project calls.
package net.neoforged.neoforge.network.registration;

import java.util.HashMap;
import java.util.Map;

import net.minecraft.network.RegistryFriendlyByteBuf;
import net.minecraft.network.codec.StreamCodec;
import net.minecraft.network.protocol.common.custom.CustomPacketPayload;
import net.minecraft.resources.Identifier;
import net.neoforged.neoforge.network.handling.IPayloadHandler;

public class PayloadRegistrar {
    public record Registration<T>(StreamCodec<? super RegistryFriendlyByteBuf, T> codec, IPayloadHandler<T> handler) {}

    private static final Map<Identifier, Registration<?>> TO_SERVER = new HashMap<>();
    private static final Map<Identifier, Registration<?>> TO_CLIENT = new HashMap<>();

    /**
     * The version is stored but never read in this stub, while NeoForge compares it with the other
     * side's when a connection is negotiated.
     */
    private final String version;

    public PayloadRegistrar(String version) {
        this.version = version;
    }

    public PayloadRegistrar versioned(String version) {
        return new PayloadRegistrar(version);
    }

    public <T extends CustomPacketPayload> PayloadRegistrar playToServer(CustomPacketPayload.Type<T> type,
            StreamCodec<? super RegistryFriendlyByteBuf, T> codec, IPayloadHandler<T> handler) {
        register(TO_SERVER, type, codec, handler);
        return this;
    }

    public <T extends CustomPacketPayload> PayloadRegistrar playToClient(CustomPacketPayload.Type<T> type,
            StreamCodec<? super RegistryFriendlyByteBuf, T> codec, IPayloadHandler<T> handler) {
        register(TO_CLIENT, type, codec, handler);
        return this;
    }

    private static <T> void register(Map<Identifier, Registration<?>> map, CustomPacketPayload.Type<?> type,
            StreamCodec<? super RegistryFriendlyByteBuf, T> codec, IPayloadHandler<T> handler) {
        if (map.putIfAbsent(type.id(), new Registration<>(codec, handler)) != null) {
            throw new IllegalStateException("Payload " + type.id() + " registered twice");
        }
    }

    /** Stand-in: the registration of a payload type in one direction, or null. */
    @SuppressWarnings("unchecked")
    public static <T> Registration<T> find(CustomPacketPayload.Type<?> type, boolean toServer) {
        return (Registration<T>) (toServer ? TO_SERVER : TO_CLIENT).get(type.id());
    }
}
