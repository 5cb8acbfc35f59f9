// Stand-in for Minecraft 26.1's DimensionDataStorage: each SavedData is encoded with its codec to a file when the server stops, and decoded by the next server, written for Market Board's stubs/: only what the project calls.
package net.minecraft.world.level.storage;

import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.UncheckedIOException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.HashMap;
import java.util.Map;
import java.util.Optional;

import net.minecraft.world.level.saveddata.SavedData;
import net.minecraft.world.level.saveddata.SavedDataType;

public class DimensionDataStorage {
    private final Path dataDir;
    private final Map<SavedDataType<?>, SavedData> cache = new HashMap<>();

    public DimensionDataStorage(Path dataDir) {
        this.dataDir = dataDir;
    }

    @SuppressWarnings("unchecked")
    public <T extends SavedData> T computeIfAbsent(SavedDataType<T> type) {
        return (T) cache.computeIfAbsent(type, t -> readTree(file(type)).map(type.codec()::read).orElseGet(type.constructor()));
    }

    @SuppressWarnings("unchecked")
    public void saveAndJoin() {
        cache.forEach((type, data) -> {
            if (data.isDirty()) {
                writeTree(file(type), ((SavedDataType<SavedData>) type).codec().write(data));
                data.setDirty(false);
            }
        });
    }

    private Path file(SavedDataType<?> type) {
        return dataDir.resolve(type.id() + ".dat");
    }

    /** Stand-in: a codec tree of plain Java values, serialized. */
    public static Optional<Object> readTree(Path file) {
        if (!Files.exists(file)) return Optional.empty();
        try (ObjectInputStream in = new ObjectInputStream(Files.newInputStream(file))) {
            return Optional.of(in.readObject());
        } catch (IOException | ClassNotFoundException e) {
            throw new IllegalStateException("Could not read " + file, e);
        }
    }

    public static void writeTree(Path file, Object tree) {
        try {
            Files.createDirectories(file.getParent());
            try (ObjectOutputStream out = new ObjectOutputStream(Files.newOutputStream(file))) {
                out.writeObject(tree);
            }
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }
}
