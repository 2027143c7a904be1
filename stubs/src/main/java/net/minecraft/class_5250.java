// Stand-in for Minecraft's MutableText, written from hac_remaster's calls; not the real thing.
package net.minecraft;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.io.InputStream;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.util.Arrays;
import java.util.HashMap;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class class_5250 implements class_2561 {
    private static final Pattern ARG = Pattern.compile("%(?:(\\d+)\\$)?([A-Za-z%]|$)");
    private static Map<String, String> language;
    private final String key;
    private final Object[] args;

    class_5250(String key, Object[] args) { this.key = key; this.args = args.clone(); }

    @Override public String getString() {
        String format = language().get(key);
        if (format == null) return key;
        StringBuilder out = new StringBuilder();
        Matcher m = ARG.matcher(format);
        int last = 0, next = 0;
        while (m.find()) {
            out.append(format, last, m.start());
            last = m.end();
            if (m.group(2).equals("%")) { out.append('%'); continue; }
            if (!m.group(2).equals("s")) return key;
            int index = m.group(1) != null ? Integer.parseInt(m.group(1)) - 1 : next++;
            if (index < 0 || index >= args.length) return key;
            out.append(args[index] instanceof class_2561 t ? t.getString() : String.valueOf(args[index]));
        }
        return out.append(format.substring(last)).toString();
    }

    private static synchronized Map<String, String> language() {
        if (language == null) {
            language = new HashMap<>();
            // Only this mod's en_us file is read, once, while Minecraft looks keys up in the
            // selected language across all loaded resource packs.
            try (InputStream in = class_5250.class.getResourceAsStream("/assets/hac_remaster/lang/en_us.json")) {
                if (in != null) {
                    Map<String, String> read = new Gson().fromJson(new InputStreamReader(in, StandardCharsets.UTF_8), new TypeToken<Map<String, String>>() { }.getType());
                    if (read != null) language.putAll(read);
                }
            } catch (Exception e) {
                throw new IllegalStateException("Cannot read the en_us language file", e);
            }
        }
        return language;
    }

    @Override public String toString() { return "translation{key='" + key + "', args=" + Arrays.toString(args) + "}"; }
}
