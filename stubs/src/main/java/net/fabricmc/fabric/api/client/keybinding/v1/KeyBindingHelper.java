// Stand-in for Fabric API's KeyBindingHelper, written from hac_remaster's calls; not the real thing.
package net.fabricmc.fabric.api.client.keybinding.v1;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.class_304;

public final class KeyBindingHelper {
    private static final List<class_304> MOD_BINDINGS = new ArrayList<>();

    public static synchronized class_304 registerKeyBinding(class_304 binding) {
        for (class_304 existing : MOD_BINDINGS) {
            if (existing == binding) throw new IllegalArgumentException("Attempted to register a key binding twice: " + binding.getTranslationKey());
            if (existing.getTranslationKey().equals(binding.getTranslationKey()))
                throw new IllegalArgumentException("Attempted to register two key bindings with equal ID: " + binding.getTranslationKey() + "!");
        }
        MOD_BINDINGS.add(binding);
        return binding;
    }
}
