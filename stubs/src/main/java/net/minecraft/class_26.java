// Stand-in for Minecraft 1.21.1's PersistentStateManager (class_26), not served by any registry.
// Each state is kept in <world>/data/<id>.dat (Java serialization of its NBT compound).
package net.minecraft;

import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.UncheckedIOException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.LinkedHashMap;
import java.util.Map;

public class class_26 {
    private final Path directory;
    private final class_7225.class_7874 registries;
    private final Map<String, class_18> loaded = new LinkedHashMap<>();

    public class_26(Path directory, class_7225.class_7874 registries) {
        this.directory = directory;
        this.registries = registries;
    }

    /** getOrCreate: read from its file when there is one, else constructed. */
    @SuppressWarnings("unchecked")
    public <T extends class_18> T method_17924(class_18.class_8645<T> type, String id) {
        return (T) loaded.computeIfAbsent(id, key -> {
            Path file = file(key);
            if (!Files.exists(file)) return type.constructor().get();
            try (ObjectInputStream in = new ObjectInputStream(Files.newInputStream(file))) {
                return type.deserializer().apply((class_2487) in.readObject(), registries);
            } catch (IOException | ClassNotFoundException e) {
                throw new IllegalStateException("Cannot read " + file, e);
            }
        });
    }

    /** save: writes every dirty state to its file. */
    public void method_125() {
        try {
            Files.createDirectories(directory);
            for (Map.Entry<String, class_18> e : loaded.entrySet()) {
                if (!e.getValue().method_79()) continue;
                try (ObjectOutputStream out = new ObjectOutputStream(Files.newOutputStream(file(e.getKey())))) {
                    out.writeObject(e.getValue().method_75(new class_2487(), registries));
                }
                e.getValue().method_78(false);
            }
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }

    private Path file(String id) { return directory.resolve(id + ".dat"); }
}
