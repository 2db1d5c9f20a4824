/*
 * Tests the arcane terminal part, placed through Host.use on the top face of a cable bus at the
 * origin. Each instance backs the grid with an in-memory MEStorage over the held counter and
 * powers the grid. It also registers one arcane recipe, a jar label to an arcane workbench costing
 * aer 2 behind research R, and puts a casting wand in workstation slot 9. partCraftsArcaneRecipe
 * covers researched crafting, vis payment, refill from the grid and a vanilla recipe.
 * partFillsSwapsLinksSaves covers the armour swap, grid filling with autocraft requests, memory
 * card linking to a vis interface, wand charging, NBT and drops.
 */
package garletix.crafting;

import static appeng.api.config.Actionable.MODULATE;
import static appeng.api.crafting.PatternDetailsHelper.*;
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
    /**
     * Field order matters: level and player must exist before the part is placed and used.
     */
    ArcaneTerminalPart part = Host.use(player, "arcane_terminal", Host.place(level, BlockPos.f_121853_, CableBusBlockEntity::new), Direction.UP);
    net.minecraft.world.SimpleContainer inv = part.workstation().inventory;

    TerminalTest() {
        // insert reports every amount as accepted but records it only on MODULATE. extract is
        // capped at what is held (asking for 5 with 3 held returns 3) and removes only on
        // MODULATE.
        MEStorage store = new MEStorage() {
            public long insert(AEKey k, long n, Actionable m, IActionSource s) { if (m == MODULATE) held.add(k, n); return n; }
            public long extract(AEKey k, long n, Actionable m, IActionSource s) { n = Math.min(n, held.get(k)); if (m == MODULATE) held.remove(k, n); return n; }
            public void getAvailableStacks(KeyCounter out) { held.forEach(e -> out.add(e.getKey(), e.getLongValue())); }
            public net.minecraft.network.chat.Component getDescription() { return null; }
        };
        // A managed node at (0,1,0) mounts the store as a storage provider, which gives the test a
        // grid inventory backed by held.
        appeng.api.networking.GridHelper.createManagedNode(store, null).addService(IStorageProvider.class, m -> m.mount(store)).create(level, new BlockPos(0, 1, 0));
        part.grid().getEnergyService().injectPower(1e5, MODULATE);
        level.m_7465_().m_44024_(List.of(new ArcaneRecipe(null, com.google.gson.JsonParser.parseString(
                "{ingredients:[{item:'thaumcraft:jar_label'}],result:{item:'thaumcraft:arcane_workbench'},aspects:{aer:2},research:'R'}").getAsJsonObject())));
        inv.m_6836_(9, CASTING_WAND.get().create(WandParts.Rod.SILVERWOOD, WandParts.Cap.THAUMIUM, false, false));
    }

    /** The opened part's menu, once researched, crafts one, to the inventory or a stack, paid by the slot 9 wand while it can, refilled from the grid; clearing returns to the grid; a vanilla recipe crafts through AE2. */
    @Test
    void partCraftsArcaneRecipe() {
        CASTING_WAND.get().receiveVis(inv.m_8020_(9), TCAspects.get("aer"), 1000, false);
        inv.m_6836_(4, new ItemStack(LABEL));
        held.add(key, 1);
        assertTrue(appeng.menu.MenuOpener.open(WorkMenu.TERMINAL.get(), player, appeng.menu.locator.MenuLocators.forPart(part)));
        var menu = (ArcaneTerminalMenu) player.f_36096_;
        int slot = menu.resultSlot().f_40219_;
        // Before research R is granted, no vis cost is reported.
        assertEquals("", menu.visCosts);
        tc4revival.research.KnowledgeSavedData.get(level.m_7654_()).grantResearch(player.m_20148_(), "R");
        // Once R is granted, this refresh must show vis as payable and the cost as aer:180.
        menu.m_38946_();
        assertTrue(menu.canPayVis);
        assertEquals("aer:180", menu.visCosts);
        // After a PICKUP and then a QUICK_MOVE on the result slot, player slot 0 must hold one
        // workbench.
        menu.m_150399_(slot, 0, PICKUP, player);
        menu.m_150399_(slot, 0, QUICK_MOVE, player);
        assertEquals(1, player.m_150109_().m_8020_(0).m_41613_());
        inv.m_6836_(4, new ItemStack(LABEL));
        // With three more labels held, a right-button pickup ends with four carried, the wand down
        // to 100 aer, slot 4 refilled with a label and vis no longer payable.
        held.add(key, 3);
        menu.m_150399_(slot, 1, PICKUP, player);
        assertEquals(4, menu.m_142621_().m_41613_());
        assertEquals(100, CASTING_WAND.get().vis(inv.m_8020_(9), TCAspects.get("aer")));
        assertEquals(LABEL, inv.m_8020_(4).m_41720_());
        assertFalse(menu.canPayVis);
        // Clearing the grid returns the label left in slot 4 to the store, so held has one again.
        menu.clearGrid(false);
        assertEquals(1, held.get(key));
        // This plain crafting recipe matches a label in slot 4 and makes two workbenches, so the
        // pickup raises the four carried to six.
        level.m_7465_().m_44024_(List.of(new net.minecraft.world.item.crafting.CraftingRecipe() {
            public boolean m_5818_(net.minecraft.world.inventory.CraftingContainer c, net.minecraft.world.level.Level l) { return c.m_8020_(4).m_150930_(LABEL); }
            public ItemStack m_5874_(net.minecraft.world.inventory.CraftingContainer c, RegistryAccess a) { return new ItemStack(ARCANE_WORKBENCH.get(), 2); }
            public net.minecraft.resources.ResourceLocation m_6423_() { return null; }
        }));
        inv.m_6836_(4, new ItemStack(LABEL));
        menu.m_150399_(slot, 0, PICKUP, player);
        assertEquals(6, menu.m_142621_().m_41613_());
    }

    /** Armor swap, grid fill, vis link, charging, NBT, drops. */
    @Test
    void partFillsSwapsLinksSaves() {
        Item BENCH = ARCANE_WORKBENCH.get(); var bench = AEItemKey.of(new ItemStack(BENCH)); var hand = net.minecraft.world.InteractionHand.MAIN_HAND;
        inv.m_6836_(0, new ItemStack(BENCH)); player.m_150109_().m_6836_(5, new ItemStack(LABEL));
        part.onPartActivate(player, hand, null);
        var menu = (ArcaneTerminalMenu) player.f_36096_; var head = net.minecraft.world.entity.EquipmentSlot.HEAD;
        // After two swaps, the head slot is empty and the label sits in workstation slot 18.
        player.m_8061_(head, new ItemStack(LABEL)); menu.swapArmor(); menu.swapArmor();
        assertTrue(player.m_6844_(head).m_41619_() && inv.m_8020_(18).m_150930_(LABEL));
        // A processing pattern turning one label into one workbench is offered by a node at the
        // origin, so the grid can autocraft benches.
        var made = decodePattern(encodeProcessingPattern(new GenericStack[] {new GenericStack(key, 1)}, new GenericStack[] {new GenericStack(bench, 1)}), level);
        appeng.api.networking.GridHelper.createManagedNode(made, null).addService(appeng.api.networking.crafting.ICraftingProvider.class, () -> List.of(made)).create(level, BlockPos.f_121853_);
        // Asks for label, bench, bench and six empty slots. The label comes from player slot 5 and
        // the bench from workstation slot 0. The missing bench becomes an autocraft request naming
        // slot 2.
        menu.fillCraftingGrid(Arrays.stream(Arrays.copyOf(new Item[] {LABEL, BENCH, BENCH}, 9))
                .map(i -> net.minecraft.world.item.crafting.Ingredient.m_43921_(java.util.stream.Stream.of(new ItemStack(i)))).toList(), true);
        assertTrue(inv.m_8020_(0).m_150930_(LABEL) && inv.m_8020_(1).m_150930_(BENCH) && inv.m_8020_(2).m_41619_() && player.m_150109_().m_8020_(5).m_41619_());
        assertEquals(List.of(new appeng.helpers.IMenuCraftingPacket.AutoCraftEntry(bench, List.of(2))), menu.autoCraftRequests);
        // This memory card stub keeps the data it is given and the last message it was told, and
        // always names the vis link settings.
        class Card extends Item implements IMemoryCard {
            CompoundTag data; MemoryCardMessages said;
            Card() { super(new Properties()); }
            public void setMemoryCardContents(ItemStack s, String n, CompoundTag d) { data = d; }
            public String getSettingsName(ItemStack s) { return VisSupply.LINK; }
            public CompoundTag getData(ItemStack s) { return data; }
            public void notifyUser(net.minecraft.world.entity.player.Player p, MemoryCardMessages m) { said = m; }
        }
        var card = new Card(); VisInterfacePart vis = Host.use(player, "vis_interface", part.getBlockEntity(), Direction.DOWN); player.m_21008_(hand, new ItemStack(card));
        // Card data holding only a source UUID, or only an other UUID, must make the terminal
        // report INVALID_MACHINE.
        for (var id : List.of("source", "other")) {
            card.data = new CompoundTag(); card.data.m_128362_(id, UUID.randomUUID());
            assertTrue(part.onPartActivate(player, hand, null) && card.said == MemoryCardMessages.INVALID_MACHINE);
        }
        // After shift-activating the vis interface and then the terminal, the card's last message
        // must be SETTINGS_LOADED.
        assertTrue(vis.onPartShiftActivate(player, hand, null) && part.onPartShiftActivate(player, hand, null) && card.said == MemoryCardMessages.SETTINGS_LOADED);
        var aer = TCAspects.get("aer"); thaumcraft.api.visnet.VisNetHandler.relay(level, BlockPos.f_121853_).add(aer, 500);
        // Five level ticks must move the relay's 500 aer into the slot 9 wand.
        for (int i = 0; i < 5; i++) level.m_8793_(() -> true);
        assertEquals(500, CASTING_WAND.get().vis(inv.m_8020_(9), aer));
        var tag = new CompoundTag(); ArcaneTerminalPart copy = Host.part("arcane_terminal"); var drops = new ArrayList<ItemStack>();
        part.writeToNBT(tag); copy.readFromNBT(tag); part.addAdditionalDrops(drops, false); copy.addAdditionalDrops(drops, false);
        // The saved tag must carry linkedVis, and the original and the copy together must add
        // eight drops.
        assertTrue(tag.m_128403_("linkedVis") && drops.size() == 8);
    }
}
