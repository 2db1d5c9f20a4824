/*
 * Checks a networked arcane assembler. It crafts a pushed arcane pattern from a wand's vis, sends
 * the result to grid storage, and refuses pushes when conditions are not met. pattern registers a
 * one-ingredient recipe and encodes it, push decodes a pattern and pushes one of its first input,
 * place sets the machine block and can use it as a player, and tick runs server ticks. The tests
 * read results from the output counter, the wand's vis, stored energy and the workstation
 * inventory.
 */
package garletix.machine;

import static org.junit.jupiter.api.Assertions.*;

import appeng.api.config.*;
import appeng.api.stacks.*;
import appeng.api.storage.*;
import garletix.*;
import garletix.crafting.*;
import java.util.List;
import net.minecraft.core.*;
import net.minecraft.server.level.*;
import net.minecraft.world.item.*;
import org.junit.jupiter.api.Test;
import tc4revival.aspect.*;
import tc4revival.content.*;

class AssemblerTest {
    static final BlockPos POS = new BlockPos(0, 0, 0);
    static final Item LABEL = TCItems.JAR_LABEL.get(), BENCH = TCItems.ARCANE_WORKBENCH.get();
    static final Aspect AER = TCAspects.get("aer");
    static final CastingWandItem WAND = TCItems.CASTING_WAND.get();
    /**
     * An item implementing AutomationCore, used in the refusal test to carry an owner.
     */
    static class Core extends Item implements thaumcraft.api.wands.AutomationCore { Core() { super(new Item.Properties()); } }

    /**
     * The recipe needs a jar label and 2 aer plus research R, and produces an arcane workbench.
     * The label sits in grid slot 4 before encoding.
     */
    static ItemStack pattern(ServerLevel l) {
        var recipe = new ArcaneRecipe(new net.minecraft.resources.ResourceLocation("t:r"), com.google.gson.JsonParser.parseString("{ingredients:[{item:"
                + "'thaumcraft:jar_label'}],result:{item:'thaumcraft:arcane_workbench'},aspects:{aer:2},research:'R'}").getAsJsonObject());
        l.m_7465_().m_44024_(List.of(recipe));
        var grid = new CraftGrid(); grid.m_6836_(4, new ItemStack(LABEL));
        return ArcanePattern.encode(grid, recipe, l);
    }
    /**
     * Puts 1 of the first input's first possible key into the input counter for the push.
     */
    static boolean push(NetworkMachine m, ItemStack pattern) {
        var details = appeng.api.crafting.PatternDetailsHelper.decodePattern(pattern, m.m_58904_());
        var in = new KeyCounter(); in.add(details.getInputs()[0].getPossibleInputs()[0].what(), 1);
        return m.pushPattern(details, new KeyCounter[] {in}, null);
    }
    static NetworkMachine place(ServerLevel l, String kind, BlockPos pos, ServerPlayer p) {
        var state = Machines.ALL.get(kind).get().m_49966_(); l.m_46597_(pos, state);
        // If a player is given, the block is used by that player after placement.
        if (p != null) state.m_60734_().m_6227_(state, l, pos, p, net.minecraft.world.InteractionHand.MAIN_HAND, null);
        return (NetworkMachine) l.m_7702_(pos);
    }
    /**
     * The wand is built as a staff or a plain wand and charged with 500 aer.
     */
    static ItemStack wand(boolean staff) {
        var wand = WAND.create(WandParts.Rod.SILVERWOOD, WandParts.Cap.THAUMIUM, staff, false); WAND.receiveVis(wand, AER, 500, false); return wand;
    }
    static void tick(ServerLevel l, int n) { for (int i = 0; i < n; i++) l.m_8793_(() -> true); }

    /** A pushed pattern is crafted, paid from the charged wand, sent to the grid; speed cards. */
    @Test void assemblerCraftsPushedPattern() {
        var l = Host.level(); var pattern = pattern(l); var m = place(l, "arcane_assembler", POS, null);
        var inv = m.workstation.inventory; var out = new KeyCounter();
        // A node one block above the machine mounts storage that records every MODULATE insert in
        // out, so crafted results can be counted.
        appeng.api.networking.GridHelper.createManagedNode(this, null).addService(IStorageProvider.class, s -> s.mount(new MEStorage() {
            public long insert(AEKey k, long n, Actionable a, appeng.api.networking.security.IActionSource src) { if (a == Actionable.MODULATE) out.add(k, n); return n; }
            public net.minecraft.network.chat.Component getDescription() { return null; }
        })).create(l, POS.m_121945_(Direction.UP));
        var energy = m.grid().getEnergyService();
        var core = new ItemStack(TE.MATERIALS.get("knowledge_core").get());
        // The knowledge core is toggled with the pattern and placed in slot 10, and the wand goes
        // in slot 9. The relay below holds 500 aer.
        garletix.item.KnowledgeCore.toggle(core, pattern, l); inv.m_6836_(10, core); inv.m_6836_(9, wand(false));
        thaumcraft.api.visnet.VisNetHandler.relay(l, POS.m_121945_(Direction.DOWN)).add(AER, 500);
        // Stored power is read right before the push, so the energy check below counts only the 20
        // ticks of the craft.
        energy.injectPower(1000, Actionable.MODULATE); double before = energy.getStoredPower(); assertTrue(push(m, pattern)); tick(l, 20);
        // One workbench reaches the grid, and the wand ends at 820 aer after starting at 500.
        assertEquals(1, out.get(AEItemKey.of(new ItemStack(BENCH)))); assertEquals(820, WAND.vis(inv.m_8020_(9), AER));
        assertEquals(30 + 20 + 1, before - energy.getStoredPower(), 1e-6);
        // Six speed cards are put in slot 22. A single tick of the next craft then costs 5.25 + 2.
        inv.m_6836_(22, new ItemStack(appeng.core.definitions.AEItems.SPEED_CARD.m_5456_(), 6));
        push(m, pattern); before = energy.getStoredPower(); tick(l, 1); assertEquals(5.25 + 2, before - energy.getStoredPower(), 1e-6);
    }

    /** Refusals: unauthorized, no room, busy, no wand, staff, no power. */
    @Test void assemblerRefuses() {
        var l = Host.level(); var p = Host.player(l); var pattern = pattern(l); var m = place(l, "arcane_assembler", POS, null);
        var inv = m.workstation.inventory; var core = new ItemStack(new Core()); var energy = m.grid().getEnergyService();
        // The core names an owner who lacks research R, so the push is refused. After R is
        // granted, a filled slot 12, then no power, then a busy machine each refuse a push.
        core.m_41784_().m_128362_("owner", p.m_20148_()); inv.m_6836_(10, core); assertFalse(push(m, pattern));
        tc4revival.research.KnowledgeSavedData.get(l.m_7654_()).grantResearch(p.m_20148_(), "R");
        inv.m_6836_(12, new ItemStack(LABEL)); assertFalse(push(m, pattern));
        inv.m_6836_(12, ItemStack.f_41583_); assertFalse(push(m, pattern));
        energy.injectPower(1000, Actionable.MODULATE); assertTrue(push(m, pattern)); assertFalse(push(m, pattern));
        var wands = List.of(ItemStack.f_41583_, wand(true), wand(false));
        for (int i = 0; i < 3; i++) {
            if (i == 2) energy.extractAEPower(1e9, Actionable.MODULATE, PowerMultiplier.CONFIG);
            // No wand, a staff, then a plain wand with power drained each leave the craft pending
            // after 20 ticks.
            inv.m_6836_(9, wands.get(i)); tick(l, 20); assertTrue(m.workstation.hasPendingCraft());
        }
        // Once power is restored, the craft finishes and the workbench appears in slot 12.
        energy.injectPower(1000, Actionable.MODULATE); tick(l, 20); assertEquals(BENCH, inv.m_8020_(12).m_41720_());
    }
}
