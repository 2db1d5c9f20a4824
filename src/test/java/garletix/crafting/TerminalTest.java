package garletix.crafting;

import static appeng.api.config.Actionable.MODULATE;
import static net.minecraft.world.inventory.ClickType.*;
import static org.junit.jupiter.api.Assertions.*;
import static tc4revival.content.TCItems.*;

import appeng.api.config.Actionable;
import appeng.api.crafting.IPatternDetails;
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
import net.minecraft.world.InteractionHand;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.*;
import net.minecraft.world.item.crafting.*;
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

    static Ingredient of(Item item) { return Ingredient.m_43921_(java.util.stream.Stream.of(new ItemStack(item))); }

    /** J10: an ordinary recipe crafts through AE2's path; armor swaps; the grid fills from the grid and player and requests the rest; a card links a vis source that the tick charges from; NBT and drops keep the workstation. */
    @Test
    void partFillsSwapsLinksSaves() {
        Item BENCH = ARCANE_WORKBENCH.get();
        var bench = AEItemKey.of(new ItemStack(BENCH));
        var hand = InteractionHand.MAIN_HAND;
        level.m_7465_().m_44024_(List.of(new CraftingRecipe() {
            public boolean m_5818_(net.minecraft.world.inventory.CraftingContainer c, net.minecraft.world.level.Level l) { return c.m_8020_(0).m_150930_(BENCH); }
            public ItemStack m_5874_(net.minecraft.world.inventory.CraftingContainer c, RegistryAccess a) { return new ItemStack(LABEL, 2); }
            public net.minecraft.resources.ResourceLocation m_6423_() { return null; }
        }));
        inv.m_6836_(0, new ItemStack(BENCH));
        held.add(bench, 1);
        appeng.menu.MenuOpener.open(WorkMenu.TERMINAL.get(), player, appeng.menu.locator.MenuLocators.forPart(part));
        var menu = (ArcaneTerminalMenu) player.f_36096_;
        menu.m_150399_(menu.resultSlot().f_40219_, 0, PICKUP, player);
        assertEquals(2, menu.m_142621_().m_41613_());
        assertTrue(held.get(bench) == 0 && inv.m_8020_(0).m_150930_(BENCH));
        var head = net.minecraft.world.entity.EquipmentSlot.HEAD;
        player.m_8061_(head, new ItemStack(LABEL));
        menu.swapArmor();
        menu.swapArmor();
        assertTrue(player.m_6844_(head).m_41619_() && inv.m_8020_(18).m_150930_(LABEL));
        held.add(key, 1);
        player.m_150109_().m_6836_(5, new ItemStack(LABEL));
        IPatternDetails made = new IPatternDetails() {
            public AEItemKey getDefinition() { return null; }
            public IInput[] getInputs() { return null; }
            public GenericStack[] getOutputs() { return new GenericStack[] {new GenericStack(bench, 1)}; }
        };
        appeng.api.networking.GridHelper.createManagedNode(made, null).addService(appeng.api.networking.crafting.ICraftingProvider.class, () -> List.of(made)).create(level, new BlockPos(1, 0, 0));
        var none = Ingredient.f_43901_;
        menu.fillCraftingGrid(List.of(of(LABEL), of(LABEL), of(BENCH), of(BENCH), none, none, none, none, none), true);
        assertTrue(inv.m_8020_(1).m_150930_(LABEL) && inv.m_8020_(2).m_150930_(BENCH) && inv.m_8020_(3).m_41619_() && player.m_150109_().m_8020_(5).m_41619_());
        assertEquals(List.of(new appeng.helpers.IMenuCraftingPacket.AutoCraftEntry(bench, List.of(3))), menu.autoCraftRequests);
        class Card extends Item implements IMemoryCard {
            MemoryCardMessages said;
            Card() { super(new Properties()); }
            public void setMemoryCardContents(ItemStack s, String name, CompoundTag data) { s.m_41784_().m_128359_("n", name); s.m_41784_().m_128365_("d", data); }
            public String getSettingsName(ItemStack s) { return s.m_41784_().m_128461_("n"); }
            public CompoundTag getData(ItemStack s) { return s.m_41784_().m_128469_("d"); }
            public void notifyUser(Player p, MemoryCardMessages m) { said = m; }
        }
        var card = new Card();
        var stack = new ItemStack(card);
        player.m_21008_(hand, stack);
        var vis = new VisInterfacePart(null);
        ((CableBusBlockEntity) part.getHost()).addPart(Direction.DOWN, vis);
        for (var id : new String[] {"source", "other"}) {
            var data = new CompoundTag();
            data.m_128362_(id, UUID.randomUUID());
            card.setMemoryCardContents(stack, VisSupply.LINK, data);
            assertTrue(part.onPartActivate(player, hand, null));
            assertEquals(MemoryCardMessages.INVALID_MACHINE, card.said);
        }
        assertTrue(vis.onPartShiftActivate(player, hand, null) && part.onPartShiftActivate(player, hand, null));
        assertEquals(MemoryCardMessages.SETTINGS_LOADED, card.said);
        thaumcraft.api.visnet.VisNetHandler.relay(level, BlockPos.f_121853_).add(TCAspects.get("aer"), 500);
        for (int i = 0; i < 5; i++) level.m_8793_(() -> true);
        assertEquals(500, CASTING_WAND.get().vis(inv.m_8020_(9), TCAspects.get("aer")));
        var tag = new CompoundTag();
        var again = new CompoundTag();
        part.writeToNBT(tag);
        var copy = new ArcaneTerminalPart(null);
        copy.readFromNBT(tag);
        copy.writeToNBT(again);
        assertEquals(tag, again);
        assertEquals(vis.visId(), tag.m_128342_("linkedVis"));
        var drops = new ArrayList<ItemStack>();
        part.addAdditionalDrops(drops, false);
        assertEquals(5, drops.size());
    }
}
