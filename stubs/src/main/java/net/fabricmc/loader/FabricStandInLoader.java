// Stand-in for Fabric Loader, written from hac_remaster's calls; not the real thing.
package net.fabricmc.loader;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.Reader;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import net.fabricmc.api.ClientModInitializer;
import net.fabricmc.api.ModInitializer;

public final class FabricStandInLoader {
    private static boolean launched;

    /** Once per JVM: creates every mod's `main` entrypoints and calls them, then the `client` ones. */
    public static synchronized void launch() {
        if (launched) {
            return;
        }
        launched = true;
        ClassLoader loader = Thread.currentThread().getContextClassLoader();
        loader = loader != null ? loader : FabricStandInLoader.class.getClassLoader();
        List<JsonObject> mods = readModJsons(loader);
        // Mixins are not applied here; the stub only insists that the agent flag is set whenever
        // any mod lists a config.
        if (!mixinConfigs(mods).isEmpty() && !Boolean.getBoolean("mixin.standin.active")) {
            throw new IllegalStateException("Mixin configs " + mixinConfigs(mods)
                    + " are listed but the mixin stand-in agent is not running; start the JVM with -javaagent:<hac-stubs.jar>");
        }
        for (Object entry : entrypoints(mods, "main", loader)) {
            ((ModInitializer) entry).onInitialize();
        }
        for (Object entry : entrypoints(mods, "client", loader)) {
            ((ClientModInitializer) entry).onInitializeClient();
        }
    }

    /** The mixin config names listed by the fabric.mod.json files on the class path. */
    public static List<String> mixinConfigs(ClassLoader loader) {
        return mixinConfigs(readModJsons(loader));
    }

    private static List<JsonObject> readModJsons(ClassLoader loader) {
        List<JsonObject> mods = new ArrayList<>();
        try {
            // Every fabric.mod.json on the class path is read, with none of the schema, dependency
            // or environment checks Fabric Loader makes.
            for (URL url : Collections.list(loader.getResources("fabric.mod.json"))) {
                try (Reader reader = new InputStreamReader(url.openStream(), StandardCharsets.UTF_8)) {
                    mods.add(JsonParser.parseReader(reader).getAsJsonObject());
                }
            }
        } catch (IOException e) {
            throw new IllegalStateException("Cannot read fabric.mod.json", e);
        }
        return mods;
    }

    private static List<String> mixinConfigs(List<JsonObject> mods) {
        List<String> configs = new ArrayList<>();
        for (JsonObject mod : mods) {
            for (JsonElement e : mod.has("mixins") ? mod.getAsJsonArray("mixins") : new com.google.gson.JsonArray()) {
                configs.add(e.isJsonObject() ? e.getAsJsonObject().get("config").getAsString() : e.getAsString());
            }
        }
        return configs;
    }

    private static List<Object> entrypoints(List<JsonObject> mods, String kind, ClassLoader loader) {
        List<Object> result = new ArrayList<>();
        for (JsonObject mod : mods) {
            JsonObject entrypoints = mod.getAsJsonObject("entrypoints");
            for (JsonElement e : entrypoints != null && entrypoints.has(kind) ? entrypoints.getAsJsonArray(kind) : new com.google.gson.JsonArray()) {
                // Only plain class names work: Fabric's field or method references and the adapter
                // key are not understood here.
                String name = e.isJsonObject() ? e.getAsJsonObject().get("value").getAsString() : e.getAsString();
                try {
                    result.add(Class.forName(name, true, loader).getDeclaredConstructor().newInstance());
                } catch (ReflectiveOperationException ex) {
                    throw new IllegalStateException("Cannot create " + kind + " entrypoint " + name + " of " + mod.get("id"), ex);
                }
            }
        }
        return result;
    }
}
