package garletix.crafting;

import static org.junit.jupiter.api.Assertions.*;

import appeng.api.config.Actionable;
import appeng.api.crafting.PatternDetailsHelper;
import appeng.api.implementations.items.*;
import appeng.api.networking.GridHelper;
import appeng.api.networking.crafting.ICraftingProvider;
import appeng.api.stacks.*;
import appeng.api.storage.*;
import appeng.blockentity.networking.CableBusBlockEntity;
import appeng.menu.MenuOpener;
import appeng.menu.locator.MenuLocators;
import com.google.gson.JsonParser;
import garletix.*;
import garletix.machine.VisInterfacePart;
import java.util.*;
import net.minecraft.core.*;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.*;
import net.minecraft.world.*;
import net.minecraft.world.entity.*;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.inventory.*;
import net.minecraft.world.item.*;
import net.minecraft.world.item.crafting.*;
import net.minecraft.world.level.Level;
import org.junit.jupiter.api.Test;
import tc4revival.aspect.TCAspects;
import tc4revival.content.*;
import tc4revival.research.KnowledgeSavedData;
import thaumcraft.api.visnet.VisNetHandler;

class TerminalTest {
    ServerLevel level = Host.level();
    ServerPlayer player = Host.player(level);
    Item LABEL = TCItems.JAR_LABEL.get(), BENCH = TCItems.ARCANE_WORKBENCH.get(), GEAR = TE.MATERIALS.get("iron_gear").get(), CASING = TE.MATERIALS.get("storage_casing").get();
    KeyCounter held = new KeyCounter();
    ArcaneTerminalPart part = new ArcaneTerminalPart(null);
    CableBusBlockEntity cable = Host.place(level, BlockPos.f_121853_, CableBusBlockEntity::new);
    SimpleContainer inv = part.workstation().inventory;

    static class Card extends Item implements IMemoryCard {
        MemoryCardMessages said;
        Card() { super(new Item.Properties()); }
        public void setMemoryCardContents(ItemStack s, String n, CompoundTag d) { s.m_41784_().m_128359_("n", n); s.m_41784_().m_128365_("d", d); }
        public String getSettingsName(ItemStack s) { return s.m_41784_().m_128461_("n"); }
        public CompoundTag getData(ItemStack s) { return s.m_41784_().m_128469_("d"); }
        public void notifyUser(Player p, MemoryCardMessages m) { said = m; }
    }

    TerminalTest() {
        cable.addPart(Direction.UP, part);
        ICraftingProvider patterns = () -> List.of(PatternDetailsHelper.decodePattern(PatternDetailsHelper.encodeProcessingPattern(
                new GenericStack[]{new GenericStack(key(LABEL), 1)}, new GenericStack[]{new GenericStack(key(CASING), 1)}), level));
        MEStorage store = new MEStorage() {
            public long insert(AEKey k, long n, Actionable m, appeng.api.networking.security.IActionSource s) { if (m == Actionable.MODULATE) held.add(k, n); return n; }
            public long extract(AEKey k, long n, Actionable m, appeng.api.networking.security.IActionSource s) { n = Math.min(n, held.get(k)); if (m == Actionable.MODULATE) held.remove(k, n); return n; }
            public void getAvailableStacks(KeyCounter out) { for (var e : held) out.add(e.getKey(), e.getLongValue()); }
            public Component getDescription() { return null; }
        };
        GridHelper.createManagedNode(store, null).addService(IStorageProvider.class, m -> m.mount(store)).addService(ICraftingProvider.class, patterns).create(level, new BlockPos(0, 1, 0));
        part.grid().getEnergyService().injectPower(1e5, Actionable.MODULATE);
        level.m_7465_().m_44024_(List.of(new ArcaneRecipe(new ResourceLocation("t", "r"), JsonParser.parseString(
                "{ingredients:[{item:'thaumcraft:jar_label'}],result:{item:'thaumcraft:arcane_workbench'},aspects:{aer:2},research:'R'}").getAsJsonObject()),
                new CraftingRecipe() {
                    public boolean m_5818_(CraftingContainer c, Level l) { return c.m_8020_(0).m_150930_(GEAR); }
                    public ItemStack m_5874_(CraftingContainer c, RegistryAccess a) { return new ItemStack(CASING, 2); }
                    public ResourceLocation m_6423_() { return new ResourceLocation("t", "o"); }
                }));
    }

    static AEItemKey key(Item item) { return AEItemKey.of(new ItemStack(item)); }

    int aer() { return TCItems.CASTING_WAND.get().vis(inv.m_8020_(9), TCAspects.get("aer")); }

    static ItemStack wand(int aer) {
        var wand = TCItems.CASTING_WAND.get().create(WandParts.Rod.SILVERWOOD, WandParts.Cap.THAUMIUM, false, false);
        TCItems.CASTING_WAND.get().receiveVis(wand, TCAspects.get("aer"), aer, false);
        return wand;
    }

    ArcaneTerminalMenu open() {
        assertTrue(MenuOpener.open(WorkMenu.TERMINAL.get(), player, MenuLocators.forPart(part)));
        return (ArcaneTerminalMenu) player.f_36096_;
    }

    /** J10: the opener opens the part's menu; a researched arcane recipe crafts one, a stack, or into the inventory, paid by the slot 9 wand, refilled from the grid. */
    @Test
    void partCraftsArcaneRecipe() {
        KnowledgeSavedData.get(level.m_7654_()).grantResearch(player.m_20148_(), "R");
        inv.m_6836_(4, new ItemStack(LABEL));
        inv.m_6836_(9, wand(1000));
        held.add(key(LABEL), 3);
        var menu = open();
        menu.m_38946_();
        assertEquals("aer:180", menu.visCosts);
        assertTrue(menu.canPayVis);
        int result = menu.resultSlot().f_40219_;
        menu.m_150399_(result, 0, ClickType.PICKUP, player);
        assertEquals(1, menu.m_142621_().m_41613_());
        assertEquals(2, held.get(key(LABEL)));
        assertEquals(LABEL, inv.m_8020_(4).m_41720_());
        menu.m_150399_(result, 1, ClickType.PICKUP, player);
        assertEquals(BENCH, menu.m_142621_().m_41720_());
        assertEquals(4, menu.m_142621_().m_41613_());
        assertTrue(inv.m_8020_(4).m_41619_());
        assertEquals(280, aer());
        inv.m_6836_(4, new ItemStack(LABEL));
        held.add(key(LABEL), 1);
        menu.m_150399_(result, 0, ClickType.QUICK_MOVE, player);
        assertEquals(1, player.m_150109_().m_8020_(0).m_41613_());
        assertEquals(LABEL, inv.m_8020_(4).m_41720_());
        assertEquals(100, aer());
    }

    /** Refusals: no research gives nothing; with it the costs show but a weak slot 9 wand cannot pay and the part ignores inventory wands; staffs are refused. */
    @Test
    void arcaneRefusals() {
        inv.m_6836_(4, new ItemStack(LABEL));
        inv.m_6836_(9, wand(100));
        player.m_150109_().m_6836_(5, wand(1000));
        var menu = open();
        menu.m_38946_();
        assertEquals("", menu.visCosts);
        assertTrue(menu.resultSlot().m_7993_().m_41619_());
        KnowledgeSavedData.get(level.m_7654_()).grantResearch(player.m_20148_(), "R");
        menu.m_38946_();
        assertEquals("aer:180", menu.visCosts);
        assertFalse(menu.canPayVis);
        menu.m_150399_(menu.resultSlot().f_40219_, 0, ClickType.PICKUP, player);
        assertTrue(menu.m_142621_().m_41619_());
        assertEquals(LABEL, inv.m_8020_(4).m_41720_());
        var staff = TCItems.CASTING_WAND.get().create(WandParts.Rod.SILVERWOOD, WandParts.Cap.THAUMIUM, true, false);
        assertFalse(menu.getSlots(ArcaneTerminalMenu.WAND).get(0).m_5857_(staff));
    }

    /** An ordinary recipe crafts through AE2's slot, no vis; the grid clears to the network or the player; armor swaps with slots 18-21. */
    @Test
    void ordinaryCraftClearAndArmor() {
        inv.m_6836_(0, new ItemStack(GEAR));
        inv.m_6836_(9, wand(1000));
        held.add(key(GEAR), 1);
        var menu = open();
        menu.m_150399_(menu.resultSlot().f_40219_, 0, ClickType.PICKUP, player);
        assertEquals(2, menu.m_142621_().m_41613_());
        assertEquals(0, held.get(key(GEAR)));
        assertEquals(1000, aer());
        inv.m_6836_(1, new ItemStack(LABEL));
        menu.clearGrid(false);
        assertEquals(1, held.get(key(GEAR)) + held.get(key(LABEL)) - 1);
        assertTrue(inv.m_8020_(0).m_41619_() && inv.m_8020_(1).m_41619_());
        inv.m_6836_(2, new ItemStack(LABEL));
        menu.clearGrid(true);
        assertEquals(LABEL, player.m_150109_().m_8020_(0).m_41720_());
        var helmet = new ItemStack(new Item(new Item.Properties()) {
            public boolean canEquip(ItemStack s, EquipmentSlot slot, Entity e) { return slot == EquipmentSlot.HEAD; }
        });
        inv.m_6836_(18, helmet);
        inv.m_6836_(19, new ItemStack(LABEL));
        menu.swapArmor();
        assertSame(helmet, player.m_6844_(EquipmentSlot.HEAD));
        assertTrue(inv.m_8020_(18).m_41619_());
        assertEquals(LABEL, inv.m_8020_(19).m_41720_());
    }

    /** fillCraftingGrid returns wrong items to the grid, takes from the grid and the player, requests crafts for the rest and fetches a wand. */
    @Test
    void fillGridTakesAndRequests() {
        held.add(key(LABEL), 1);
        inv.m_6836_(0, new ItemStack(BENCH));
        player.m_150109_().m_6836_(3, new ItemStack(GEAR, 5));
        player.m_150109_().m_6836_(4, wand(0));
        var menu = open();
        var need = new ArrayList<>(Collections.nCopies(9, Ingredient.f_43901_));
        need.set(0, Ingredient.m_43921_(java.util.stream.Stream.of(new ItemStack(LABEL))));
        need.set(1, Ingredient.m_43921_(java.util.stream.Stream.of(new ItemStack(GEAR))));
        need.set(2, Ingredient.m_43921_(java.util.stream.Stream.of(new ItemStack(CASING))));
        menu.fillCraftingGrid(need, true);
        assertEquals(1, held.get(key(BENCH)));
        assertEquals(LABEL, inv.m_8020_(0).m_41720_());
        assertEquals(1, inv.m_8020_(1).m_41613_());
        assertEquals(4, player.m_150109_().m_8020_(3).m_41613_());
        assertTrue(inv.m_8020_(2).m_41619_());
        assertEquals(List.of(new appeng.helpers.IMenuCraftingPacket.AutoCraftEntry(key(CASING), List.of(2))), menu.autoCraftRequests);
        assertTrue(player.m_150109_().m_8020_(4).m_41619_());
        assertTrue(inv.m_8020_(9).m_41720_() instanceof CastingWandItem);
    }

    /** A memory card links a vis interface and the part's grid tick charges the wand; a bad link is refused; NBT and drops keep the workstation. */
    @Test
    void memoryCardChargesAndNbtKeeps() {
        var vis = new VisInterfacePart(null);
        cable.addPart(Direction.DOWN, vis);
        VisNetHandler.relay(level, new BlockPos(0, -1, 0)).add(TCAspects.get("aer"), 500);
        var card = new Card();
        player.m_21008_(InteractionHand.MAIN_HAND, new ItemStack(card));
        inv.m_6836_(9, wand(0));
        assertTrue(vis.onPartActivate(player, InteractionHand.MAIN_HAND, null));
        player.m_21120_(InteractionHand.MAIN_HAND).m_41784_().m_128469_("d").m_128362_("source", UUID.randomUUID());
        assertTrue(part.onPartActivate(player, InteractionHand.MAIN_HAND, null));
        assertEquals(MemoryCardMessages.INVALID_MACHINE, card.said);
        assertTrue(vis.onPartActivate(player, InteractionHand.MAIN_HAND, null));
        assertTrue(part.onPartShiftActivate(player, InteractionHand.MAIN_HAND, null));
        assertEquals(MemoryCardMessages.SETTINGS_LOADED, card.said);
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
        assertEquals(1, drops.size());
        player.m_21008_(InteractionHand.MAIN_HAND, ItemStack.f_41583_);
        part.onPartActivate(player, InteractionHand.MAIN_HAND, null);
        assertInstanceOf(ArcaneTerminalMenu.class, player.f_36096_);
    }
}
