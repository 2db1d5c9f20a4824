package garletix.machine;

import static org.junit.jupiter.api.Assertions.*;

import appeng.api.config.*;
import appeng.api.crafting.PatternDetailsHelper;
import appeng.api.implementations.blockentities.ICraftingMachine;
import appeng.api.networking.GridHelper;
import appeng.api.stacks.*;
import appeng.api.storage.*;
import appeng.core.definitions.AEItems;
import com.google.gson.JsonParser;
import garletix.*;
import garletix.crafting.*;
import garletix.item.KnowledgeCore;
import java.util.List;
import net.minecraft.core.*;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.item.*;
import org.junit.jupiter.api.Test;
import tc4revival.aspect.*;
import tc4revival.content.*;
import tc4revival.research.KnowledgeSavedData;
import thaumcraft.api.visnet.VisNetHandler;
import thaumcraft.api.wands.AutomationCore;

class AssemblerTest {
    static final BlockPos POS = new BlockPos(0, 0, 0);
    static final Item LABEL = TCItems.JAR_LABEL.get(), BENCH = TCItems.ARCANE_WORKBENCH.get();
    static final Aspect AER = TCAspects.get("aer");
    static final CastingWandItem WAND = TCItems.CASTING_WAND.get();
    static class Core extends Item implements AutomationCore { Core() { super(new Item.Properties()); } }

    static ItemStack pattern(ServerLevel level) {
        var recipe = new ArcaneRecipe(new ResourceLocation("t", "r"), JsonParser.parseString("{ingredients:[{item:'thaumcraft:jar_label'}],"
                + "result:{item:'thaumcraft:arcane_workbench'},aspects:{aer:2},research:'R'}").getAsJsonObject());
        level.m_7465_().m_44024_(List.of(recipe));
        var grid = new CraftGrid();
        grid.m_6836_(4, new ItemStack(LABEL));
        return ArcanePattern.encode(grid, recipe, level);
    }

    static boolean push(NetworkMachine m, ItemStack pattern) {
        var details = PatternDetailsHelper.decodePattern(pattern, m.m_58904_());
        var inputs = new KeyCounter[details.getInputs().length];
        for (int i = 0; i < inputs.length; i++) (inputs[i] = new KeyCounter()).add(details.getInputs()[i].getPossibleInputs()[0].what(), 1);
        return ((ICraftingMachine) m).pushPattern(details, inputs, null);
    }

    static NetworkMachine place(ServerLevel level, String kind, BlockPos pos) {
        level.m_46597_(pos, Machines.ALL.get(kind).get().m_49966_());
        return (NetworkMachine) level.m_7702_(pos);
    }

    static Object use(NetworkMachine m, ServerLevel level, net.minecraft.world.entity.player.Player player) {
        return m.m_58900_().m_60734_().m_6227_(m.m_58900_(), level, m.m_58899_(), player, InteractionHand.MAIN_HAND, null);
    }

    static ItemStack wand(boolean staff) { return WAND.create(WandParts.Rod.SILVERWOOD, WandParts.Cap.THAUMIUM, staff, false); }

    static void tick(ServerLevel level, int n) { for (int i = 0; i < n; i++) level.m_8793_(() -> true); }

    /** J9: a pushed pattern that the knowledge core authorizes is crafted on the interval, paid from the charged wand, output to the grid. */
    @Test
    void assemblerCraftsPushedPattern() {
        var level = Host.level();
        var player = Host.player(level);
        var pattern = pattern(level);
        var m = place(level, "arcane_assembler", POS);
        var stored = new KeyCounter();
        GridHelper.createManagedNode(this, (a, b) -> {}).addService(IStorageProvider.class, mounts -> mounts.mount(new MEStorage() {
            public long insert(AEKey what, long n, Actionable mode, appeng.api.networking.security.IActionSource source) {
                if (mode == Actionable.MODULATE) stored.add(what, n);
                return n;
            }
            public Component getDescription() { return Component.m_237113_("t"); }
        })).create(level, POS.m_121945_(Direction.UP));
        var energy = m.grid().getEnergyService();
        energy.injectPower(1000, Actionable.MODULATE);
        var core = new ItemStack(TE.MATERIALS.get("knowledge_core").get());
        assertTrue(KnowledgeCore.toggle(core, pattern, level));
        m.workstation.inventory.m_6836_(10, core);
        m.workstation.inventory.m_6836_(9, wand(false));
        VisNetHandler.relay(level, POS.m_121945_(Direction.DOWN)).add(AER, 500);
        assertTrue(push(m, pattern));
        assertEquals(LABEL, m.workstation.inventory.m_8020_(4).m_41720_());
        tick(level, 19);
        assertTrue(stored.isEmpty());
        // 20 * 1.5 AE for the craft, 1 idle, 1 for the insert; 2 aer * 100 * 0.9 from the 500 charged
        double before = energy.getStoredPower();
        tick(level, 1);
        assertEquals(1, stored.get(AEItemKey.of(new ItemStack(BENCH))));
        assertEquals(320, WAND.vis(m.workstation.inventory.m_8020_(9), AER));
        assertEquals(32, before - energy.getStoredPower(), 1e-6);
        use(m, level, player);
        var menu = assertInstanceOf(ArcaneAssemblerMenu.class, player.f_36096_);
        menu.m_38946_();
        assertTrue(menu.vis.contains("aer:320"), menu.vis);
        // six speed cards count as five: interval 1, 1 * (1.5 + 0.75 * 5) AE
        m.workstation.inventory.m_6836_(22, new ItemStack(AEItems.SPEED_CARD.m_5456_(), 6));
        assertTrue(push(m, pattern));
        before = energy.getStoredPower();
        tick(level, 1);
        assertEquals(2, stored.get(AEItemKey.of(new ItemStack(BENCH))));
        assertEquals(5.25 + 2, before - energy.getStoredPower(), 1e-6);
    }

    /** J9 refusals: unauthorized, no room, busy, no wand, staff, no power; an automation core's owner authorizes. */
    @Test
    void assemblerRefuses() {
        var level = Host.level();
        var player = Host.player(level);
        var pattern = pattern(level);
        var m = place(level, "arcane_assembler", POS);
        var inv = m.workstation.inventory;
        assertFalse(push(m, pattern));
        var core = new ItemStack(new Core());
        core.m_41784_().m_128362_("owner", player.m_20148_());
        inv.m_6836_(10, core);
        assertFalse(push(m, pattern));
        KnowledgeSavedData.get(level.m_7654_()).grantResearch(player.m_20148_(), "R");
        inv.m_6836_(12, new ItemStack(LABEL));
        assertFalse(push(m, pattern));
        inv.m_6836_(12, ItemStack.f_41583_);
        assertTrue(push(m, pattern));
        assertFalse(push(m, pattern));
        var energy = m.grid().getEnergyService();
        energy.injectPower(1000, Actionable.MODULATE);
        var wands = new ItemStack[]{ItemStack.f_41583_, wand(true), wand(false)};
        for (int i = 0; i < 3; i++) {
            if (i > 0) WAND.receiveVis(wands[i], AER, 500, false);
            if (i == 2) energy.extractAEPower(1e9, Actionable.MODULATE, PowerMultiplier.CONFIG);
            inv.m_6836_(9, wands[i]);
            tick(level, 20);
            assertTrue(m.workstation.hasPendingCraft());
        }
        energy.injectPower(1000, Actionable.MODULATE);
        tick(level, 20);
        assertEquals(BENCH, inv.m_8020_(12).m_41720_());
    }
}
