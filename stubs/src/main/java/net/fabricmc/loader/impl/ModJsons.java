// Stand-in for Fabric Loader's mod discovery: reads every fabric.mod.json on the classpath.
package net.fabricmc.loader.impl;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.InputStreamReader;
import java.io.Reader;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;

public final class ModJsons {
    private ModJsons() {}

    /** Every fabric.mod.json the system class loader can see, parsed. */
    public static List<JsonObject> all() {
        List<JsonObject> mods = new ArrayList<>();
        try {
            for (URL url : Collections.list(ClassLoader.getSystemClassLoader().getResources("fabric.mod.json"))) {
                try (Reader in = new InputStreamReader(url.openStream(), StandardCharsets.UTF_8)) {
                    mods.add(JsonParser.parseReader(in).getAsJsonObject());
                }
            }
        } catch (Exception e) {
            throw new IllegalStateException("Cannot read fabric.mod.json", e);
        }
        return mods;
    }

    /** The strings listed under {@code key} (an array member of each mod, or of its {@code parent} object),
     *  without duplicates. An object entry gives its {@code field} member ("value", "config"). */
    public static Set<String> strings(String parent, String key, String field) {
        Set<String> out = new LinkedHashSet<>();
        for (JsonObject mod : all()) {
            JsonObject owner = parent == null ? mod : mod.getAsJsonObject(parent);
            if (owner == null || !owner.has(key)) continue;
            for (JsonElement e : owner.getAsJsonArray(key)) {
                out.add(e.isJsonObject() ? e.getAsJsonObject().get(field).getAsString() : e.getAsString());
            }
        }
        return out;
    }
}
