/*
 * Renders the mod's client screens and renderers using a paired server level and client level.
 * Each level carries a cable bus with an arcane terminal on its north face and a crank two blocks
 * above the bus. Every test installs a client player and clears it afterwards. screens opens each
 * work menu through block interaction and the terminal through part activation, and reads what the
 * current screen draws via draw. renderers and cellModels post Forge events on the mod bus through
 * post and inspect the handlers, buffers and packs those events collect.
 */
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
    /**
     * GEAR is one block above the bus and the crank is one block above GEAR, which leaves GEAR
     * free for the gearbox placed in renderers.
     */
    static final BlockPos BUS = new BlockPos(3, 1, 3), GEAR = BUS.m_121945_(Direction.UP);
    static final Minecraft MC = Minecraft.m_91087_();
    static { Host.boot(); }
    /**
     * The initializer block runs place on this level's own blockEntities map, so the bus exists
     * before Host.player uses the level in the next field.
     */
    ServerLevel level = new ServerLevel(new net.minecraft.server.MinecraftServer(), null) {{ place(this, blockEntities); }};
    ServerPlayer server = Host.player(level);
    /**
     * The client level is built from the server level's m_7465_ and gets its own bus and crank at
     * the same positions.
     */
    Level client = new Level(true, null, level.m_7465_()) {{ place(this, blockEntities); }};
    { MC.f_91074_ = new net.minecraft.world.entity.player.Player(client, BUS, 0, new com.mojang.authlib.GameProfile(null, "c")) {}; }
    @org.junit.jupiter.api.AfterEach void leave() { MC.f_91074_ = null; }

    /**
     * Both block entities are bound to the level and put directly into the map keyed by position;
     * only then is the terminal part added to the bus.
     */
    static void place(Level level, Map entities) {
        var bus = new CableBusBlockEntity(BUS, null);
        for (var be : List.of(bus, new appeng.blockentity.misc.CrankBlockEntity(GEAR.m_121945_(Direction.UP), null))) {
            be.m_142339_(level);
            entities.put(be.m_58899_(), be);
        }
        bus.addPart(Direction.NORTH, Host.part("arcane_terminal"));
    }

    ArcaneTerminalPart part() {
        return (ArcaneTerminalPart) ((CableBusBlockEntity) level.m_7702_(BUS)).getPart(Direction.NORTH);
    }

    /**
     * Renders the current screen into a fresh GuiGraphics and returns what each recorded draw
     * drew, so assertions can look for textures and text.
     */
    static List<?> draw() {
        var g = new GuiGraphics();
        MC.f_91080_.m_88315_(g, 0, 0, 0);
        return g.draws.stream().map(d -> d.what()).toList();
    }

    static <E extends net.minecraftforge.eventbus.api.Event> E post(E event) {
        net.minecraftforge.fml.ModLoadingContext.get().modBus.post(event);
        return event;
    }

    /** Each menu opens its screen, which draws what the server's menu broadcasts; the terminal's title; vis costs; swap button. */
    @Test
    void screens() {
        var opened = new HashSet<>();
        // The empty kind stands for the arcane terminal. Each x position comes from opened.size(),
        // so positions stay distinct only while every menu type opened is new.
        for (var kind : List.of("arcane_assembler", "knowledge_inscriber", "distillation_encoder", "essentia_vibration_chamber", "")) {
            var pos = new BlockPos(opened.size(), 1, 0);
            if (kind.isEmpty()) part().onPartActivate(server, null, null);
            else {
                // The machine block is set in both worlds at the same position.
                for (var world : List.of(client, level)) world.m_46597_(pos, Machines.ALL.get(kind).get().m_49966_());
                level.m_8055_(pos).m_60664_(level, server, null, new BlockHitResult(Vec3.f_82478_, Direction.UP, pos, false));
            }
            var menu = ((AbstractContainerScreen<?>) MC.f_91080_).m_6262_();
            assertTrue(MC.f_91074_.f_36096_ == menu && !draw().isEmpty());
            opened.add(menu.m_6772_());
            // Only essentia_vibration_chamber matches. 10 aer inserted from above must appear as
            // "Essentia: 10" after the server player ticks.
            if (kind.startsWith("essentia")) {
                thaumcraft.api.aspects.EssentiaStorageApi.at(level, pos, Direction.UP).insert(AER, 10, false);
                server.m_8119_();
                assertTrue(draw().contains("Essentia: 10"));
            }
        }
        assertTrue(draw().contains("Arcane Terminal"));
        // Every registered work menu must have opened exactly once; a repeated menu type would
        // leave the set smaller.
        assertEquals(WorkMenu.MENUS.getEntries().size(), opened.size());
        ((ArcaneTerminalMenu) MC.f_91074_.f_36096_).visCosts = "ordo:300;nope:100;aer:250";
        // visCosts is a semicolon list of aspect:amount, and each amount is drawn divided by 100,
        // so 300 shows as 3 and 250 as 2.5. The unknown nope entry draws nothing, so its "1" never
        // appears. The kept order checks that ordo comes before aer.
        assertEquals(List.of(ORDO.texture(), "3", AER.texture(), "2.5"), draw().stream().filter(List.of("1", "2.5", "3", ORDO.texture(), AER.texture())::contains).toList());
        server.m_8061_(EquipmentSlot.HEAD, new ItemStack(Items.f_42127_));
        // The first widget of the terminal screen acts as the swap button. A press one pixel
        // inside its corner must leave the server player's head item in workstation slot 18.
        var swap = ((AbstractContainerScreen<?>) MC.f_91080_).m_6702_().get(0);
        MC.mousePressed(swap.m_252754_() + 1, swap.m_252907_() + 1, 0);
        assertSame(Items.f_42127_, part().workstation().inventory.m_8020_(18).m_41720_());
    }

    /** Tinted essentia in GUIs, on faces, type filter; gearboxes. */
    @Test
    void renderers() throws Exception {
        // The essentia handler tints the ordo texture with its colour at full alpha; for example,
        // 0x123456 becomes 0xFF123456. The type filter button's last draw must be the magic aspect
        // texture.
        var keys = (AEKeyRenderHandler<EssentiaKey>) AEKeyRendering.getHandlers().get(EssentiaKeyType.INSTANCE);
        var g = new GuiGraphics();
        keys.drawInGui(MC, g, 0, 0, EssentiaKey.of(ORDO));
        new appeng.client.gui.widgets.SettingToggleButton<>(Settings.TYPE_FILTER, TypeFilter.THAUMICENERGISTICS_ESSENTIA, v -> true, null).m_88315_(g, 0, 0, 0);
        assertEquals(List.of(ORDO.texture(), 0xFF000000 | ORDO.color(), TCAspects.get(LegacyAspect.MAGIC).texture()), List.of(g.draws.get(0).what(), g.draws.get(0).color(), g.draws.get(g.draws.size() - 1).what()));
        var out = new MultiBufferSource.BufferSource();
        keys.drawOnBlockFace(new PoseStack(), out, EssentiaKey.of(AER), 0.5f, 15, null);
        var quad = out.buffers.get(RenderType.m_110458_(AER.texture())).vertices;
        // One face draw with scale 0.5 must produce one quad of four vertices. The checked vertex
        // fields are -0.25 and 126/255.
        assertEquals(List.of(4, -0.25f, 126 / 255f), List.of(quad.size(), quad.get(0)[1], quad.get(0)[5]));
        client.m_46597_(GEAR, Machines.ALL.get("iron_gearbox").get().m_49966_());
        var r = ((BlockEntityRendererProvider<NetworkMachine>) post(new EntityRenderersEvent.RegisterRenderers()).renderers.get(Machines.TYPE.get())).m_173570_(new BlockEntityRendererProvider.Context(null));
        out.buffers.clear();
        // The gearbox is rendered twice into the same buffers: first with the model disabled
        // through a temporary config file, then with it enabled. The 26 parts, six of them shafts,
        // are the total over both passes.
        for (boolean off : List.of(true, false)) {
            ClientConfig.SPEC.load(Files.writeString(Files.createTempFile("c", ".toml"), "rendering.disable_gearbox_model = " + off));
            r.m_6922_((NetworkMachine) client.m_7702_(GEAR), 0, new PoseStack(), out, 15, 0);
        }
        var parts = out.buffers.values().iterator().next().parts.stream().map(p -> p.name()).toList();
        assertEquals(List.of(6, 26), List.of(Collections.frequency(parts, "shaft"), parts.size()));
    }

    /** Drive models, cell colours, generated model pack. */
    @Test
    void cellModels() throws Exception {
        // Each cell item needs a colour handler, and its drive model must be among the additional
        // models.
        var colors = post(new RegisterColorHandlersEvent.Item()).colors;
        var models = post(new ModelEvent.RegisterAdditional()).models;
        TE.CELLS.forEach((t, i) -> assertTrue(colors.containsKey(i.get()) && models.contains(StorageCellModels.models().get(i.get()))));
        var packs = new ArrayList<>();
        // Pack finders are offered once per pack type, and across all types exactly one pack id
        // may be added.
        for (var type : PackType.values()) post(new net.minecraftforge.event.AddPackFindersEvent(type, s -> s.m_7686_(p -> packs.add(p.m_10446_()))));
        assertEquals(List.of("thaumicenergistics_cell_models"), packs);
        // Uses two tiers, a:b and a:c, the second of them creative. Listing client resources in
        // the mod namespace yields five ids. The a:b drive model path turns the colon into a
        // slash, and its JSON only names the 1k cell model as parent.
        var pack = new CellModelPack("p", List.of(new CellTier("a:b", 1, 1, 0, false), new CellTier("a:c", 1, 1, 0, true)));
        var ids = new ArrayList<>();
        pack.m_8031_(PackType.CLIENT_RESOURCES, TE.ID, "", (id, in) -> ids.add(id));
        var model = pack.m_214146_(PackType.CLIENT_RESOURCES, new net.minecraft.resources.ResourceLocation(TE.ID, "models/block/drive/essentia_cell_a/b.json")).get();
        assertEquals(List.of(5, "{\"parent\":\"thaumicenergistics:block/drive/essentia_cell_1k\"}"), List.of(ids.size(), new String(model.readAllBytes())));
    }
}
