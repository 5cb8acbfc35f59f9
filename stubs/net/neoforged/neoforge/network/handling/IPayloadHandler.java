// Stand-in for NeoForge's IPayloadHandler, written for Market Board's stubs/: only what the project calls.
package net.neoforged.neoforge.network.handling;

@FunctionalInterface
public interface IPayloadHandler<T> {
    void handle(T payload, IPayloadContext context);
}
