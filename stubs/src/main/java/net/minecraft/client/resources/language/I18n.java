// Stand-in for Minecraft 1.20.1's I18n: English names from assets/<namespace>/lang/en_us.json.
package net.minecraft.client.resources.language;

import java.io.InputStream;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.Map;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

public class I18n {
    private static final Map<String, String> LANGUAGE = new HashMap<>();

    /** get */
    public static String m_118938_(String key, Object... args) {
        // Unlike Minecraft, this loads only en_us.json, lazily, from the namespace in the key's
        // second dot-separated part.
        String[] parts = key.split("\\.");
        if (parts.length > 1 && !LANGUAGE.containsKey(key)) {
            load(parts[1]);
        }
        return String.format(LANGUAGE.getOrDefault(key, key), args);
    }

    private static void load(String namespace) {
        try (InputStream in = I18n.class.getResourceAsStream("/assets/" + namespace + "/lang/en_us.json")) {
            if (in != null) {
                LANGUAGE.putAll(new Gson().<Map<String, String>>fromJson(new InputStreamReader(in, StandardCharsets.UTF_8), new TypeToken<Map<String, String>>() {}.getType()));
            }
        } catch (java.io.IOException e) {
            throw new java.io.UncheckedIOException(e);
        }
    }
}
