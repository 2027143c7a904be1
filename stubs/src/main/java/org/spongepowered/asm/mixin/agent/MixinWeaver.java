// Stand-in for Mixin's class transformer, written from hac_remaster's calls; not the real thing.
package org.spongepowered.asm.mixin.agent;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.lang.instrument.ClassFileTransformer;
import java.nio.charset.StandardCharsets;
import java.security.ProtectionDomain;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import net.fabricmc.loader.FabricStandInLoader;
import org.objectweb.asm.AnnotationVisitor;
import org.objectweb.asm.ClassReader;
import org.objectweb.asm.ClassVisitor;
import org.objectweb.asm.ClassWriter;
import org.objectweb.asm.Handle;
import org.objectweb.asm.Label;
import org.objectweb.asm.MethodVisitor;
import org.objectweb.asm.Opcodes;
import org.objectweb.asm.Type;

/** Copies @Inject(cancellable) and @ModifyVariable(argsOnly) handlers into their target classes and calls them at HEAD. */
final class MixinWeaver implements ClassFileTransformer {
    private static final int API = Opcodes.ASM9;
    private static final String CIR = "org/spongepowered/asm/mixin/injection/callback/CallbackInfoReturnable";
    private static final String PKG = "Lorg/spongepowered/asm/mixin/";

    private final Map<String, List<Handler>> byTarget = new HashMap<>();

    private record Handler(String mixin, byte[] bytes, String name, String desc, boolean inject, Map<String, Object> ann, String copy) {
        String where() {
            return mixin + "." + name + desc;
        }
    }

    static MixinWeaver load(ClassLoader loader) {
        MixinWeaver weaver = new MixinWeaver();
        for (String config : FabricStandInLoader.mixinConfigs(loader)) {
            JsonObject json = JsonParser.parseReader(new InputStreamReader(open(loader, config), StandardCharsets.UTF_8)).getAsJsonObject();
            // Only the mixins and client lists are read; real Mixin configs also have a server
            // list and settings such as required and injectors, which are ignored here.
            for (String list : new String[] {"mixins", "client"}) {
                for (JsonElement name : json.has(list) ? json.getAsJsonArray(list) : new com.google.gson.JsonArray()) {
                    weaver.readMixin(loader, json.get("package").getAsString() + "." + name.getAsString());
                }
            }
        }
        return weaver;
    }

    private static InputStream open(ClassLoader loader, String resource) {
        InputStream in = loader.getResourceAsStream(resource);
        if (in == null) {
            throw fail(resource + " is not on the class path");
        }
        return in;
    }

    private static IllegalStateException fail(String message) {
        return new IllegalStateException("Mixin stand-in: " + message);
    }

    /** Collects an annotation's values: arrays as lists, nested annotations as maps. */
    private static AnnotationVisitor collect(Map<String, Object> into, List<Object> list) {
        return new AnnotationVisitor(API) {
            private void put(String name, Object value) {
                if (list != null) {
                    list.add(value);
                } else {
                    into.put(name, value);
                }
            }

            @Override
            public void visit(String name, Object value) {
                put(name, value);
            }

            @Override
            public AnnotationVisitor visitAnnotation(String name, String desc) {
                Map<String, Object> nested = new HashMap<>();
                put(name, nested);
                return collect(nested, null);
            }

            @Override
            public AnnotationVisitor visitArray(String name) {
                List<Object> values = new ArrayList<>();
                put(name, values);
                return collect(null, values);
            }
        };
    }

    private void readMixin(ClassLoader loader, String className) {
        byte[] bytes;
        try (InputStream in = open(loader, className.replace('.', '/') + ".class")) {
            bytes = in.readAllBytes();
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
        Map<String, Object> mixin = new HashMap<>();
        List<Handler> handlers = new ArrayList<>();
        new ClassReader(bytes).accept(new ClassVisitor(API) {
            @Override
            public AnnotationVisitor visitAnnotation(String desc, boolean visible) {
                return desc.equals(PKG + "Mixin;") ? collect(mixin, null) : null;
            }

            @Override
            public org.objectweb.asm.FieldVisitor visitField(int access, String name, String desc, String sig, Object value) {
                // Real Mixin merges mixin fields into the target class; here any field stops
                // loading.
                throw fail(className + ": mixin fields are not supported");
            }

            @Override
            public MethodVisitor visitMethod(int access, String name, String desc, String sig, String[] exceptions) {
                if (name.equals("<init>")) {
                    return null;
                }
                Map<String, Object> ann = new HashMap<>();
                return new MethodVisitor(API) {
                    @Override
                    public AnnotationVisitor visitAnnotation(String adesc, boolean visible) {
                        if (!adesc.equals(PKG + "injection/Inject;") && !adesc.equals(PKG + "injection/ModifyVariable;")) {
                            return null;
                        }
                        ann.put("kind", adesc);
                        return collect(ann, null);
                    }

                    @Override
                    public void visitEnd() {
                        boolean inject = (PKG + "injection/Inject;").equals(ann.get("kind"));
                        Handler h = new Handler(className.replace('.', '/'), bytes, name, desc, inject, ann,
                                "mixin$" + className.substring(className.lastIndexOf('.') + 1) + "$" + handlers.size() + "$" + name);
                        check(h, access);
                        handlers.add(h);
                    }
                };
            }
        }, ClassReader.SKIP_CODE);
        // Real @Mixin also takes targets, priority and remap; only value is accepted here.
        if (!(mixin.get("value") instanceof List<?> targets) || mixin.size() != 1) {
            throw fail(className + ": only @Mixin(Target.class) is supported");
        }
        for (Object target : targets) {
            byTarget.computeIfAbsent(((Type) target).getInternalName(), t -> new ArrayList<>()).addAll(handlers);
        }
    }

    private static void check(Handler h, int access) {
        Map<String, Object> a = h.ann;
        Object at = a.get("at") instanceof List<?> list && list.size() == 1 ? list.get(0) : a.get("at");
        // Real Mixin has many more injectors and points, such as @Redirect, @Overwrite and
        // @At("RETURN"); here remap and require are allowed but have no effect.
        boolean ok = (access & (Opcodes.ACC_STATIC | Opcodes.ACC_ABSTRACT)) == 0
                && at instanceof Map<?, ?> atMap && atMap.equals(Map.of("value", "HEAD"))
                && a.get("method") instanceof List<?> methods && !methods.isEmpty()
                && a.keySet().stream().allMatch(k -> List.of("kind", "method", "at", "cancellable", "argsOnly", "ordinal", "remap", "require").contains(k));
        Type[] args = Type.getArgumentTypes(h.desc);
        if (h.inject) {
            ok &= Boolean.TRUE.equals(a.get("cancellable")) && h.desc.endsWith("L" + CIR + ";)V");
        } else {
            ok &= Boolean.TRUE.equals(a.get("argsOnly")) && args.length == 1 && args[0].equals(Type.getReturnType(h.desc));
        }
        if (!ok) {
            throw fail(h.where() + ": only instance @Inject(at = @At(\"HEAD\"), cancellable = true) with a CallbackInfoReturnable"
                    + " and @ModifyVariable(at = @At(\"HEAD\"), argsOnly = true) taking and returning one argument are supported; got " + a);
        }
    }

    @Override
    public byte[] transform(ClassLoader loader, String className, Class<?> redefined, ProtectionDomain domain, byte[] bytes) {
        List<Handler> handlers = byTarget.get(className);
        if (handlers == null || redefined != null) {
            return null;
        }
        try {
            return weave(className, bytes, handlers);
        } catch (Throwable t) {
            // The JVM swallows a transformer's exception and would load the class unwoven; stop as the game would.
            System.err.println("Mixin stand-in: cannot apply mixins to " + className);
            t.printStackTrace();
            Runtime.getRuntime().halt(1);
            return null;
        }
    }

    private static byte[] weave(String target, byte[] bytes, List<Handler> handlers) {
        ClassReader reader = new ClassReader(bytes);
        ClassWriter writer = new ClassWriter(reader, ClassWriter.COMPUTE_MAXS);
        Map<String, Integer> matches = new HashMap<>();
        reader.accept(new ClassVisitor(API, writer) {
            @Override
            public MethodVisitor visitMethod(int access, String name, String desc, String sig, String[] exceptions) {
                MethodVisitor mv = super.visitMethod(access, name, desc, sig, exceptions);
                List<Handler> here = new ArrayList<>();
                for (Handler h : handlers) {
                    for (Object selector : (List<?>) h.ann.get("method")) {
                        // Real selectors may also name an owner or use wildcards; here a selector
                        // matches only an exact name or name plus descriptor.
                        if (selector.equals(name + desc) || selector.equals(name)) {
                            matches.merge(h.where() + " -> " + selector, 1, Integer::sum);
                            // Real Mixin can also inject into static methods, with static
                            // handlers, and into constructors; here those targets stop loading.
                            if ((access & (Opcodes.ACC_STATIC | Opcodes.ACC_ABSTRACT)) != 0 || name.startsWith("<")) {
                                throw fail(h.where() + ": target " + name + desc + " must be a concrete instance method");
                            }
                            here.add(h);
                        }
                    }
                }
                return here.isEmpty() ? mv : new MethodVisitor(API, mv) {
                    @Override
                    public void visitCode() {
                        super.visitCode();
                        for (Handler h : here) {
                            if (h.inject) {
                                callInject(mv, target, name, desc, h);
                            } else {
                                callModifyVariable(mv, target, desc, h);
                            }
                        }
                    }
                };
            }

            @Override
            public void visitEnd() {
                for (Handler h : handlers) {
                    for (Object selector : (List<?>) h.ann.get("method")) {
                        // Each selector must match exactly one method, whatever require says; in
                        // real Mixin, require sets the minimum number of injections that must
                        // succeed.
                        if (matches.getOrDefault(h.where() + " -> " + selector, 0) != 1) {
                            throw fail(h.where() + ": " + target + " has no single method " + selector);
                        }
                    }
                    copyHandler(writer, target, h);
                }
                super.visitEnd();
            }
        }, 0);
        return writer.toByteArray();
    }

    private static void callInject(MethodVisitor mv, String target, String name, String desc, Handler h) {
        Type ret = Type.getReturnType(desc);
        // Void targets are refused here; real Mixin injects into them with a CallbackInfo.
        if (ret.getSort() == Type.VOID || !h.desc.equals(desc.substring(0, desc.indexOf(')')) + "L" + CIR + ";)V")) {
            throw fail(h.where() + " does not fit the non-void target " + name + desc);
        }
        int cir = Type.getArgumentsAndReturnSizes(desc) >> 2;
        mv.visitTypeInsn(Opcodes.NEW, CIR);
        mv.visitInsn(Opcodes.DUP);
        mv.visitLdcInsn(name);
        mv.visitInsn(Opcodes.ICONST_1);
        mv.visitMethodInsn(Opcodes.INVOKESPECIAL, CIR, "<init>", "(Ljava/lang/String;Z)V", false);
        mv.visitVarInsn(Opcodes.ASTORE, cir);
        mv.visitVarInsn(Opcodes.ALOAD, 0);
        int slot = 1;
        for (Type arg : Type.getArgumentTypes(desc)) {
            mv.visitVarInsn(arg.getOpcode(Opcodes.ILOAD), slot);
            slot += arg.getSize();
        }
        mv.visitVarInsn(Opcodes.ALOAD, cir);
        mv.visitMethodInsn(Opcodes.INVOKESPECIAL, target, h.copy, h.desc, false);
        mv.visitVarInsn(Opcodes.ALOAD, cir);
        mv.visitMethodInsn(Opcodes.INVOKEVIRTUAL, CIR, "isCancelled", "()Z", false);
        Label proceed = new Label();
        mv.visitJumpInsn(Opcodes.IFEQ, proceed);
        mv.visitVarInsn(Opcodes.ALOAD, cir);
        mv.visitMethodInsn(Opcodes.INVOKEVIRTUAL, CIR, "getReturnValue", "()Ljava/lang/Object;", false);
        if (ret.getSort() <= Type.DOUBLE) {
            String prim = ret.getClassName();
            String box = "java/lang/" + (prim.equals("int") ? "Integer" : prim.equals("char") ? "Character"
                    : Character.toUpperCase(prim.charAt(0)) + prim.substring(1));
            mv.visitTypeInsn(Opcodes.CHECKCAST, box);
            mv.visitMethodInsn(Opcodes.INVOKEVIRTUAL, box, prim + "Value", "()" + ret.getDescriptor(), false);
        } else {
            mv.visitTypeInsn(Opcodes.CHECKCAST, ret.getInternalName());
        }
        mv.visitInsn(ret.getOpcode(Opcodes.IRETURN));
        // Same locals as at entry; the NOP keeps this frame apart from one the original code may have at its first instruction.
        mv.visitLabel(proceed);
        mv.visitFrame(Opcodes.F_SAME, 0, null, 0, null);
        mv.visitInsn(Opcodes.NOP);
    }

    private static void callModifyVariable(MethodVisitor mv, String target, String desc, Handler h) {
        Type type = Type.getReturnType(h.desc);
        int ordinal = h.ann.get("ordinal") instanceof Integer i ? i : -1;
        int slot = 1;
        int found = -1;
        int seen = 0;
        for (Type arg : Type.getArgumentTypes(desc)) {
            if (arg.equals(type) && (ordinal < 0 || seen++ == ordinal)) {
                if (found >= 0) {
                    throw fail(h.where() + ": more than one " + type + " argument; give an ordinal");
                }
                found = slot;
            }
            slot += arg.getSize();
        }
        if (found < 0) {
            throw fail(h.where() + ": target " + desc + " has no " + type + " argument #" + ordinal);
        }
        mv.visitVarInsn(Opcodes.ALOAD, 0);
        mv.visitVarInsn(type.getOpcode(Opcodes.ILOAD), found);
        mv.visitMethodInsn(Opcodes.INVOKESPECIAL, target, h.copy, h.desc, false);
        mv.visitVarInsn(type.getOpcode(Opcodes.ISTORE), found);
    }

    /** Copies the handler as a private method of the target; `this` typed as the mixin becomes the target. */
    private static void copyHandler(ClassWriter writer, String target, Handler h) {
        String from = "L" + h.mixin + ";";
        String to = "L" + target + ";";
        new ClassReader(h.bytes).accept(new ClassVisitor(API) {
            @Override
            public MethodVisitor visitMethod(int access, String name, String desc, String sig, String[] exceptions) {
                if (!name.equals(h.name) || !desc.equals(h.desc)) {
                    return null;
                }
                int flags = (access & ~(Opcodes.ACC_PUBLIC | Opcodes.ACC_PROTECTED)) | Opcodes.ACC_PRIVATE | Opcodes.ACC_SYNTHETIC;
                return new MethodVisitor(API, writer.visitMethod(flags, h.copy, desc, sig, exceptions)) {
                    private Object[] types(int n, Object[] values) {
                        Object[] out = values == null ? null : values.clone();
                        for (int i = 0; i < n; i++) {
                            out[i] = h.mixin.equals(out[i]) ? target : out[i];
                        }
                        return out;
                    }

                    private String own(String owner, String member) {
                        if (owner.equals(h.mixin)) {
                            // Real Mixin lets handlers use @Shadow members and the mixin's other
                            // methods; here any such reference stops loading.
                            throw fail(h.where() + ": uses the mixin's own member " + member + "; not supported");
                        }
                        return owner;
                    }

                    @Override
                    public void visitFrame(int kind, int nLocal, Object[] local, int nStack, Object[] stack) {
                        super.visitFrame(kind, nLocal, types(nLocal, local), nStack, types(nStack, stack));
                    }

                    @Override
                    public void visitTypeInsn(int opcode, String type) {
                        super.visitTypeInsn(opcode, h.mixin.equals(type) ? target : type);
                    }

                    @Override
                    public void visitFieldInsn(int opcode, String owner, String n, String d) {
                        super.visitFieldInsn(opcode, own(owner, n), n, d.replace(from, to));
                    }

                    @Override
                    public void visitMethodInsn(int opcode, String owner, String n, String d, boolean itf) {
                        super.visitMethodInsn(opcode, own(owner, n), n, d.replace(from, to), itf);
                    }

                    @Override
                    public void visitInvokeDynamicInsn(String n, String d, Handle bsm, Object... args) {
                        for (Object arg : args) {
                            if (arg instanceof Handle handle) {
                                own(handle.getOwner(), handle.getName());
                            }
                        }
                        super.visitInvokeDynamicInsn(n, d.replace(from, to), bsm, args);
                    }

                    @Override
                    public void visitLocalVariable(String n, String d, String s, Label start, Label end, int index) {
                        super.visitLocalVariable(n, d.replace(from, to), s, start, end, index);
                    }
                };
            }
        }, 0);
    }
}
