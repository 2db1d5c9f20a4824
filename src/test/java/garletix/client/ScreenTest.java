package garletix.client;

import static org.junit.jupiter.api.Assertions.*;

import appeng.api.client.*;
import appeng.api.config.*;
import appeng.blockentity.networking.CableBusBlockEntity;
import com.mojang.blaze3d.vertex.PoseStack;
import garletix.*;
import garletix.crafting.*;
import garletix.essentia.*;
import garletix.machine.*;
import garletix.storage.CellTier;
import java.nio.file.Files;
import java.util.*;
import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.gui.screens.inventory.AbstractContainerScreen;
import net.minecraft.client.renderer.*;
import net.minecraft.client.renderer.blockentity.BlockEntityRendererProvider;
import net.minecraft.core.*;
import net.minecraft.resources.*;
import net.minecraft.server.level.*;
import net.minecraft.server.packs.PackType;
import net.minecraft.world.entity.EquipmentSlot;
import net.minecraft.world.item.*;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.*;
import net.minecraftforge.client.event.*;
import org.junit.jupiter.api.Test;
import tc4revival.aspect.*;

class ScreenTest {
    static final Aspect ORDO = TCAspects.get("ordo"), AER = TCAspects.get("aer");
    static final BlockPos BUS = new BlockPos(3, 1, 3), GEAR = BUS.m_121945_(Direction.UP);
    static final ResourceKey<Level> DIM = new ResourceKey<>(new ResourceLocation("d"), new ResourceLocation("o"));
    static final Minecraft MC = Minecraft.m_91087_();
    static { Host.boot(); }
    ServerLevel level = new ServerLevel(new net.minecraft.server.MinecraftServer(), DIM) {{ place(this, (Map) blockEntities); }};
    ServerPlayer server = Host.player(level);
    Level client = new Level(true, DIM, level.m_7465_()) {{ place(this, (Map) blockEntities); }};
    { MC.f_91074_ = new net.minecraft.world.entity.player.Player(client, BUS, 0, new com.mojang.authlib.GameProfile(UUID.randomUUID(), "c")) {}; }

    static void place(Level level, Map<BlockPos, Object> entities) {
        var bus = new CableBusBlockEntity(BUS, null);
        for (var be : List.of(bus, new appeng.blockentity.misc.CrankBlockEntity(GEAR.m_121945_(Direction.UP), null))) {
            be.m_142339_(level);
            entities.put(be.m_58899_(), be);
        }
        bus.addPart(Direction.NORTH, new ArcaneTerminalPart(new appeng.api.parts.IPartItem<ArcaneTerminalPart>() {
            public Item m_5456_() { return Items.f_42127_; }
            public ArcaneTerminalPart createPart() { return null; }
        }));
    }

    ArcaneTerminalPart part() {
        return (ArcaneTerminalPart) ((CableBusBlockEntity) level.m_7702_(BUS)).getPart(Direction.NORTH);
    }

    static List<Object> draw() {
        var g = new GuiGraphics();
        MC.f_91080_.m_88315_(g, 0, 0, 0);
        return g.draws.stream().map(d -> d.what()).toList();
    }

    static <E extends net.minecraftforge.eventbus.api.Event> E post(E event) {
        net.minecraftforge.fml.ModLoadingContext.get().modBus.post(event);
        return event;
    }

    /** The terminal and each machine open their registered screen on their menu; it draws. */
    @Test
    void everyMenuOpensItsScreen() {
        var opened = new HashSet<>();
        for (var kind : List.of("arcane_assembler", "knowledge_inscriber", "distillation_encoder", "essentia_vibration_chamber", "")) {
            var pos = new BlockPos(opened.size(), 1, 0);
            if (kind.isEmpty()) part().onPartActivate(server, null, null);
            else {
                for (var world : List.of(client, level)) world.m_46597_(pos, Machines.ALL.get(kind).get().m_49966_());
                level.m_8055_(pos).m_60664_(level, server, null, new BlockHitResult(Vec3.f_82478_, Direction.UP, pos, false));
            }
            var menu = ((AbstractContainerScreen<?>) MC.f_91080_).m_6262_();
            assertTrue(MC.f_91074_.f_36096_ == menu && !draw().isEmpty(), kind);
            opened.add(menu.m_6772_());
        }
        assertEquals(new HashSet<>(WorkMenu.MENUS.getEntries().stream().map(e -> e.get()).toList()), opened);
    }

    /** Vis costs show as "3" and "2.5", unknown aspects skipped; the swap button swaps armor. */
    @Test
    void terminalVisCostsAndSwapButton() {
        part().onPartActivate(server, null, null);
        var menu = (ArcaneTerminalMenu) MC.f_91074_.f_36096_;
        menu.visCosts = "ordo:300;nope:100;bad;aer:250";
        var drawn = draw();
        assertEquals(List.of(ORDO.texture(), "3", AER.texture(), "2.5"), drawn.stream().filter(List.of("1", "2.5", "3", ORDO.texture(), AER.texture())::contains).toList());
        var helmet = new ItemStack(Items.f_42127_);
        server.m_8061_(EquipmentSlot.HEAD, helmet);
        var swap = ((AbstractContainerScreen<?>) MC.f_91080_).m_6702_().stream().filter(w -> w.m_5711_() == 8).findFirst().get();
        assertTrue(MC.mousePressed(swap.m_252754_() + 1, swap.m_252907_() + 1, 0) && server.m_6844_(EquipmentSlot.HEAD).m_41619_());
        assertSame(helmet, part().workstation().inventory.m_8020_(18));
    }

    /** Essentia keys draw tinted in GUIs and on faces; the essentia type filter draws its icon. */
    @Test
    void essentiaKeyAndFilterRendering() {
        var handler = (AEKeyRenderHandler<EssentiaKey>) AEKeyRendering.getHandlers().get(EssentiaKeyType.INSTANCE);
        var g = new GuiGraphics();
        handler.drawInGui(MC, g, 5, 7, EssentiaKey.of(ORDO));
        new appeng.client.gui.widgets.SettingToggleButton<>(Settings.TYPE_FILTER, TypeFilter.THAUMICENERGISTICS_ESSENTIA, v -> true, null).m_88315_(g, 0, 0, 0);
        assertEquals(List.of(ORDO.texture(), 0xFF000000 | ORDO.color(), TCAspects.get(LegacyAspect.MAGIC).texture()), List.of(g.draws.get(0).what(), g.draws.get(0).color(), g.draws.get(2).what()));
        var buffers = new MultiBufferSource.BufferSource();
        handler.drawOnBlockFace(new PoseStack(), buffers, EssentiaKey.of(AER), 0.5f, 15, null);
        var quad = buffers.buffers.get(RenderType.m_110458_(AER.texture())).vertices;
        assertEquals(4, quad.size());
        assertArrayEquals(new float[]{-0.25f, -0.25f, 0, 1, 1, 126 / 255f}, Arrays.copyOf(quad.get(0), 6), 1e-6f);
    }

    /** Drive models, cell colours and the model pack of namespaced tiers are registered. */
    @Test
    void cellModelsColoursAndPack() throws Exception {
        var colors = post(new RegisterColorHandlersEvent.Item()).colors;
        var models = post(new ModelEvent.RegisterAdditional()).models;
        TE.CELLS.forEach((tier, item) -> assertTrue(colors.containsKey(item.get()) && models.contains(StorageCellModels.models().get(item.get())), tier));
        var packs = new ArrayList<>();
        for (var type : PackType.values()) post(new net.minecraftforge.event.AddPackFindersEvent(type, s -> s.m_7686_(p -> packs.add(p.m_10446_()))));
        assertEquals(List.of("thaumicenergistics_cell_models"), packs);
        var pack = new CellModelPack("p", List.of(new CellTier("a:b", 1, 1, 0, false), new CellTier("a:c", 1, 1, 0, true), CellTier.ALL.get(0)));
        var ids = new HashSet<String>();
        pack.m_8031_(PackType.CLIENT_RESOURCES, TE.ID, "models", (id, in) -> ids.add(id.m_135815_().replaceAll("models/|\\.json", "")));
        assertEquals(Set.of("item/essentia_cell_a/b", "block/drive/essentia_cell_a/b", "item/storage_component_a/b", "item/essentia_cell_a/c", "block/drive/essentia_cell_a/c"), ids);
        assertEquals("{\"parent\":\"thaumicenergistics:block/drive/essentia_cell_1k\"}", new String(pack.m_214146_(PackType.CLIENT_RESOURCES, new ResourceLocation(TE.ID, "models/block/drive/essentia_cell_a/b.json")).get().readAllBytes()));
    }

    /** Gearboxes: a shaft per side, four spokes where no crank is, nothing when turned off. */
    @Test
    void gearboxRenderer() throws Exception {
        client.m_46597_(GEAR, Machines.ALL.get("iron_gearbox").get().m_49966_());
        var renderer = ((BlockEntityRendererProvider<NetworkMachine>) post(new EntityRenderersEvent.RegisterRenderers()).renderers.get(Machines.TYPE.get())).m_173570_(new BlockEntityRendererProvider.Context(null));
        var parts = new ArrayList<String>();
        for (boolean off : List.of(true, false)) {
            ClientConfig.SPEC.load(Files.writeString(Files.createTempFile("client", ".toml"), "rendering.disable_gearbox_model = " + off));
            var buffers = new MultiBufferSource.BufferSource();
            renderer.m_6922_((NetworkMachine) client.m_7702_(GEAR), 0, new PoseStack(), buffers, 15, 0);
            buffers.buffers.values().forEach(b -> b.parts.forEach(p -> parts.add(p.name())));
        }
        assertEquals(List.of(6, 20), List.of(Collections.frequency(parts, "shaft"), Collections.frequency(parts, "spoke")));
    }
}
