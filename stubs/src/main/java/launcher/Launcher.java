// Stand-in for Forge's mod loader (client with integrated server): constructs the mod, fires its events, does AE2's and JEI's client
// part (the pattern encoding terminal's screen, the @JeiPlugin classes), prints its registrations.
package launcher;

import java.io.*;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.nio.file.*;
import java.util.*;
import java.util.function.Function;
import com.electronwill.nightconfig.core.Config;
import com.electronwill.nightconfig.toml.TomlFormat;
import org.objectweb.asm.ClassReader;
import org.objectweb.asm.tree.*;
import appeng.api.behaviors.*;
import appeng.api.crafting.PatternDetailsHelper;
import appeng.api.stacks.*;
import appeng.api.storage.StorageCells;
import appeng.api.upgrades.Upgrades;
import de.mari_023.ae2wtlib.wut.WUTHandler;
import appeng.client.gui.me.items.PatternEncodingTermScreen;
import appeng.client.gui.style.StyleManager;
import appeng.menu.me.items.PatternEncodingTermMenu;
import dev.latvian.mods.kubejs.script.ScriptManager;
import mezz.jei.api.IModPlugin;
import mezz.jei.api.registration.*;
import net.minecraft.client.gui.screens.MenuScreens;
import net.minecraft.resources.*;
import net.minecraft.server.packs.PackType;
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
    private static final String MOD = "Lnet/minecraftforge/fml/common/Mod;", SUBSCRIBER = "Lnet/minecraftforge/fml/common/Mod$EventBusSubscriber;",
            JEI = "Lmezz/jei/api/JeiPlugin;";
    private static boolean bootedWith;
    private static Map<String, List<String>> report;
    public static Object mod;

    public static void main(String[] args) throws Exception {
        boot(List.of(args).contains("--ae2wtlib") || Boolean.getBoolean("ae2wtlib")).forEach((section, lines) -> {
            System.out.println("== " + section + " (" + lines.size() + ")");
            lines.forEach(line -> System.out.println("  " + line));
        });
    }

    public static synchronized Map<String, List<String>> boot(boolean ae2wtlib) throws Exception {
        if (report == null) report = start(bootedWith = ae2wtlib);
        if (bootedWith != ae2wtlib) throw new IllegalStateException("Already booted with ae2wtlib=" + bootedWith);
        return report;
    }

    private static Map<String, List<String>> start(boolean ae2wtlib) throws Exception {
        Path config = Files.createDirectories(Path.of(System.getProperty("launcher.config", "run/config")));
        Path scripts = Path.of(System.getProperty("launcher.scripts", "run/kubejs/startup_scripts"));
        var context = ModLoadingContext.get();
        var loader = Launcher.class.getClassLoader();
        var out = new LinkedHashMap<String, List<String>>();
        var modRoots = new LinkedHashMap<String, Path>();
        for (URL url : Collections.list(loader.getResources("META-INF/mods.toml"))) try (var reader = new InputStreamReader(url.openStream(), StandardCharsets.UTF_8)) {
            for (Config entry : TomlFormat.instance().createParser().parse(reader).<List<Config>>get("mods")) modRoots.put(entry.get("modId"), Path.of(url.toURI()).getParent().getParent());
        }
        Path hosts = Path.of(loader.getResource("launcher/Launcher.class").toURI()).getParent().getParent();
        for (var host : List.of("minecraft", "forge", "ae2", "thaumcraft", "jei", "kubejs")) ModList.get().add(host, hosts);
        if (ae2wtlib) ModList.get().add("ae2wtlib", hosts);
        modRoots.forEach(ModList.get()::add);
        out.put("mods", names(ModList.get().getMods(), ModList.ModInfo::getModId));
        var subscribers = new ArrayList<String>();
        var jeiPlugins = new ArrayList<String>();
        for (var modEntry : modRoots.entrySet()) {
            String modId = modEntry.getKey();
            var classes = new TreeMap<String, ClassNode>();
            try (var walk = Files.walk(modEntry.getValue())) {
                for (var file : walk.filter(f -> f.toString().endsWith(".class")).toList()) {
                    var node = new ClassNode();
                    new ClassReader(Files.readAllBytes(file)).accept(node, ClassReader.SKIP_CODE);
                    if (value(node, MOD, "value") != null || annotation(node, SUBSCRIBER) != null || annotation(node, JEI) != null) classes.put(node.name.replace('/', '.'), node);
                }
            }
            String main = classes.keySet().stream().filter(c -> modId.equals(value(classes.get(c), MOD, "value"))).findFirst().orElseThrow();
            context.modId = modId;
            mod = Class.forName(main, true, loader).getDeclaredConstructor().newInstance();
            for (var entry : classes.entrySet()) {
                var node = entry.getValue();
                if (annotation(node, JEI) != null) jeiPlugins.add(entry.getKey());
                List<String[]> dists = value(node, SUBSCRIBER, "value");
                String[] bus = value(node, SUBSCRIBER, "bus");
                if (annotation(node, SUBSCRIBER) == null || !modId.equals(Objects.requireNonNullElse(value(node, SUBSCRIBER, "modid"), modId))
                        || dists != null && dists.stream().noneMatch(d -> d[1].equals("CLIENT"))) continue;
                boolean modBus = bus != null && bus[1].equals("MOD");
                (modBus ? context.modBus : MinecraftForge.EVENT_BUS).register(Class.forName(entry.getKey(), true, loader));
                subscribers.add(entry.getKey() + (modBus ? " (mod bus)" : " (game bus)"));
            }
        }
        out.put("event subscribers", subscribers);
        var plugins = new ArrayList<String>();
        for (URL url : Collections.list(loader.getResources("kubejs.plugins.txt")))
            for (var line : new String(url.openStream().readAllBytes(), StandardCharsets.UTF_8).split("\n")) if (!line.isBlank() && !line.startsWith("#")) plugins.add(line.trim());
        ScriptManager.startup(plugins, scripts);
        out.put("kubejs plugins", plugins);
        post(new NewRegistryEvent());
        ForgeRegistries.get(ResourceKey.m_135788_(new ResourceLocation("ae2", "keytypes")));
        for (var registry : List.copyOf(ForgeRegistries.all())) post(new RegisterEvent(registry));
        var configs = new ArrayList<String>();
        loadConfigs(config, ModConfig.Type.CLIENT, configs);
        loadConfigs(config, ModConfig.Type.COMMON, configs);
        for (var setup : List.of(new FMLCommonSetupEvent(), new FMLClientSetupEvent())) {
            post(setup);
            setup.runEnqueuedWork();
        }
        // AE2 registers a screen for each of its menus; here only the pattern encoding terminal's
        // menu gets one.
        MenuScreens.m_96206_(PatternEncodingTermMenu.TYPE, (menu, inventory, title) -> new PatternEncodingTermScreen<>(menu, inventory, title, StyleManager.loadStyleDoc("/screens/terminals/pattern_encoding_terminal.json")));
        // Pack sources that mods add go to consumers that drop them, whereas Forge adds them to
        // the pack repository.
        for (var event : List.of(new AddPackFindersEvent(PackType.CLIENT_RESOURCES, s -> {}),
                new RegisterColorHandlersEvent.Item(), new EntityRenderersEvent.RegisterRenderers(), new ModelEvent.RegisterAdditional(),
                new AddPackFindersEvent(PackType.SERVER_DATA, s -> {}))) post(event);
        var jei = new ArrayList<String>();
        for (var name : jeiPlugins) {
            var plugin = (IModPlugin) Class.forName(name, true, loader).getDeclaredConstructor().newInstance();
            // Only these two hooks run here, with an empty ingredient registration; JEI also calls
            // each plugin's other registration hooks, such as those for categories and recipes.
            plugin.registerIngredients(new IModIngredientRegistration() {});
            plugin.registerRecipeTransferHandlers(IRecipeTransferRegistration.Recorder.JEI);
            jei.add(plugin.getPluginUid() + " " + name);
        }
        out.put("jei plugins", jei);
        // Server configs load here, once, from the shared config folder; Forge loads them per
        // world from that world's serverconfig folder when the server starts.
        loadConfigs(config, ModConfig.Type.SERVER, configs);
        var ns = modRoots.keySet();
        out.put("configs", configs);
        out.put("items", ids(ForgeRegistries.ITEMS, ns));
        out.put("blocks", ids(ForgeRegistries.BLOCKS, ns));
        out.put("menu types", ids(ForgeRegistries.MENU_TYPES, ns));
        out.put("key types", names(AEKeyTypes.getAll(), t -> t.getId() + " " + t.getClass().getName()));
        out.put("cell handlers", names(StorageCells.getHandlers(), h -> h.getClass().getName()));
        out.put("pattern decoders", names(PatternDetailsHelper.getDecoders(), d -> d.getClass().getName()));
        out.put("strategies and providers", List.of("container item " + ContainerItemStrategies.getStrategies().keySet(), "import " + StackImportStrategy.FACTORIES.keySet(),
                "export " + StackExportStrategy.FACTORIES.keySet(), "external storage " + ExternalStorageStrategy.FACTORIES.keySet(),
                "essentia storage " + EssentiaStorageApi.getProviders(), "golem essentia " + GolemEssentiaProviders.getProviders()));
        var limits = new ArrayList<String>();
        Upgrades.getLimits().forEach((card, byHost) -> byHost.forEach((host, max) -> limits.add(ForgeRegistries.ITEMS.getKey(card) + " in " + ForgeRegistries.ITEMS.getKey(host) + ": " + max)));
        out.put("upgrade limits", limits);
        if (ae2wtlib) out.put("ae2wtlib terminals", names(WUTHandler.TERMINALS.entrySet(), e -> e.getKey() + " -> menu " + ForgeRegistries.MENU_TYPES.getKey(e.getValue().menuType())));
        out.put("screens", MenuScreens.SCREENS.keySet().stream().map(ForgeRegistries.MENU_TYPES::getKey).filter(Objects::nonNull).map(String::valueOf).toList());
        out.put("mixins applied", mixins(loader));
        return out;
    }

    private static void post(Event event) { ModLoadingContext.get().modBus.post(event); }

    private static void loadConfigs(Path folder, ModConfig.Type type, List<String> out) {
        for (var config : ModLoadingContext.get().configs) if (config.getType() == type) {
            config.getSpec().load(folder.resolve(config.getFileName()));
            out.add(type + " " + folder.resolve(config.getFileName()));
        }
    }

    private static <T> List<String> names(Collection<T> values, Function<T, String> name) { return values.stream().map(name).toList(); }

    private static <V> List<String> ids(ForgeRegistry<V> registry, Set<String> namespaces) {
        return registry.getValues().stream().filter(v -> namespaces.contains(registry.getKey(v).m_135827_())).map(v -> registry.getKey(v) + "  " + v.getClass().getName()).toList();
    }

    private static List<String> mixins(ClassLoader loader) {
        if (!MixinAgent.attached) return List.of("(no -javaagent: Mixin agent)");
        var out = new ArrayList<String>();
        for (var config : MixinAgent.CONFIGS) for (var target : new TreeSet<>(config.getConfig().getTargets())) {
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

    private static AnnotationNode annotation(ClassNode node, String desc) {
        for (var list : Arrays.asList(node.visibleAnnotations, node.invisibleAnnotations)) if (list != null) for (var a : list) if (a.desc.equals(desc)) return a;
        return null;
    }

    @SuppressWarnings("unchecked")
    private static <T> T value(ClassNode node, String desc, String name) {
        var a = annotation(node, desc);
        for (int i = 0; a != null && a.values != null && i < a.values.size(); i += 2) if (a.values.get(i).equals(name)) return (T) a.values.get(i + 1);
        return null;
    }
}
