// Stand-in for the loader's Mixin setup: a -javaagent running the real Mixin library with its own service.
package launcher;

import java.io.*;
import java.lang.instrument.*;
import java.net.URL;
import java.security.ProtectionDomain;
import java.util.*;
import org.objectweb.asm.ClassReader;
import org.objectweb.asm.tree.ClassNode;
import org.spongepowered.asm.launch.MixinBootstrap;
import org.spongepowered.asm.launch.platform.container.*;
import org.spongepowered.asm.mixin.*;
import org.spongepowered.asm.mixin.transformer.*;
import org.spongepowered.asm.service.*;

public final class MixinAgent implements ClassFileTransformer {
    public static final String CONFIG = "thaumicenergistics.mixins.json";
    public static final Map<String, TreeSet<String>> APPLIED = new TreeMap<>();
    private static final String MERGED = "Lorg/spongepowered/asm/mixin/transformer/meta/MixinMerged;";
    public static boolean attached;
    public static final List<Config> CONFIGS = new ArrayList<>();
    private static IMixinTransformerFactory factory;
    private static IMixinTransformer transformer;

    public static void premain(String args, Instrumentation inst) throws Exception {
        System.setProperty("mixin.service", Service.class.getName());
        MixinBootstrap.init();
        // Only this one configuration is added; under Forge, each mod jar can name mixin
        // configurations in its manifest, and each of them is loaded.
        Mixins.addConfiguration(CONFIG);
        CONFIGS.addAll(Mixins.getConfigs());
        // The environment is moved to INIT and then DEFAULT by reflection before any game class
        // loads, rather than by a launch service as the game starts.
        var goTo = MixinEnvironment.class.getDeclaredMethod("gotoPhase", MixinEnvironment.Phase.class);
        goTo.setAccessible(true);
        goTo.invoke(null, MixinEnvironment.Phase.INIT);
        goTo.invoke(null, MixinEnvironment.Phase.DEFAULT);
        transformer = factory.createTransformer();
        inst.addTransformer(new MixinAgent());
        attached = true;
    }

    @Override
    public byte[] transform(ClassLoader loader, String name, Class<?> redefined, ProtectionDomain domain, byte[] bytes) {
        if (name == null || redefined != null || name.matches("(java|jdk|sun|org/spongepowered|org/objectweb|launcher)/.*")) return null;
        try {
            var dotted = name.replace('/', '.');
            var out = transformer.transformClassBytes(dotted, dotted, bytes);
            if (out != bytes) record(dotted, out);
            return out == bytes ? null : out;
        } catch (Throwable t) {
            System.err.println("[mixin-agent] " + name + ": " + t);
            throw t;
        }
    }

    private static void record(String target, byte[] out) {
        var node = new ClassNode();
        new ClassReader(out).accept(node, ClassReader.SKIP_CODE);
        var names = new TreeSet<String>();
        for (var m : node.methods) for (var list : Arrays.asList(m.visibleAnnotations, m.invisibleAnnotations)) if (list != null)
            for (var a : list) if (a.desc.equals(MERGED)) names.add((String) a.values.get(a.values.indexOf("mixin") + 1));
        if (!names.isEmpty()) synchronized (APPLIED) { APPLIED.put(target, names); }
    }

    public static final class Service extends MixinServiceAbstract implements IClassProvider, IClassBytecodeProvider {
        @Override public String getName() { return "ModStart"; }
        @Override public boolean isValid() { return true; }
        @Override public IClassProvider getClassProvider() { return this; }
        @Override public IClassBytecodeProvider getBytecodeProvider() { return this; }
        @Override public ITransformerProvider getTransformerProvider() { return null; }
        @Override public IClassTracker getClassTracker() { return null; }
        @Override public IMixinAuditTrail getAuditTrail() { return null; }
        @Override public Collection<String> getPlatformAgents() { return List.of("org.spongepowered.asm.launch.platform.MixinPlatformAgentDefault"); }
        @Override public IContainerHandle getPrimaryContainer() { return new ContainerHandleVirtual(getName()); }
        @Override public InputStream getResourceAsStream(String name) { return ClassLoader.getSystemResourceAsStream(name); }
        @Override public MixinEnvironment.CompatibilityLevel getMaxCompatibilityLevel() { return MixinEnvironment.CompatibilityLevel.JAVA_17; }
        @Override
        public void offer(IMixinInternal internal) { if (internal instanceof IMixinTransformerFactory f) factory = f; super.offer(internal); }
        @Override public URL[] getClassPath() { return new URL[0]; }
        @Override public Class<?> findClass(String name) throws ClassNotFoundException { return Class.forName(name, true, ClassLoader.getSystemClassLoader()); }
        @Override public Class<?> findClass(String name, boolean init) throws ClassNotFoundException { return Class.forName(name, init, ClassLoader.getSystemClassLoader()); }
        @Override public Class<?> findAgentClass(String name, boolean init) throws ClassNotFoundException { return findClass(name, init); }
        @Override public ClassNode getClassNode(String name) throws ClassNotFoundException, IOException { return getClassNode(name, true, 0); }
        @Override public ClassNode getClassNode(String name, boolean transform) throws ClassNotFoundException, IOException { return getClassNode(name, transform, 0); }
        @Override public ClassNode getClassNode(String name, boolean transform, int flags) throws ClassNotFoundException, IOException {
            try (var in = getResourceAsStream(name.replace('.', '/') + ".class")) {
                if (in == null) throw new ClassNotFoundException(name);
                var node = new ClassNode();
                new ClassReader(in).accept(node, flags);
                return node;
            }
        }
    }

    public static final class Properties implements IGlobalPropertyService {
        private final Map<IPropertyKey, Object> values = new HashMap<>();
        record Key(String name) implements IPropertyKey {}
        @Override public IPropertyKey resolveKey(String name) { return new Key(name); }
        @Override public <T> T getProperty(IPropertyKey key) { return getProperty(key, null); }
        @Override public void setProperty(IPropertyKey key, Object value) { values.put(key, value); }
        @Override @SuppressWarnings("unchecked") public <T> T getProperty(IPropertyKey key, T fallback) { return (T) values.getOrDefault(key, fallback); }
        @Override public String getPropertyString(IPropertyKey key, String fallback) { return String.valueOf(values.getOrDefault(key, fallback)); }
    }
}
