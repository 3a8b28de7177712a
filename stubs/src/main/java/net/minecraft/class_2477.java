// Stand-in for Minecraft 1.21.1's Language (class_2477), not served by any registry.
// Reads every assets/*/lang/en_us.json found on the class path, in folders and in jars.
package net.minecraft;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import java.io.File;
import java.io.InputStreamReader;
import java.io.Reader;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.HashMap;
import java.util.Map;
import java.util.jar.JarFile;
import java.util.regex.Pattern;
import java.util.stream.Stream;

/**
 * Unlike Minecraft's Language, which is filled from the resource packs of the chosen language,
 * this stub reads only en_us files from the class path, once, on the first lookup. A key in a
 * later file overwrites an earlier one, and a file that cannot be read is only printed.
 */
public final class class_2477 {
    private static final Pattern LANG = Pattern.compile("assets/[^/]+/lang/en_us\\.json");
    private static Map<String, String> translations;

    private class_2477() {}

    /** The translation of key, or the key itself when no lang file has it. */
    public static synchronized String translate(String key) {
        if (translations == null) translations = load();
        return translations.getOrDefault(key, key);
    }

    private static Map<String, String> load() {
        Map<String, String> all = new HashMap<>();
        for (String entry : System.getProperty("java.class.path").split(File.pathSeparator)) {
            File file = new File(entry);
            try {
                if (file.isDirectory()) {
                    Path root = file.toPath();
                    try (Stream<Path> paths = Files.walk(root)) {
                        for (Path p : (Iterable<Path>) paths::iterator) {
                            if (LANG.matcher(root.relativize(p).toString().replace(File.separatorChar, '/')).matches()) {
                                try (Reader r = Files.newBufferedReader(p)) { read(r, all); }
                            }
                        }
                    }
                } else if (file.isFile() && entry.endsWith(".jar")) {
                    try (JarFile jar = new JarFile(file)) {
                        for (var e : (Iterable<java.util.jar.JarEntry>) jar.stream()::iterator) {
                            if (LANG.matcher(e.getName()).matches()) {
                                try (Reader r = new InputStreamReader(jar.getInputStream(e), StandardCharsets.UTF_8)) { read(r, all); }
                            }
                        }
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return all;
    }

    private static void read(Reader reader, Map<String, String> into) {
        Map<String, String> map = new Gson().fromJson(reader, new TypeToken<Map<String, String>>() {}.getType());
        if (map != null) into.putAll(map);
    }
}
