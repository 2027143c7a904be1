// Stand-in for Minecraft's KeyBinding, written from hac_remaster's calls; not the real thing.
package net.minecraft;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public class class_304 {
    private static final List<class_304> ALL = new CopyOnWriteArrayList<>();

    private final String translationKey;
    private final class_3675.class_307 type;
    private final int code;
    private final class_11900 category;
    private boolean pressed;
    private int timesPressed;

    public class_304(String translationKey, class_3675.class_307 type, int code, class_11900 category) {
        this.translationKey = translationKey;
        this.type = type;
        this.code = code;
        this.category = category;
        ALL.add(this);
    }

    public boolean method_1434() {
        return pressed;
    }

    public boolean method_1436() {
        if (timesPressed == 0) return false;
        timesPressed--;
        return true;
    }

    public String getTranslationKey() {
        return translationKey;
    }

    static void onKey(int code, boolean down) {
        for (class_304 binding : ALL) {
            // Only keyboard-type bindings react here, while Minecraft also presses bindings from
            // mouse buttons.
            if (binding.type != class_3675.class_307.field_1668 || binding.code != code) continue;
            binding.pressed = down;
            if (down) binding.timesPressed++;
        }
    }

    public record class_11900(class_2960 id) {
    }
}
