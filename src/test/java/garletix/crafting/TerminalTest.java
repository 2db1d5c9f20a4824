package garletix.crafting;

import static appeng.api.config.Actionable.MODULATE;
import static net.minecraft.world.InteractionHand.MAIN_HAND;
import static net.minecraft.world.inventory.ClickType.*;
import static org.junit.jupiter.api.Assertions.*;
import static tc4revival.content.TCItems.*;

import appeng.api.config.Actionable;
import appeng.api.implementations.items.*;
import appeng.api.networking.security.IActionSource;
import appeng.api.stacks.*;
import appeng.api.storage.*;
import appeng.blockentity.networking.CableBusBlockEntity;
import garletix.*;
import garletix.machine.*;
import java.util.*;
import net.minecraft.core.*;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.*;
import org.junit.jupiter.api.Test;
import tc4revival.aspect.TCAspects;
import tc4revival.content.*;

class TerminalTest {
    net.minecraft.server.level.ServerLevel level = Host.level();
    Player player = Host.player(level);
    Item LABEL = JAR_LABEL.get();
    AEItemKey key = AEItemKey.of(new ItemStack(LABEL));
    KeyCounter held = new KeyCounter();
    ArcaneTerminalPart part = new ArcaneTerminalPart(null);
    CableBusBlockEntity cable = Host.place(level, BlockPos.f_121853_, CableBusBlockEntity::new);
    net.minecraft.world.SimpleContainer inv = part.workstation().inventory;

    TerminalTest() {
        cable.addPart(Direction.UP, part);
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

    int aer() { return CASTING_WAND.get().vis(inv.m_8020_(9), TCAspects.get("aer")); }

    /** J10: through the setup opener the part's menu, once researched, crafts one, to the inventory or a stack, paid by the slot 9 wand while it can, refilled from the grid; the grid clears to the network. */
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
        assertEquals(100, aer());
        assertEquals(LABEL, inv.m_8020_(4).m_41720_());
        assertFalse(menu.canPayVis);
        menu.clearGrid(false);
        assertEquals(1, held.get(key));
    }

    /** A memory card links a vis source on the grid, not a foreign id; the part's tick charges the wand; NBT keeps it; drops give the workstation. */
    @Test
    void memoryCardLinksVis() {
        var vis = new VisInterfacePart(null);
        cable.addPart(Direction.DOWN, vis);
        thaumcraft.api.visnet.VisNetHandler.relay(level, BlockPos.f_121853_).add(TCAspects.get("aer"), 500);
        player.m_21008_(MAIN_HAND, new ItemStack(new Card()));
        var tag = new CompoundTag();
        for (var id : new UUID[]{UUID.randomUUID(), vis.visId()}) {
            player.m_21205_().m_41784_().m_128362_(VisSupply.SOURCE, id);
            assertTrue(part.onPartShiftActivate(player, MAIN_HAND, null));
            part.writeToNBT(tag);
            assertEquals(id == vis.visId(), tag.m_128403_("linkedVis"));
        }
        for (int i = 0; i < 5; i++) level.m_8793_(() -> true);
        assertEquals(500, aer());
        part.writeToNBT(tag);
        var copy = new ArcaneTerminalPart(null);
        copy.readFromNBT(tag);
        var drops = new ArrayList<ItemStack>();
        copy.addAdditionalDrops(drops, false);
        assertTrue(ItemStack.m_41728_(drops.get(0), inv.m_8020_(9)));
    }

    static class Card extends Item implements IMemoryCard {
        Card() { super(new Item.Properties()); }
        public void setMemoryCardContents(ItemStack s, String n, CompoundTag d) { }
        public String getSettingsName(ItemStack s) { return VisSupply.LINK; }
        public CompoundTag getData(ItemStack s) { return s.m_41784_(); }
        public void notifyUser(Player p, MemoryCardMessages m) { }
    }
}
