// Stand-in for Mixin's runtime (as a Java agent), written from hac_remaster's calls; not the real thing.
package org.spongepowered.asm.mixin.agent;

import java.lang.instrument.Instrumentation;

public final class MixinAgent {
    private MixinAgent() {
    }

    /**
     * Fabric Loader applies real mixins in its own class loader, not a Java agent.
     */
    public static void premain(String args, Instrumentation instrumentation) {
        ClassLoader loader = ClassLoader.getSystemClassLoader();
        for (String needed : new String[] {"org.objectweb.asm.ClassReader", "com.google.gson.JsonParser"}) {
            try {
                Class.forName(needed, false, loader);
            } catch (ClassNotFoundException e) {
                throw new IllegalStateException("The mixin stand-in agent needs " + needed + " (ASM and Gson) on the class path", e);
            }
        }
        instrumentation.addTransformer(MixinWeaver.load(loader));
        System.setProperty("mixin.standin.active", "true");
    }
}
