// Stand-in for Fabric Loader's FabricLoader (not served by any registry).
package net.fabricmc.loader.api;

import net.fabricmc.loader.impl.ModJsons;

import java.io.IOException;
import java.io.UncheckedIOException;
import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.List;

public final class FabricLoader {
    private static final FabricLoader INSTANCE = new FabricLoader();

    private FabricLoader() {}

    public static FabricLoader getInstance() {
        return INSTANCE;
    }

    /** System property {@code fabric.configDir}, default {@code ./config}; created if absent. */
    public Path getConfigDir() {
        Path dir = Path.of(System.getProperty("fabric.configDir", "config")).toAbsolutePath();
        try {
            return Files.createDirectories(dir);
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }

    /** Instances of the classes every fabric.mod.json names under "entrypoints" / {@code key}:
     *  a Kotlin object's INSTANCE, otherwise a new instance. */
    public <T> List<T> getEntrypoints(String key, Class<T> type) {
        List<T> out = new ArrayList<>();
        for (String name : ModJsons.strings("entrypoints", key, "value")) {
            try {
                Class<?> c = Class.forName(name, true, ClassLoader.getSystemClassLoader());
                Object o;
                try {
                    Field f = c.getField("INSTANCE");
                    o = Modifier.isStatic(f.getModifiers()) && f.getType() == c ? f.get(null) : null;
                } catch (NoSuchFieldException e) {
                    o = null;
                }
                out.add(type.cast(o != null ? o : c.getDeclaredConstructor().newInstance()));
            } catch (ReflectiveOperationException e) {
                throw new IllegalStateException("Cannot create entrypoint " + name + " for " + key, e);
            }
        }
        return out;
    }
}
