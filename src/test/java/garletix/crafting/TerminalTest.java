package garletix.crafting;

import static appeng.api.config.Actionable.MODULATE;
import static MAIN_HAND;
import static net.minecraft.world.inventory.ClickType.*;
import static org.junit.jupiter.api.Assertions.*;

import appeng.api.crafting.PatternDetailsHelper;
import appeng.api.implementations.items.*;
import appeng.api.networking.GridHelper;
import appeng.api.networking.crafting.ICraftingProvider;
import appeng.api.stacks.*;
import appeng.api.storage.*;
import appeng.blockentity.networking.CableBusBlockEntity;
import appeng.helpers.IMenuCraftingPacket.AutoCraftEntry;
import appeng.menu.MenuOpener;
import appeng.menu.locator.MenuLocators;
import com.google.gson.JsonParser;
import garletix.*;
import garletix.machine.VisInterfacePart;
import java.util.*;
import java.util.stream.Stream;
import net.minecraft.core.*;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.entity.*;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.inventory.CraftingContainer;
import net.minecraft.world.item.*;
import net.minecraft.world.item.crafting.*;
import net.minecraft.world.level.Level;
import org.junit.jupiter.api.Test;
import tc4revival.aspect.TCAspects;
import tc4revival.content.*;
import tc4revival.research.KnowledgeSavedData;
import thaumcraft.api.visnet.VisNetHandler;

class TerminalTest {
    net.minecraft.server.level.ServerLevel level = Host.level();
    Player player = Host.player(level);
    Item LABEL = TCItems.JAR_LABEL.get(), GEAR = TE.MATERIALS.get("iron_gear").get(), CASING = TE.MATERIALS.get("storage_casing").get();
    KeyCounter held = new KeyCounter();
    ArcaneTerminalPart part = new ArcaneTerminalPart(null);
    CableBusBlockEntity cable = Host.place(level, BlockPos.f_121853_, CableBusBlockEntity::new);
    net.minecraft.world.SimpleContainer inv = part.workstation().inventory;
    MemoryCardMessages said;

    TerminalTest() {
        cable.addPart(Direction.UP, part);
        MEStorage store = new MEStorage() {
            public long insert(AEKey k, long n, appeng.api.config.Actionable m, appeng.api.networking.security.IActionSource s) { if (m == MODULATE) held.add(k, n); return n; }
            public long extract(AEKey k, long n, appeng.api.config.Actionable m, appeng.api.networking.security.IActionSource s) { n = Math.min(n, held.get(k)); if (m == MODULATE) held.remove(k, n); return n; }
            public void getAvailableStacks(KeyCounter out) { held.forEach(e -> out.add(e.getKey(), e.getLongValue())); }
            public net.minecraft.network.chat.Component getDescription() { return null; }
        };
        ICraftingProvider patterns = () -> List.of(PatternDetailsHelper.decodePattern(PatternDetailsHelper.encodeProcessingPattern(
                new GenericStack[]{new GenericStack(key(LABEL), 1)}, new GenericStack[]{new GenericStack(key(CASING), 1)}), level));
        GridHelper.createManagedNode(store, null).addService(IStorageProvider.class, m -> m.mount(store)).addService(ICraftingProvider.class, patterns).create(level, new BlockPos(0, 1, 0));
        part.grid().getEnergyService().injectPower(1e5, MODULATE);
        level.m_7465_().m_44024_(List.of(new ArcaneRecipe(new ResourceLocation("t", "r"), JsonParser.parseString(
                "{ingredients:[{item:'thaumcraft:jar_label'}],result:{item:'thaumcraft:arcane_workbench'},aspects:{aer:2},research:'R'}").getAsJsonObject()),
                new CraftingRecipe() {
                    public boolean m_5818_(CraftingContainer c, Level l) { return c.m_8020_(0).m_150930_(GEAR); }
                    public ItemStack m_5874_(CraftingContainer c, RegistryAccess a) { return new ItemStack(CASING, 2); }
                    public ResourceLocation m_6423_() { return new ResourceLocation("t", "o"); }
                }));
        inv.m_6836_(9, TCItems.CASTING_WAND.get().create(WandParts.Rod.SILVERWOOD, WandParts.Cap.THAUMIUM, false, false));
    }

    static AEItemKey key(Item item) { return AEItemKey.of(new ItemStack(item)); }

    int aer() { return TCItems.CASTING_WAND.get().vis(inv.m_8020_(9), TCAspects.get("aer")); }

    ArcaneTerminalMenu open() {
        assertTrue(MenuOpener.open(WorkMenu.TERMINAL.get(), player, MenuLocators.forPart(part)));
        return (ArcaneTerminalMenu) player.f_36096_;
    }

    /** J10: the part's menu shows costs once researched and crafts one, a stack or into the inventory, paid by the slot 9 wand until it runs dry, refilled from the grid. */
    @Test
    void partCraftsArcaneRecipe() {
        TCItems.CASTING_WAND.get().receiveVis(inv.m_8020_(9), TCAspects.get("aer"), 1000, false);
        inv.m_6836_(4, new ItemStack(LABEL));
        held.add(key(LABEL), 4);
        var menu = open();
        assertEquals("", menu.visCosts);
        KnowledgeSavedData.get(level.m_7654_()).grantResearch(player.m_20148_(), "R");
        menu.m_38946_();
        assertEquals("aer:180", menu.visCosts);
        assertTrue(menu.canPayVis);
        int slot = menu.resultSlot().f_40219_;
        menu.m_150399_(slot, 0, PICKUP, player);
        assertEquals(3, held.get(key(LABEL)));
        assertEquals(LABEL, inv.m_8020_(4).m_41720_());
        menu.m_150399_(slot, 1, PICKUP, player);
        assertEquals(TCItems.ARCANE_WORKBENCH.get(), menu.m_142621_().m_41720_());
        assertEquals(4, menu.m_142621_().m_41613_());
        assertEquals(280, aer());
        menu.m_150399_(slot, 0, QUICK_MOVE, player);
        assertEquals(1, player.m_150109_().m_8020_(0).m_41613_());
        assertEquals(100, aer());
        assertEquals(LABEL, inv.m_8020_(4).m_41720_());
        menu.m_38946_();
        assertFalse(menu.canPayVis);
    }

    /** Ordinary recipes craft through AE2's slot without vis; the grid clears to the network or the player; armor swaps; fillCraftingGrid stores misfits, takes from grid and player, requests the rest and fetches a wand. */
    @Test
    void gridHandling() {
        inv.m_6836_(0, new ItemStack(GEAR));
        held.add(key(GEAR), 1);
        var menu = open();
        menu.m_150399_(menu.resultSlot().f_40219_, 0, PICKUP, player);
        assertEquals(2, menu.m_142621_().m_41613_());
        assertEquals(0, held.get(key(GEAR)));
        menu.clearGrid(false);
        assertEquals(1, held.get(key(GEAR)));
        inv.m_6836_(1, new ItemStack(LABEL));
        menu.clearGrid(true);
        assertEquals(LABEL, player.m_150109_().m_8020_(0).m_41720_());
        var helmet = new ItemStack(new Item(new Item.Properties()) {
            public boolean canEquip(ItemStack s, EquipmentSlot e, Entity p) { return e == EquipmentSlot.HEAD; }
        });
        inv.m_6836_(18, helmet);
        inv.m_6836_(19, new ItemStack(LABEL));
        menu.swapArmor();
        assertSame(helmet, player.m_6844_(EquipmentSlot.HEAD));
        assertEquals(LABEL, inv.m_8020_(19).m_41720_());
        var wand = inv.m_8016_(9);
        player.m_150109_().m_6836_(4, wand.m_41777_());
        inv.m_6836_(0, new ItemStack(TCItems.ARCANE_WORKBENCH.get()));
        var need = new ArrayList<>(Collections.nCopies(9, Ingredient.f_43901_));
        for (var item : List.of(GEAR, LABEL, CASING)) need.set(need.indexOf(Ingredient.f_43901_), Ingredient.m_43921_(Stream.of(new ItemStack(item))));
        menu.fillCraftingGrid(need, true);
        assertEquals(1, held.get(key(TCItems.ARCANE_WORKBENCH.get())));
        assertEquals(GEAR, inv.m_8020_(0).m_41720_());
        assertEquals(LABEL, inv.m_8020_(1).m_41720_());
        assertEquals(List.of(new AutoCraftEntry(key(CASING), List.of(2))), menu.autoCraftRequests);
        assertTrue(ItemStack.m_41728_(wand, inv.m_8020_(9)));
    }

    /** A memory card links a vis interface (a foreign id is refused) and the part's grid tick charges the wand; NBT and drops keep the workstation; without a card a click opens the menu. */
    @Test
    void memoryCardLinksVisAndNbtKeeps() {
        var vis = new VisInterfacePart(null);
        cable.addPart(Direction.DOWN, vis);
        VisNetHandler.relay(level, BlockPos.f_121853_).add(TCAspects.get("aer"), 500);
        player.m_21008_(MAIN_HAND, new ItemStack(new Card()));
        assertTrue(vis.onPartActivate(player, MAIN_HAND, null));
        var data = player.m_21205_().m_41783_().m_128469_("d");
        data.m_128362_("source", UUID.randomUUID());
        assertTrue(part.onPartShiftActivate(player, MAIN_HAND, null));
        assertEquals(MemoryCardMessages.INVALID_MACHINE, said);
        data.m_128362_("source", vis.visId());
        assertTrue(part.onPartShiftActivate(player, MAIN_HAND, null));
        assertEquals(MemoryCardMessages.SETTINGS_LOADED, said);
        for (int i = 0; i < 5; i++) level.m_8793_(() -> true);
        assertEquals(500, aer());
        var tag = new CompoundTag();
        part.writeToNBT(tag);
        var copy = new ArcaneTerminalPart(null);
        copy.readFromNBT(tag);
        assertEquals(vis.visId(), tag.m_128342_("linkedVis"));
        assertTrue(ItemStack.m_41728_(inv.m_8020_(9), copy.workstation().inventory.m_8020_(9)));
        var drops = new ArrayList<ItemStack>();
        part.addAdditionalDrops(drops, false);
        assertTrue(ItemStack.m_41728_(inv.m_8020_(9), drops.get(0)));
        player.m_21008_(MAIN_HAND, ItemStack.f_41583_);
        part.onPartActivate(player, MAIN_HAND, null);
        assertInstanceOf(ArcaneTerminalMenu.class, player.f_36096_);
    }

    class Card extends Item implements IMemoryCard {
        Card() { super(new Item.Properties()); }
        public void setMemoryCardContents(ItemStack s, String n, CompoundTag d) { s.m_41784_().m_128359_("n", n); s.m_41784_().m_128365_("d", d); }
        public String getSettingsName(ItemStack s) { return s.m_41784_().m_128461_("n"); }
        public CompoundTag getData(ItemStack s) { return s.m_41784_().m_128469_("d"); }
        public void notifyUser(Player p, MemoryCardMessages m) { said = m; }
    }
}
