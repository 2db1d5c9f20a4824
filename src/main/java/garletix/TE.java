/*
 * Mod entry point that registers items, configs, menus and integrations with AE2, Thaumcraft and,
 * if present, ae2wtlib. The static block registers the fixed items and the creative tab, while
 * cell and component items are added later in registerCells, once CellTier has loaded its
 * extensions. The constructor then attaches every deferred register and listener to the mod event
 * bus, and setup adds upgrade slots, the terminal opener and the essentia handlers on the main
 * thread. MATERIALS and CELLS are shared lookup tables that later steps read by key, so the
 * registrations that fill them have to run first.
 */
package garletix;

import appeng.api.behaviors.ContainerItemStrategy;
import appeng.api.crafting.PatternDetailsHelper;
import appeng.api.features.GridLinkables;
import appeng.api.parts.PartModels;
import appeng.api.stacks.AEKeyTypes;
import appeng.api.storage.StorageCells;
import appeng.api.upgrades.Upgrades;
import appeng.core.definitions.AEItems;
import appeng.items.parts.PartItem;
import appeng.items.tools.powered.WirelessTerminalItem;
import appeng.menu.MenuOpener;

import java.util.LinkedHashMap;
import java.util.Map;

import net.minecraft.core.registries.Registries;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.item.CreativeModeTab;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraftforge.common.crafting.CraftingHelper;
import net.minecraftforge.eventbus.api.EventPriority;
import net.minecraftforge.fml.ModList;
import net.minecraftforge.fml.ModLoadingContext;
import net.minecraftforge.fml.common.Mod;
import net.minecraftforge.fml.config.ModConfig;
import net.minecraftforge.fml.event.lifecycle.FMLCommonSetupEvent;
import net.minecraftforge.fml.javafmlmod.FMLJavaModLoadingContext;
import net.minecraftforge.registries.DeferredRegister;
import net.minecraftforge.registries.ForgeRegistries;
import net.minecraftforge.registries.NewRegistryEvent;
import net.minecraftforge.registries.RegisterEvent;
import net.minecraftforge.registries.RegistryObject;

import garletix.compat.WTLibTerminal;
import garletix.crafting.ArcanePattern;
import garletix.crafting.ArcaneTerminalMenu;
import garletix.crafting.ArcaneTerminalPart;
import garletix.crafting.GhostRecipePacket;
import garletix.crafting.PortableArcaneHost;
import garletix.crafting.TerminalRecipePacket;
import garletix.crafting.WirelessQuantumLink;
import garletix.crafting.WorkHost;
import garletix.crafting.WorkMenu;
import garletix.essentia.ContainerStrategy;
import garletix.essentia.EssentiaAmpoule;
import garletix.essentia.EssentiaBus;
import garletix.essentia.EssentiaKey;
import garletix.essentia.EssentiaKeyType;
import garletix.golem.InterfaceEssentia;
import garletix.golem.WirelessBackpack;
import garletix.item.ArcanePatternItem;
import garletix.item.CellMicroscope;
import garletix.item.KnowledgeCore;
import garletix.item.WirelessArcaneTerminalItem;
import garletix.item.WrenchFocus;
import garletix.machine.Machines;
import garletix.machine.NetworkMachine;
import garletix.machine.VisInterfacePart;
import garletix.storage.CellTier;
import garletix.storage.EssentiaCell;

import thaumcraft.api.aspects.EssentiaStorageApi;
import thaumcraft.api.config.MigratingConfigSpec;
import thaumcraft.api.data.StartupDefinitionSources;
import thaumcraft.api.golems.GolemEssentiaProviders;

@Mod(TE.ID)
public final class TE {
    public static final String ID = "thaumicenergistics";
    /**
     * Collects every item entry, including the cells added in registerCells, and the creative tab
     * lists them from here.
     */
    public static final DeferredRegister<Item> ITEMS = DeferredRegister.create(ForgeRegistries.ITEMS, ID);
    private static final DeferredRegister<CreativeModeTab> TABS =
            DeferredRegister.create(Registries.f_279569_, ID);

    /**
     * Registered but never shown, because RecipeConfig.itemEnabled always rejects
     * "essentia_ampoule".
     */
    public static final RegistryObject<Item> AMPOULE = ITEMS.register("essentia_ampoule", EssentiaAmpoule::new);
    /**
     * CELLS is keyed by tier id and MATERIALS by registry path; both are filled before the
     * registries fire and are read afterwards through RegistryObject.get().
     */
    public static final Map<String, RegistryObject<Item>> CELLS = new LinkedHashMap<>();
    public static final Map<String, RegistryObject<Item>> MATERIALS = new LinkedHashMap<>();

    static {
        for (var key : new String[]{"storage_casing", "diffusion_core", "coalescence_core", "iron_gear"}) MATERIALS.put(key, ITEMS.register(key, () -> new Item(new Item.Properties())));
        MATERIALS.put("encoded_arcane_pattern", ITEMS.register("encoded_arcane_pattern", ArcanePatternItem::new));
        // The supplier chooses the implementation when the item is created, so the choice depends
        // on whether ae2wtlib is loaded.
        MATERIALS.put("wireless_arcane_terminal", ITEMS.register("wireless_arcane_terminal", () -> ModList.get().isLoaded("ae2wtlib") ? WTLibTerminal.create() : new WirelessArcaneTerminalItem()));
        MATERIALS.put("vis_charging_card", ITEMS.register("vis_charging_card", () -> Upgrades.createUpgradeCardItem(new Item.Properties())));
        MATERIALS.put("knowledge_core", ITEMS.register("knowledge_core", KnowledgeCore::new));
        MATERIALS.put("cell_microscope", ITEMS.register("cell_microscope", CellMicroscope::new));
        MATERIALS.put("wrench_focus", ITEMS.register("wrench_focus", WrenchFocus::new));
        MATERIALS.put("golem_wireless_backpack", ITEMS.register("golem_wireless_backpack", WirelessBackpack::new));
        MATERIALS.put("arcane_terminal", ITEMS.register("arcane_terminal", () -> new PartItem<>(new Item.Properties(), ArcaneTerminalPart.class, ArcaneTerminalPart::new)));
        MATERIALS.put("vis_interface", ITEMS.register("vis_interface", () -> new PartItem<>(new Item.Properties(), VisInterfacePart.class, VisInterfacePart::new)));
        // The icon needs a tier with id "1k" in CellTier.ALL, and the contents skip any entry
        // whose path is rejected by RecipeConfig.itemEnabled.
        TABS.register("main", () -> CreativeModeTab.builder()
                .m_257941_(Component.m_237115_("itemGroup.thaumicenergistics"))
                .m_257737_(() -> new ItemStack(CELLS.get("1k").get()))
                .m_257501_((parameters, output) -> ITEMS.getEntries().stream().filter(entry -> RecipeConfig.itemEnabled(entry.getId().m_135815_())).forEach(entry -> output.m_246326_(entry.get())))
                .m_257652_());
    }

    /**
     * Listens for NewRegistryEvent, which Forge posts before RegisterEvent, so these cells join
     * ITEMS before it registers its entries.
     */
    private static void registerCells(NewRegistryEvent event) {
        // Must run before ALL is read so that extension tiers also get items.
        CellTier.loadExtensions();
        for (var tier : CellTier.ALL) CELLS.put(tier.id(), ITEMS.register("essentia_cell_" + tier.itemSuffix(), () -> new EssentiaCell(tier)));
        // Storage components are made only for tiers that are not creative, "quantum" or
        // "singularity".
        for (var tier : CellTier.ALL) if (!tier.creative() && !tier.id().equals("quantum") && !tier.id().equals("singularity")) {
            var id = "storage_component_" + tier.itemSuffix();
            MATERIALS.put(id, ITEMS.register(id, () -> new Item(new Item.Properties())));
        }
    }

    public TE() {
        // Two config files are registered: the server one wraps RecipeConfig.SPEC and migrates
        // values from the older common file name.
        RevivalFeatures.register();
        GhostRecipePacket.register();
        TerminalRecipePacket.register();
        ModLoadingContext.get().registerConfig(ModConfig.Type.SERVER, new MigratingConfigSpec(RecipeConfig.SPEC).fromCommon("thaumicenergistics-common.toml"), "thaumicenergistics-server.toml");
        ModLoadingContext.get().registerConfig(ModConfig.Type.CLIENT, ClientConfig.SPEC);
        // Lets recipe JSON use the feature_enabled condition that RecipeConfig.Enabled evaluates.
        CraftingHelper.register(RecipeConfig.SERIALIZER);
        PartModels.registerModels(new ResourceLocation[]{ArcaneTerminalPart.BASE, ArcaneTerminalPart.FACE, ArcaneTerminalPart.FACE_OFF});
        PartModels.registerModels(VisInterfacePart.MODELS);
        var bus = FMLJavaModLoadingContext.get().getModEventBus();
        // Ties the cell tier definitions into the startup data fingerprint.
        StartupDefinitionSources.includeInFingerprint("thaumicenergistics:cell_tiers", CellTier::fingerprint);
        bus.addListener(TE::registerCells);
        Machines.register(bus);
        ITEMS.register(bus);
        TABS.register(bus);
        WorkMenu.MENUS.register(bus);
        bus.addListener(this::registerKeys);
        // Added at the lowest priority and only when ae2wtlib is loaded, so that its own
        // registration listeners run first.
        if (ModList.get().isLoaded("ae2wtlib")) bus.addListener(EventPriority.LOWEST, this::registerWirelessModule);
        bus.addListener(this::setup);
    }

    /**
     * RegisterEvent fires once per registry; the essentia key type is added only for the one whose
     * location is "ae2:keytypes".
     */
    private void registerKeys(RegisterEvent event) {
        if (event.getRegistryKey().m_135782_().equals(new ResourceLocation("ae2", "keytypes")))
            AEKeyTypes.register(EssentiaKeyType.INSTANCE);
    }

    private void registerWirelessModule(RegisterEvent event) {
        var registry = event.getRegistryKey();
        // Acts on either of two registry events, and only once both the terminal item and the
        // terminal menu exist.
        if ((registry.equals(Registries.f_256913_) || registry.equals(Registries.f_256798_))
                && MATERIALS.get("wireless_arcane_terminal").isPresent()
                && WorkMenu.TERMINAL.isPresent())
            WTLibTerminal.register();
    }

    private void setup(FMLCommonSetupEvent event) {
        // Deferred to the main thread because the AE2 and Thaumcraft tables below are shared
        // registries.
        event.enqueueWork(() -> {
            var wireless = MATERIALS.get("wireless_arcane_terminal").get();
            GridLinkables.register(wireless, WirelessTerminalItem.LINKABLE_HANDLER);
            // Upgrade slots given: one charging card, two energy cards, one quantum card if a card
            // is found, and five speed cards for the arcane assembler.
            Upgrades.add(MATERIALS.get("vis_charging_card").get(), wireless, 1);
            Upgrades.add(AEItems.ENERGY_CARD, wireless, 2);
            if (ModList.get().isLoaded("ae2wtlib")) WTLibTerminal.registerUpgrade();
            var quantum = WirelessQuantumLink.card();
            // A null card means there is no quantum card to add, so that slot is skipped.
            if (quantum != null) Upgrades.add(quantum, wireless, 1);
            Upgrades.add(AEItems.SPEED_CARD, Machines.ALL.get("arcane_assembler").get(), 5);
            // Returns false when the locator finds no WorkHost, when the player is not a server
            // player, or when a portable host is used while the wireless feature is off; otherwise
            // it opens the arcane terminal menu.
            MenuOpener.addOpener(WorkMenu.TERMINAL.get(), (player, locator, returning) -> {
                var host = locator.locate(player, WorkHost.class);
                if (host == null || !(player instanceof ServerPlayer server)) return false;
                if (host instanceof PortableArcaneHost && !RevivalFeatures.wireless()) return false;
                ArcaneTerminalMenu.open(server, host, locator);
                return true;
            });
            EssentiaBus.register();
            GolemEssentiaProviders.register(new ResourceLocation(ID, "me_interface"), InterfaceEssentia::find);
            ContainerItemStrategy.register(EssentiaKeyType.INSTANCE, EssentiaKey.class, new ContainerStrategy());
            StorageCells.addCellHandler(new EssentiaCell.Handler());
            PatternDetailsHelper.registerDecoder(new ArcanePattern.Decoder());
            WirelessBackpack.register();
            // Network machines other than the vibration chamber report empty essentia storage, and
            // every other entity gets null.
            EssentiaStorageApi.register(new ResourceLocation(ID, "network_machines"), (entity, side) -> entity instanceof NetworkMachine machine && !machine.kind().equals("essentia_vibration_chamber") ? EssentiaStorageApi.empty() : null);
        });
    }
}
