// Stand-in for Forge's mod loader (FML) on a client with an integrated server: finds the mod by its
// mods.toml and @Mod class, constructs it, registers its event subscribers, runs KubeJS, fires the
// registry and setup events in Forge's order, loads the configs, and prints what the mod registered.
package launcher;

import java.io.*;
import java.net.URISyntaxException;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.nio.file.*;
import java.util.*;
import java.util.function.Function;

import com.electronwill.nightconfig.core.Config;
import com.electronwill.nightconfig.toml.TomlFormat;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import org.objectweb.asm.ClassReader;
import org.objectweb.asm.Type;
import org.objectweb.asm.tree.*;

import appeng.api.behaviors.*;
import appeng.api.crafting.PatternDetailsHelper;
import appeng.api.features.GridLinkables;
import appeng.api.parts.PartModels;
import appeng.api.stacks.AEKeyTypes;
import appeng.api.storage.StorageCells;
import appeng.api.upgrades.Upgrades;
import de.mari_023.ae2wtlib.wut.WUTHandler;
import dev.latvian.mods.kubejs.script.ScriptManager;
import net.minecraft.client.gui.screens.MenuScreens;
import net.minecraft.core.registries.Registries;
import net.minecraft.resources.*;
import net.minecraft.server.packs.PackType;
import net.minecraft.server.packs.repository.RepositorySource;
import net.minecraft.world.item.Item;
import net.minecraftforge.client.event.*;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.event.AddPackFindersEvent;
import net.minecraftforge.eventbus.api.Event;
import net.minecraftforge.fml.*;
import net.minecraftforge.fml.config.ModConfig;
import net.minecraftforge.fml.event.lifecycle.*;
import net.minecraftforge.registries.*;
import thaumcraft.api.aspects.EssentiaStorageApi;
import thaumcraft.api.golems.GolemEssentiaProviders;

public final class Launcher {
    private static final String MOD = "Lnet/minecraftforge/fml/common/Mod;", SUBSCRIBER = "Lnet/minecraftforge/fml/common/Mod$EventBusSubscriber;";
    /** The host mods of every start; ae2wtlib joins them with the flag. */
    private static final List<String> HOSTS = List.of("minecraft", "forge", "ae2", "thaumcraft", "jei", "kubejs");
    private static Boolean bootedWith;
    private static Map<String, List<String>> report;
    /** The constructed @Mod instance. */
    public static Object mod;

    public static void main(String[] args) {
        boot(List.of(args).contains("--ae2wtlib") || Boolean.getBoolean("ae2wtlib")).forEach((section, lines) -> {
            System.out.println("== " + section + " (" + lines.size() + ")");
            lines.forEach(line -> System.out.println("  " + line));
        });
    }

    /** Boots the mod once per JVM; returns what it registered, by section (the same report on later calls). */
    public static synchronized Map<String, List<String>> boot(boolean ae2wtlib) {
        if (bootedWith != null && bootedWith != ae2wtlib) throw new IllegalStateException("Already booted with ae2wtlib=" + bootedWith);
        if (bootedWith == null) {
            bootedWith = ae2wtlib;
            try {
                report = start(ae2wtlib);
            } catch (IOException e) {
                throw new UncheckedIOException(e);
            } catch (ReflectiveOperationException | URISyntaxException e) {
                throw new IllegalStateException(e);
            }
        }
        return report;
    }

    private static Map<String, List<String>> start(boolean ae2wtlib) throws IOException, ReflectiveOperationException, URISyntaxException {
        Path config = Path.of(System.getProperty("launcher.config", "run/config"));
        Path scripts = Path.of(System.getProperty("launcher.scripts", "run/kubejs/startup_scripts"));
        Files.createDirectories(config);
        var context = ModLoadingContext.get();
        var loader = Launcher.class.getClassLoader();
        var out = new LinkedHashMap<String, List<String>>();

        // Discovery: each mods.toml names its mods; their classes lie under the same class-path folder.
        var modRoots = new LinkedHashMap<String, Path>();
        for (URL url : Collections.list(loader.getResources("META-INF/mods.toml"))) {
            try (var reader = new InputStreamReader(url.openStream(), StandardCharsets.UTF_8)) {
                List<Config> mods = TomlFormat.instance().createParser().parse(reader).get("mods");
                for (var entry : mods) modRoots.put(entry.get("modId"), Path.of(url.toURI()).getParent().getParent());
            }
        }
        Path hosts = Path.of(loader.getResource("launcher/Launcher.class").toURI()).getParent().getParent();
        for (var host : HOSTS) ModList.get().add(host, hosts);
        if (ae2wtlib) ModList.get().add("ae2wtlib", hosts);
        modRoots.forEach(ModList.get()::add);
        out.put("mods", names(ModList.get().getMods(), m -> m.getModId()));

        var subscribers = new ArrayList<String>();
        for (var modEntry : modRoots.entrySet()) {
            String modId = modEntry.getKey();
            var classes = scan(modEntry.getValue());
            // Construction: the class whose @Mod value is this mod id, as FML's javafml loader does.
            String main = classes.keySet().stream().filter(c -> modId.equals(value(classes.get(c), MOD, "value"))).findFirst()
                    .orElseThrow(() -> new IllegalStateException("No @Mod class for " + modId));
            context.modId = modId;
            mod = Class.forName(main, true, loader).getDeclaredConstructor().newInstance();
            // Then its event subscribers; this is a client, so client-only ones too.
            for (var entry : classes.entrySet()) {
                var node = entry.getValue();
                if (annotation(node, SUBSCRIBER) == null || !modId.equals(Objects.requireNonNullElse(value(node, SUBSCRIBER, "modid"), modId))) continue;
                List<String[]> dists = value(node, SUBSCRIBER, "value");
                if (dists != null && dists.stream().noneMatch(d -> d[1].equals("CLIENT"))) continue;
                String[] bus = value(node, SUBSCRIBER, "bus");
                boolean modBus = bus != null && bus[1].equals("MOD");
                (modBus ? context.modBus : MinecraftForge.EVENT_BUS).register(Class.forName(entry.getKey(), true, loader));
                subscribers.add(entry.getKey() + (modBus ? " (mod bus)" : " (game bus)"));
            }
        }
        out.put("event subscribers", subscribers);

        // KubeJS constructs too: its plugins, then the startup scripts.
        var plugins = new ArrayList<String>();
        for (URL url : Collections.list(loader.getResources("kubejs.plugins.txt")))
            for (var line : new String(url.openStream().readAllBytes(), StandardCharsets.UTF_8).split("\n"))
                if (!line.isBlank() && !line.trim().startsWith("#")) plugins.add(line.trim());
        ScriptManager.startup(plugins, scripts);
        out.put("kubejs", List.of("plugins " + plugins, "startup scripts " + scripts.toAbsolutePath()));

        // Registries: NewRegistryEvent, then RegisterEvent per registry, vanilla ones first, then AE2's.
        post(new NewRegistryEvent());
        ForgeRegistries.get(ResourceKey.m_135788_(new ResourceLocation("ae2", "keytypes")));
        for (var registry : List.copyOf(ForgeRegistries.all())) post(new RegisterEvent(registry));
        // Config load: client and common now, the server config when the integrated server starts.
        var configs = new ArrayList<String>();
        loadConfigs(config, ModConfig.Type.CLIENT, configs);
        loadConfigs(config, ModConfig.Type.COMMON, configs);
        setup(new FMLCommonSetupEvent());
        setup(new FMLClientSetupEvent());
        var packs = new ArrayList<String>();
        post(new AddPackFindersEvent(PackType.CLIENT_RESOURCES, source -> packs.add(describe(source))));
        var colors = new RegisterColorHandlersEvent.Item();
        post(colors);
        post(new EntityRenderersEvent.RegisterRenderers());
        var models = new ModelEvent.RegisterAdditional();
        post(models);
        post(new AddPackFindersEvent(PackType.SERVER_DATA, source -> packs.add(describe(source))));
        loadConfigs(config, ModConfig.Type.SERVER, configs);

        String ns = context.modId;
        out.put("configs", configs);
        out.put("items", ids(ForgeRegistries.ITEMS, ns));
        out.put("blocks", ids(ForgeRegistries.BLOCKS, ns));
        out.put("block entity types", ids(ForgeRegistries.BLOCK_ENTITY_TYPES, ns));
        out.put("menu types", ids(ForgeRegistries.MENU_TYPES, ns));
        out.put("creative tabs", ids(ForgeRegistries.get(Registries.f_279569_), ns));
        out.put("key types", names(AEKeyTypes.getAll(), t -> t.getId() + " " + t.getClass().getName()));
        out.put("cell handlers", names(StorageCells.getHandlers(), h -> h.getClass().getName()));
        out.put("pattern decoders", names(PatternDetailsHelper.getDecoders(), d -> d.getClass().getName()));
        out.put("container item strategies", names(ContainerItemStrategies.getStrategies().entrySet(), e -> e.getKey().getId() + " " + e.getValue().getClass().getName()));
        out.put("bus and storage strategies", List.of("import " + names(StackImportStrategy.FACTORIES.keySet(), t -> t.getId().toString()),
                "export " + names(StackExportStrategy.FACTORIES.keySet(), t -> t.getId().toString()),
                "external storage " + names(ExternalStorageStrategy.FACTORIES.keySet(), t -> t.getId().toString()),
                "essentia storage providers " + EssentiaStorageApi.getProviders(), "golem essentia providers " + GolemEssentiaProviders.getProviders()));
        var limits = new ArrayList<String>();
        Upgrades.getLimits().forEach((card, byHost) -> byHost.forEach((host, max) -> limits.add(item(card) + " in " + item(host) + ": " + max)));
        out.put("upgrade limits", limits);
        out.put("grid linkables", names(GridLinkables.getHandlers().keySet(), Launcher::item));
        if (ae2wtlib) out.put("ae2wtlib terminals", names(WUTHandler.TERMINALS.entrySet(), e -> e.getKey() + " -> menu " + ForgeRegistries.MENU_TYPES.getKey(e.getValue().menuType())));
        out.put("part models", names(PartModels.getModels(), String::valueOf));
        out.put("screens", names(MenuScreens.SCREENS.keySet(), t -> String.valueOf(ForgeRegistries.MENU_TYPES.getKey(t))));
        out.put("item colors", names(colors.colors.keySet(), Launcher::item));
        out.put("additional models", names(models.models, String::valueOf));
        out.put("pack sources", packs);
        out.put("mixins applied", mixins(loader));
        return out;
    }

    private static void post(Event event) {
        ModLoadingContext.get().modBus.post(event);
    }

    private static void setup(ParallelDispatchEvent event) {
        post(event);
        event.runEnqueuedWork();
    }

    private static void loadConfigs(Path folder, ModConfig.Type type, List<String> out) {
        for (var config : ModLoadingContext.get().configs) {
            if (config.getType() != type) continue;
            config.getSpec().load(folder.resolve(config.getFileName()));
            out.add(type + " " + folder.resolve(config.getFileName()));
        }
    }

    private static String describe(RepositorySource source) {
        var ids = new ArrayList<String>();
        source.m_7686_(pack -> ids.add(pack.m_10446_()));
        return String.join(", ", ids);
    }

    private static <T> List<String> names(Iterable<T> values, Function<T, String> name) {
        var out = new ArrayList<String>();
        values.forEach(v -> out.add(name.apply(v)));
        return out;
    }

    private static String item(Item item) {
        var id = ForgeRegistries.ITEMS.getKey(item);
        return id != null ? id.toString() : "(unregistered " + item.getClass().getName() + ")";
    }

    private static <V> List<String> ids(ForgeRegistry<V> registry, String namespace) {
        return registry.getValues().stream().filter(v -> registry.getKey(v).m_135827_().equals(namespace))
                .map(v -> registry.getKey(v) + "  " + v.getClass().getName()).toList();
    }

    /** Loads each target of the configured mixins, as the game would on first use, and reads back what the agent merged. */
    private static List<String> mixins(ClassLoader loader) throws IOException {
        var out = new ArrayList<String>();
        if (!MixinAgent.attached) out.add("(no Mixin agent: start java with -javaagent:target/<jar>-mixin-agent.jar)");
        var in = loader.getResourceAsStream(MixinAgent.CONFIG);
        if (in == null) return List.of("(no " + MixinAgent.CONFIG + ")");
        JsonObject json = JsonParser.parseReader(new InputStreamReader(in, StandardCharsets.UTF_8)).getAsJsonObject();
        var targets = new TreeSet<String>();
        for (var list : new String[]{"mixins", "client"}) if (json.has(list)) for (var name : json.getAsJsonArray(list)) {
            var mixin = json.get("package").getAsString() + "." + name.getAsString();
            var node = read(loader.getResourceAsStream(mixin.replace('.', '/') + ".class").readAllBytes());
            List<Type> types = value(node, "Lorg/spongepowered/asm/mixin/Mixin;", "value");
            List<String> named = value(node, "Lorg/spongepowered/asm/mixin/Mixin;", "targets");
            if (types != null) types.forEach(t -> targets.add(t.getClassName()));
            if (named != null) named.forEach(n -> targets.add(n.replace('/', '.')));
        }
        for (var target : targets) {
            try {
                Class.forName(target, true, loader);
            } catch (ClassNotFoundException | LinkageError e) {
                out.add(target + ": not loaded (" + e + ")");
            }
        }
        synchronized (MixinAgent.APPLIED) {
            MixinAgent.APPLIED.forEach((target, applied) -> out.add(target + " <- " + applied));
        }
        return out;
    }

    /** The classes under a mod root that carry @Mod or @EventBusSubscriber, read without loading them (as FML's scanner does). */
    private static Map<String, ClassNode> scan(Path root) throws IOException {
        var classes = new TreeMap<String, ClassNode>();
        try (var walk = Files.walk(root)) {
            for (var file : walk.filter(f -> f.toString().endsWith(".class")).toList()) {
                var node = read(Files.readAllBytes(file));
                if (annotation(node, MOD) != null || annotation(node, SUBSCRIBER) != null) classes.put(node.name.replace('/', '.'), node);
            }
        }
        return classes;
    }

    private static ClassNode read(byte[] bytes) {
        var node = new ClassNode();
        new ClassReader(bytes).accept(node, ClassReader.SKIP_CODE);
        return node;
    }

    private static AnnotationNode annotation(ClassNode node, String desc) {
        var all = new ArrayList<AnnotationNode>();
        if (node.visibleAnnotations != null) all.addAll(node.visibleAnnotations);
        if (node.invisibleAnnotations != null) all.addAll(node.invisibleAnnotations);
        return all.stream().filter(a -> a.desc.equals(desc)).findFirst().orElse(null);
    }

    @SuppressWarnings("unchecked")
    private static <T> T value(ClassNode node, String desc, String name) {
        var annotation = annotation(node, desc);
        if (annotation == null || annotation.values == null) return null;
        for (int i = 0; i < annotation.values.size(); i += 2) if (annotation.values.get(i).equals(name)) return (T) annotation.values.get(i + 1);
        return null;
    }
}
