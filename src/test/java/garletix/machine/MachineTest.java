package garletix.machine;

import static garletix.machine.AssemblerTest.*;
import static org.junit.jupiter.api.Assertions.*;

import appeng.api.crafting.PatternDetailsHelper;
import appeng.blockentity.misc.CrankBlockEntity;
import appeng.blockentity.networking.CableBusBlockEntity;
import appeng.core.definitions.AEItems;
import appeng.items.tools.MemoryCardItem;
import garletix.*;
import garletix.crafting.*;
import garletix.essentia.EssentiaKey;
import java.util.*;
import net.minecraft.core.*;
import net.minecraft.nbt.*;
import net.minecraft.network.chat.Component;
import net.minecraft.world.*;
import net.minecraft.world.entity.item.ItemEntity;
import net.minecraft.world.inventory.ClickType;
import net.minecraft.world.item.*;
import net.minecraft.world.level.block.*;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.state.*;
import net.minecraftforge.network.simple.SimpleChannel;
import org.junit.jupiter.api.Test;
import tc4revival.aspect.*;
import tc4revival.research.KnowledgeSavedData;
import thaumcraft.api.aspects.EssentiaStorageApi;
import thaumcraft.api.visnet.VisNetHandler;

class MachineTest {
    static class Crank extends Block implements EntityBlock {
        Crank() { super(BlockBehaviour.Properties.m_284310_()); }
        public BlockEntity m_142194_(BlockPos pos, BlockState state) { return new CrankBlockEntity(pos, state, Direction.DOWN); }
    }

    /** Machines: each kind placed joins a grid, opens its menu on use, saves its workstation and drops it when broken. */
    @Test
    void machinesPlaceOpenSaveDrop() {
        var level = Host.level();
        var player = Host.player(level);
        var menus = List.of(ArcaneAssemblerMenu.class, InscriberMenu.class, WorkMenu.class, GeneratorMenu.class);
        int i = 0;
        for (var kind : Machines.ALL.keySet()) {
            var m = place(level, kind, new BlockPos(3 * i, 0, 0));
            assertTrue(m.grid().getActiveMachines(NetworkMachine.class).contains(m));
            var result = use(m, level, player);
            if (i < 4) assertInstanceOf(menus.get(i), player.f_36096_, kind);
            else assertEquals(InteractionResult.PASS, result);
            m.workstation.inventory.m_6836_(0, new ItemStack(LABEL));
            m.workstation.inventory.m_6836_(9, new ItemStack(BENCH));
            var tag = new CompoundTag();
            m.m_183515_(tag);
            var copy = new NetworkMachine(m.m_58899_(), m.m_58900_());
            copy.m_142466_(tag);
            assertEquals(BENCH, copy.workstation.inventory.m_8020_(9).m_41720_());
            int before = level.entities.size();
            level.m_46597_(m.m_58899_(), Blocks.f_50016_.m_49966_());
            // the inscriber and the encoder hold a ghost grid, which is not dropped
            assertEquals(i == 1 || i == 2 ? 1 : 2, level.entities.size() - before, kind);
            assertEquals(BENCH, ((ItemEntity) level.entities.get(level.entities.size() - 1)).m_32055_().m_41720_());
            i++;
        }
    }

    /** J13: the inscriber's ghost grid by click and ghost recipe, preview, states 0-4, buttons 0, 1-21 and 22; the core's tooltip. */
    @Test
    void inscriberAndCore() {
        var level = Host.level();
        var player = Host.player(level);
        pattern(level);
        var m = place(level, "knowledge_inscriber", POS);
        var inv = m.workstation.inventory;
        use(m, level, player);
        var menu = (InscriberMenu) player.f_36096_;
        menu.m_142503_(new ItemStack(LABEL, 5));
        menu.m_150399_(5, 0, ClickType.PICKUP, player);
        assertEquals(1, inv.m_8020_(4).m_41613_());
        assertEquals(0, menu.saveState());
        var core = new ItemStack(TE.MATERIALS.get("knowledge_core").get());
        inv.m_6836_(10, core);
        menu.m_38946_();
        assertEquals(1, menu.saveState());
        KnowledgeSavedData.get(level.m_7654_()).grantResearch(player.m_20148_(), "R");
        menu.m_38946_();
        assertEquals(3, menu.saveState());
        assertEquals(BENCH, menu.preview().m_41720_());
        assertTrue(menu.m_6366_(player, 0));
        assertEquals(4, menu.saveState());
        var lines = new ArrayList<Component>();
        core.m_41720_().m_7373_(core, level, lines, () -> false);
        assertEquals("[Patterns: 1 / 21, item.thaumcraft.arcane_workbench]", lines.toString());
        assertTrue(menu.m_6366_(player, 22));
        assertTrue(inv.m_8020_(4).m_41619_());
        assertTrue(menu.m_6366_(player, 1));
        assertEquals(LABEL, inv.m_8020_(4).m_41720_());
        assertFalse(menu.m_6366_(player, 2));
        assertTrue(menu.m_6366_(player, 0));
        assertTrue(menu.patterns().isEmpty());
        menu.m_6366_(player, 22);
        SimpleChannel.serverPlayer = player;
        var ghost = new ArrayList<>(Collections.nCopies(9, ItemStack.f_41583_));
        ghost.set(4, new ItemStack(LABEL, 3));
        GhostRecipePacket.CHANNEL.sendToServer(new GhostRecipePacket(menu.f_38840_, ghost));
        assertEquals(1, inv.m_8020_(4).m_41613_());
        var full = new ListTag();
        for (int i = 0; i < 21; i++) full.add(new ItemStack(LABEL).m_41739_(new CompoundTag()));
        core.m_41784_().m_128365_("Patterns", full);
        assertFalse(menu.m_6366_(player, 0));
        assertEquals(2, menu.saveState());
    }

    /** J14: the encoder turns the item in slot 0 into a processing pattern of its aspects as essentia; refusals. */
    @Test
    void distillationEncoder() {
        var level = Host.level();
        var player = Host.player(level);
        var m = place(level, "distillation_encoder", POS);
        var inv = m.workstation.inventory;
        use(m, level, player);
        var menu = (WorkMenu) player.f_36096_;
        TCAspects.registerObject(LABEL, new AspectAmounts().add(AER, 3).add(TCAspects.get("ignis"), 2));
        TCAspects.registerObject(BENCH, new AspectAmounts().add(AER, 51));
        inv.m_6836_(0, new ItemStack(LABEL));
        inv.m_6836_(11, new ItemStack(AEItems.BLANK_PATTERN.m_5456_(), 2));
        assertTrue(menu.m_6366_(player, 0));
        assertEquals(1, inv.m_8020_(11).m_41613_());
        var details = PatternDetailsHelper.decodePattern(inv.m_8020_(12), level);
        assertEquals(EssentiaKey.of(AER), details.getOutputs()[0].what());
        assertEquals(3, details.getOutputs()[0].amount());
        assertEquals(2, details.getOutputs()[1].amount());
        inv.m_6836_(0, new ItemStack(BENCH));
        assertFalse(menu.m_6366_(player, 0));
        inv.m_6836_(0, new ItemStack(LABEL));
        for (int i = 13; i < 18; i++) inv.m_6836_(i, new ItemStack(BENCH));
        assertFalse(menu.m_6366_(player, 0));
        assertEquals(1, inv.m_8020_(11).m_41613_());
    }

    /** J15: the chamber turns essentia from the storage API into grid energy shown in its menu; gearboxes pass a crank turn on. */
    @Test
    void chamberAndGearboxes() {
        var level = Host.level();
        var player = Host.player(level);
        var m = place(level, "essentia_vibration_chamber", POS);
        assertEquals(10, EssentiaStorageApi.at(level, POS, Direction.UP).insert(AER, 10, false));
        use(m, level, player);
        tick(level, 1);
        var menu = (GeneratorMenu) player.f_36096_;
        assertEquals(180, menu.energy());
        assertEquals(9, menu.essentia());
        assertEquals(19, m.grid().getEnergyService().getStoredPower(), 1e-6);
        var a = place(level, "iron_gearbox", new BlockPos(5, 0, 0));
        var b = place(level, "thaumium_gearbox", new BlockPos(6, 0, 0));
        var c = place(level, "arcane_assembler", new BlockPos(4, 0, 0));
        level.m_46597_(new BlockPos(5, 1, 0), new Crank().m_49966_());
        assertTrue(((CrankBlockEntity) level.m_7702_(new BlockPos(5, 1, 0))).power());
        assertEquals(21, a.clientCrankUntil);
        assertEquals(21, b.clientCrankUntil);
        assertEquals(0, c.clientCrankUntil);
        assertEquals(1 << Direction.UP.ordinal(), a.clientCrankMask(level));
        assertEquals(0, b.clientCrankMask(level));
    }

    /** J15: the vis interface part and the machines drain the relays around them; a memory card takes a source's id. */
    @Test
    void visSourcesAndMemoryCard() {
        var level = Host.level();
        var player = Host.player(level);
        var m = place(level, "arcane_assembler", POS);
        var part = new VisInterfacePart(null);
        var cable = new CableBusBlockEntity(new BlockPos(1, 0, 0), Blocks.f_50016_.m_49966_());
        cable.m_142339_(level);
        cable.addPart(Direction.UP, part);
        assertFalse(part.visInput());
        VisNetHandler.relay(level, POS).add(AER, 10);
        assertTrue(part.visInput() && m.visInput());
        assertEquals(4, part.takeVis(AER, 4));
        assertEquals(6, m.takeVis(AER, 9));
        var card = new ItemStack(new MemoryCardItem(new Item.Properties()));
        player.m_21008_(InteractionHand.MAIN_HAND, card);
        assertTrue(part.onPartActivate(player, InteractionHand.MAIN_HAND, null));
        var id = ((MemoryCardItem) card.m_41720_()).getData(card).m_128342_(VisSupply.SOURCE);
        assertSame(part, VisSupply.find(m.grid(), id, m));
        use(m, level, player);
        id = ((MemoryCardItem) card.m_41720_()).getData(card).m_128342_(VisSupply.SOURCE);
        assertEquals(VisSupply.LINK, ((MemoryCardItem) card.m_41720_()).getSettingsName(card));
        assertSame(m, VisSupply.find(m.grid(), id, null));
        assertNull(VisSupply.find(m.grid(), id, m));
    }
}
