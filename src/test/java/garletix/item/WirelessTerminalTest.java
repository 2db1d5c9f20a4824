package garletix.item;

import static org.junit.jupiter.api.Assertions.*;

import appeng.api.config.Actionable;
import appeng.api.features.GridLinkables;
import appeng.blockentity.networking.*;
import appeng.core.definitions.AEItems;
import com.google.gson.JsonParser;
import garletix.*;
import garletix.crafting.*;
import garletix.machine.VisInterfacePart;
import java.nio.file.Files;
import java.util.List;
import net.minecraft.core.*;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.inventory.ClickType;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.phys.Vec3;
import org.junit.jupiter.api.Test;
import tc4revival.aspect.TCAspects;
import tc4revival.content.*;
import tc4revival.research.KnowledgeSavedData;
import thaumcraft.api.visnet.VisNetHandler;

class WirelessTerminalTest {
    final net.minecraft.server.level.ServerLevel level = Host.level();
    final net.minecraft.server.level.ServerPlayer player = Host.player(level);
    final WirelessArcaneTerminalItem item = (WirelessArcaneTerminalItem) TE.MATERIALS.get("wireless_arcane_terminal").get();
    final ItemStack stack = new ItemStack(item);
    final WirelessAccessPointBlockEntity ap = Host.place(level, new BlockPos(2, 0, 0), WirelessAccessPointBlockEntity::new);

    WirelessTerminalTest() {
        GridLinkables.get(item).link(stack, new GlobalPos(level.m_46472_(), ap.m_58899_()));
        stack.m_41784_().m_128347_("internalCurrentPower", 1000);
        player.m_150109_().m_6836_(0, stack);
        ap.getGrid().getEnergyService().injectPower(1000, Actionable.MODULATE);
    }

    static ItemStack wand(int aer) {
        var wand = TCItems.CASTING_WAND.get().create(WandParts.Rod.SILVERWOOD, WandParts.Cap.THAUMIUM, false, false);
        TCItems.CASTING_WAND.get().receiveVis(wand, TCAspects.get("aer"), aer, false);
        return wand;
    }

    /** J11: the linked terminal opens the menu from the inventory with the player's armor, offhand and a singularity slot; with the toggle a wand in the inventory pays; off, it does not open. */
    @Test
    void opensFromInventoryAndPaysWithInventoryWand() throws Exception {
        level.m_7465_().m_44024_(List.of(new ArcaneRecipe(new ResourceLocation("t", "r"), JsonParser.parseString(
                "{ingredients:[{item:'thaumcraft:jar_label'}],result:{item:'thaumcraft:arcane_workbench'},aspects:{aer:2}}").getAsJsonObject())));
        assertTrue(item.openFromInventory(player, 0, false));
        var menu = (ArcaneTerminalMenu) player.f_36096_;
        player.m_150109_().m_6836_(39, new ItemStack(TCItems.JAR_LABEL.get()));
        assertEquals(TCItems.JAR_LABEL.get(), menu.getSlots(ArcaneTerminalMenu.ARMOR).get(0).m_7993_().m_41720_());
        assertEquals(1, menu.getSlots(ArcaneTerminalMenu.OFFHAND).size());
        assertTrue(menu.getSlots(ArcaneTerminalMenu.SINGULARITY).get(0).m_5857_(new ItemStack(AEItems.QUANTUM_ENTANGLED_SINGULARITY.m_5456_())));
        menu.getSlots(appeng.menu.SlotSemantics.CRAFTING_GRID).get(4).m_5852_(new ItemStack(TCItems.JAR_LABEL.get()));
        assertTrue(stack.m_41783_().m_128441_("workstation"));
        player.m_150109_().m_6836_(5, wand(1000));
        menu.m_38946_();
        assertFalse(menu.canPayVis);
        menu.inventoryWands(true);
        assertTrue(menu.useInventoryWands && menu.canPayVis);
        menu.m_150399_(menu.resultSlot().f_40219_, 0, ClickType.PICKUP, player);
        assertEquals(TCItems.ARCANE_WORKBENCH.get(), menu.m_142621_().m_41720_());
        assertEquals(820, TCItems.CASTING_WAND.get().vis(player.m_150109_().m_8020_(5), TCAspects.get("aer")));
        var config = Files.createTempFile("r", ".toml");
        Files.writeString(config, "[features]\nprofile='CLASSIC'\n");
        RevivalFeatures.SPEC.load(config);
        player.f_36096_ = null;
        assertFalse(item.openFromInventory(player, 0, false));
        Files.writeString(config, "[features]\nprofile='REVIVAL'\n");
        RevivalFeatures.SPEC.load(config);
    }

    /** With a vis charging card the inventory tick charges the wand from a vis interface, drawing 2.5 in range; without the card or range nothing happens. */
    @Test
    void inventoryTickChargesWand() {
        var cable = Host.place(level, new BlockPos(3, 0, 0), CableBusBlockEntity::new);
        cable.addPart(Direction.UP, new VisInterfacePart(null));
        VisNetHandler.relay(level, new BlockPos(3, 1, 0)).add(TCAspects.get("aer"), 300);
        var host = (WirelessArcaneHost) item.getMenuHost(player, 0, stack, null);
        host.workstation().inventory.m_6836_(9, wand(0));
        item.m_6883_(stack, level, player, 0, false);
        assertEquals(1000, stack.m_41783_().m_128459_("internalCurrentPower"));
        item.getUpgrades(stack).addItems(new ItemStack(TE.MATERIALS.get("vis_charging_card").get()));
        player.m_20219_(new Vec3(100, 0, 0));
        item.m_6883_(stack, level, player, 0, false);
        assertEquals(1000, stack.m_41783_().m_128459_("internalCurrentPower"));
        player.m_20219_(Vec3.f_82478_);
        item.m_6883_(stack, level, player, 0, false);
        assertEquals(997.5, stack.m_41783_().m_128459_("internalCurrentPower"));
        var wand = ((WirelessArcaneHost) item.getMenuHost(player, 0, stack, null)).workstation().inventory.m_8020_(9);
        assertEquals(300, TCItems.CASTING_WAND.get().vis(wand, TCAspects.get("aer")));
    }
}
