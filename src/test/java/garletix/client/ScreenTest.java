package garletix.client;

import static org.junit.jupiter.api.Assertions.*;

import appeng.api.client.*;
import appeng.api.config.*;
import appeng.api.parts.IPartItem;
import appeng.blockentity.misc.CrankBlockEntity;
import appeng.blockentity.networking.CableBusBlockEntity;
import appeng.client.gui.widgets.SettingToggleButton;
import com.mojang.authlib.GameProfile;
import com.mojang.blaze3d.vertex.PoseStack;
import garletix.*;
import garletix.crafting.*;
import garletix.essentia.*;
import garletix.machine.*;
import java.nio.file.Files;
import java.util.*;
import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.gui.screens.inventory.AbstractContainerScreen;
import net.minecraft.client.renderer.*;
import net.minecraft.client.renderer.blockentity.BlockEntityRendererProvider;
import net.minecraft.core.*;
import net.minecraft.resources.*;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.*;
import net.minecraft.server.packs.PackType;
import net.minecraft.server.packs.repository.*;
import net.minecraft.world.entity.EquipmentSlot;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.*;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.phys.*;
import net.minecraftforge.client.event.*;
import net.minecraftforge.event.AddPackFindersEvent;
import net.minecraftforge.eventbus.api.Event;
import net.minecraftforge.fml.ModLoadingContext;
import net.minecraftforge.registries.ForgeRegistries;
import org.junit.jupiter.api.Test;
import tc4revival.aspect.*;

/** J19: client registrations, screens and renderers. */
class ScreenTest {
    static final Aspect ORDO = TCAspects.get("ordo"), AER = TCAspects.get("aer");
    static final BlockPos BUS = new BlockPos(3, 1, 3), GEAR = new BlockPos(0, 1, 5);
    static final ResourceKey<Level> DIM = new ResourceKey<>(new ResourceLocation("dimension"), new ResourceLocation("overworld"));
    static { Host.boot(); }
    ServerLevel level = new ServerLevel(new MinecraftServer(), DIM) {{ place(this, blockEntities); }};
    ServerPlayer server = Host.player(level);
    Level clientLevel = new Level(true, DIM, level.m_7465_()) {{ place(this, blockEntities); }};
    Player client = new Player(clientLevel, BlockPos.f_121853_, 0, new GameProfile(UUID.randomUUID(), "c")) {};
    Minecraft mc = Minecraft.m_91087_();

    static void place(Level level, Map<BlockPos, BlockEntity> entities) {
        for (var be : List.of(new CableBusBlockEntity(BUS, null), new CrankBlockEntity(GEAR.m_121945_(Direction.UP), null))) {
            be.m_142339_(level);
            entities.put(be.m_58899_(), be);
        }
    }

    ArcaneTerminalPart part(Level world) {
        var part = new ArcaneTerminalPart(new IPartItem<ArcaneTerminalPart>() {
            public Item m_5456_() { return Items.f_42127_; }
            public ArcaneTerminalPart createPart() { return null; }
        });
        ((CableBusBlockEntity) world.m_7702_(BUS)).addPart(Direction.NORTH, part);
        return part;
    }

    GuiGraphics draw() {
        var g = new GuiGraphics();
        mc.f_91080_.m_88315_(g, 0, 0, 0);
        return g;
    }

    List<GuiGraphics.Draw> drawn(GuiGraphics g, Object what) {
        return g.draws.stream().filter(d -> what.equals(d.what())).toList();
    }

    <E extends Event> E post(E event) {
        ModLoadingContext.get().modBus.post(event);
        return event;
    }

    /** The terminal (a part) and each machine open the registered screen on their menu, and it draws. */
    @Test
    void everyMenuOpensItsScreen() {
        mc.f_91074_ = client;
        var opened = new HashSet<>();
        int x = 0;
        for (var kind : List.of("", "arcane_assembler", "knowledge_inscriber", "distillation_encoder", "essentia_vibration_chamber")) {
            var pos = new BlockPos(x++, 1, 0);
            var state = Machines.ALL.get(kind.isEmpty() ? "iron_gearbox" : kind).get().m_49966_();
            level.m_46597_(pos, state);
            clientLevel.m_46597_(pos, state);
            if (kind.isEmpty()) part(level).onPartActivate(server, null, null, part(clientLevel));
            else state.m_60664_(level, server, null, new BlockHitResult(Vec3.f_82478_, Direction.UP, pos, false));
            var screen = (AbstractContainerScreen<?>) mc.f_91080_;
            assertSame(client.f_36096_, screen.m_6262_(), kind);
            assertFalse(draw().draws.isEmpty(), kind);
            opened.add(screen.m_6262_().m_6772_());
        }
        assertEquals(new HashSet<>(ForgeRegistries.MENU_TYPES.getValues().stream().filter(t -> ForgeRegistries.MENU_TYPES.getKey(t).m_135827_().equals(TE.ID)).toList()), opened);
    }
}
