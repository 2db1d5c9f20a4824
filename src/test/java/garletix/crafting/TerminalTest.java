package garletix.crafting;

import static appeng.api.config.Actionable.MODULATE;
import static net.minecraft.world.inventory.ClickType.*;
import static org.junit.jupiter.api.Assertions.*;
import static tc4revival.content.TCItems.*;

import appeng.api.config.Actionable;
import appeng.api.networking.security.IActionSource;
import appeng.api.stacks.*;
import appeng.api.storage.*;
import appeng.blockentity.networking.CableBusBlockEntity;
import garletix.*;
import java.util.List;
import net.minecraft.core.*;
import net.minecraft.world.item.*;
import org.junit.jupiter.api.Test;
import tc4revival.aspect.TCAspects;
import tc4revival.content.*;

class TerminalTest {
    net.minecraft.server.level.ServerLevel level = Host.level();
    net.minecraft.world.entity.player.Player player = Host.player(level);
    Item LABEL = JAR_LABEL.get();
    AEItemKey key = AEItemKey.of(new ItemStack(LABEL));
    KeyCounter held = new KeyCounter();
    ArcaneTerminalPart part = new ArcaneTerminalPart(null);
    net.minecraft.world.SimpleContainer inv = part.workstation().inventory;

    TerminalTest() {
        Host.place(level, BlockPos.f_121853_, CableBusBlockEntity::new).addPart(Direction.UP, part);
        MEStorage store = new MEStorage() {
            public long insert(AEKey k, long n, Actionable m, IActionSource s) { if (m == MODULATE) held.add(k, n); return n; }
            public long extract(AEKey k, long n, Actionable m, IActionSource s) { n = Math.min(n, held.get(k)); if (m == MODULATE) held.remove(k, n); return n; }
            public void getAvailableStacks(KeyCounter out) { held.forEach(e -> out.add(e.getKey(), e.getLongValue())); }
            public net.minecraft.network.chat.Component getDescription() { return null; }
        };
        appeng.api.networking.GridHelper.createManagedNode(store, null).addService(IStorageProvider.class, m -> m.mount(store)).create(level, new BlockPos(0, 1, 0));
        part.grid().getEnergyService().injectPower(1e5, MODULATE);
        level.m_7465_().m_44024_(List.of(new ArcaneRecipe(null, com.google.gson.JsonParser.parseString(
                "{ingredients:[{item:'thaumcraft:jar_label'}],result:{item:'thaumcraft:arcane_workbench'},aspects:{aer:2},research:'R'}").getAsJsonObject())));
        inv.m_6836_(9, CASTING_WAND.get().create(WandParts.Rod.SILVERWOOD, WandParts.Cap.THAUMIUM, false, false));
    }

    /** J10: the opened part's menu, once researched, crafts one, to the inventory or a stack, paid by the slot 9 wand while it can, refilled from the grid; clearing returns to the grid. */
    @Test
    void partCraftsArcaneRecipe() {
        CASTING_WAND.get().receiveVis(inv.m_8020_(9), TCAspects.get("aer"), 1000, false);
        inv.m_6836_(4, new ItemStack(LABEL));
        held.add(key, 1);
        assertTrue(appeng.menu.MenuOpener.open(WorkMenu.TERMINAL.get(), player, appeng.menu.locator.MenuLocators.forPart(part)));
        var menu = (ArcaneTerminalMenu) player.f_36096_;
        int slot = menu.resultSlot().f_40219_;
        assertEquals("", menu.visCosts);
        tc4revival.research.KnowledgeSavedData.get(level.m_7654_()).grantResearch(player.m_20148_(), "R");
        menu.m_38946_();
        assertTrue(menu.canPayVis);
        assertEquals("aer:180", menu.visCosts);
        menu.m_150399_(slot, 0, PICKUP, player);
        menu.m_150399_(slot, 0, QUICK_MOVE, player);
        assertEquals(1, player.m_150109_().m_8020_(0).m_41613_());
        inv.m_6836_(4, new ItemStack(LABEL));
        held.add(key, 3);
        menu.m_150399_(slot, 1, PICKUP, player);
        assertEquals(4, menu.m_142621_().m_41613_());
        assertEquals(100, CASTING_WAND.get().vis(inv.m_8020_(9), TCAspects.get("aer")));
        assertEquals(LABEL, inv.m_8020_(4).m_41720_());
        assertFalse(menu.canPayVis);
        menu.clearGrid(false);
        assertEquals(1, held.get(key));
    }
}
