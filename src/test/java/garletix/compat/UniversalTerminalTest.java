/*
 * Tests the wireless arcane terminal item together with ae2wtlib. Each test instance builds a
 * level with a wireless access point at the origin and links a fresh terminal stack to it. It
 * charges both the access point's grid and the stack, puts the stack in the server player's slot 0
 * and adds a magnet card. click finds a widget on the current screen by its tooltip text, or by
 * its message when it has no tooltip, and presses just inside it. The tests cover screen buttons,
 * the magnet, wand charging through a vis card, quantum linking and crafting through the universal
 * terminal.
 */
package garletix.compat;

import static org.junit.jupiter.api.Assertions.*;
import static tc4revival.content.TCItems.*;

import appeng.api.features.*;
import appeng.blockentity.networking.*;
import de.mari_023.ae2wtlib.wct.*;
import de.mari_023.ae2wtlib.wct.magnet_card.*;
import garletix.*;
import net.minecraft.client.Minecraft;
import net.minecraft.core.*;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.phys.Vec3;
import org.junit.jupiter.api.Test;
import tc4revival.aspect.TCAspects;
import tc4revival.content.WandParts;

class UniversalTerminalTest {
    net.minecraft.server.level.ServerLevel level = Host.level();
    net.minecraft.server.level.ServerPlayer player = Host.player(level);
    WTLibTerminal item = (WTLibTerminal) TE.MATERIALS.get("wireless_arcane_terminal").get();
    ItemStack stack = new ItemStack(item);
    Minecraft mc = Minecraft.m_91087_();
    /**
     * Field initialisers run in order, so ap exists at the origin before the constructor links the
     * stack to that position.
     */
    WirelessAccessPointBlockEntity ap = Host.place(level, BlockPos.f_121853_, WirelessAccessPointBlockEntity::new);

    UniversalTerminalTest() {
        GridLinkables.get(item).link(stack, new GlobalPos(level.m_46472_(), BlockPos.f_121853_));
        ap.getGrid().getEnergyService().injectPower(1e3, appeng.api.config.Actionable.MODULATE);
        // The stack keeps its own charge under internalCurrentPower, and inventoryTickChargesWand
        // reads that value back to measure each tick's draw.
        stack.m_41784_().m_128347_("internalCurrentPower", 1000);
        player.m_150109_().m_6836_(0, stack);
        item.getUpgrades(stack).addItems(new ItemStack(de.mari_023.ae2wtlib.AE2wtlib.MAGNET_CARD));
    }

    void click(String key) {
        // get throws when no widget's text contains key, so a missing button fails the test before
        // any click.
        var w = mc.f_91080_.m_6702_().stream().filter(b -> (b.tooltip == null ? b.m_6035_() : b.tooltip.message()).getString().contains(key)).findFirst().get();
        assertTrue(mc.mousePressed(w.m_252754_() + 1, w.m_252907_() + 1, 0));
    }

    /** The screen's settings, magnet filter and trash buttons act on the server; the magnet handler finds it via WUTHandler; its tick runs the magnet. */
    @Test
    void universalTerminalAndMagnet() {
        // The screens need a client player standing in a client-side level that shares the server
        // level's dimension key.
        mc.f_91074_ = new net.minecraft.world.entity.player.Player(new net.minecraft.world.level.Level(true, level.m_46472_(), level.m_7465_()), BlockPos.f_121853_, 0, new com.mojang.authlib.GameProfile(null, "c")) {};
        mc.f_91074_.m_150109_().m_6836_(0, stack.m_41777_());
        var drop = new net.minecraft.world.entity.item.ItemEntity(level, Vec3.f_82478_, new ItemStack(JAR_LABEL.get()));
        level.m_7967_(drop);
        // Until the buttons set a magnet mode, a tick must leave drop's m_213877_ false. After the
        // mode is set and the handler cache is cleared, the second tick must make it true.
        item.m_6883_(stack, level, player, 0, false);
        assertFalse(drop.m_213877_());
        assertTrue(item.openFromInventory(player, 0, false));
        // The current screen is kept because the magnetcard click replaces it; it is restored
        // before the magnet_filter click.
        var parent = mc.f_91080_;
        for (var key : new String[]{"magnetcard", "pick_block", "magnet"}) click(key);
        // After the three clicks, pick_block is on, restock is off and the magnet mode is
        // PICKUP_INVENTORY.
        assertTrue(stack.m_41783_().m_128471_("pick_block") && !stack.m_41783_().m_128471_("restock"));
        assertEquals(MagnetMode.PICKUP_INVENTORY, MagnetHandler.getMagnetMode(stack));
        mc.m_91152_(parent);
        click("magnet_filter");
        assertInstanceOf(de.mari_023.ae2wtlib.wct.magnet_card.config.MagnetMenu.class, player.f_36096_);
        assertTrue(item.openFromInventory(player, 0, false));
        click("trash");
        assertInstanceOf(TrashMenu.class, player.f_36096_);
        // Clearing the cached handler makes the next tick look up the terminal and its magnet
        // settings again.
        CraftingTerminalHandler.getCraftingTerminalHandler(player).invalidateCache();
        item.m_6883_(stack, level, player, 0, false);
        assertTrue(drop.m_213877_());
    }

    /** With a vis card the tick charges the wand, drawing 2.5 in range, or 112.5 through a quantum card and singularity.
     *  The universal terminal opens the arcane terminal, whose menu stays open out of range through the card and crafts. */
    @Test
    void inventoryTickChargesWand() {
        Host.place(level, new BlockPos(1, 0, 0), CableBusBlockEntity::new).addPart(Direction.UP, Host.part("vis_interface"));
        thaumcraft.api.visnet.VisNetHandler.relay(level, BlockPos.f_121853_).add(TCAspects.get("aer"), 300);
        Locatables.quantumNetworkBridges().register(level, -7, ap);
        item.getUpgrades(stack).addItems(new ItemStack(TE.MATERIALS.get("vis_charging_card").get()));
        item.getUpgrades(stack).addItems(new ItemStack(garletix.crafting.WirelessQuantumLink.card()));
        var host = (UniversalArcaneHost) item.getMenuHost(player, 0, stack, null);
        host.workstation().inventory.m_6836_(9, CASTING_WAND.get().create(WandParts.Rod.SILVERWOOD, WandParts.Cap.THAUMIUM, false, false));
        var singularity = new ItemStack(appeng.core.definitions.AEItems.QUANTUM_ENTANGLED_SINGULARITY.m_5456_());
        // Frequency 7 pairs with the -7 used to register the access point as a quantum bridge.
        singularity.m_41784_().m_128356_("freq", 7);
        // The loop makes three ticks: at x=100 with no singularity, at x=100 after one was added,
        // and at x=0. Charge goes 1000, then 887.5, then 885. The first tick draws nothing, the
        // second draws 112.5 through the quantum link, and the third draws 2.5 in range.
        for (int i = 0; i < 3; i++) {
            player.m_20219_(new Vec3(i < 2 ? 100 : 0, 0, 0));
            item.m_6883_(stack, level, player, 0, false);
            assertEquals(new double[]{1000, 887.5, 885}[i], stack.m_41783_().m_128459_("internalCurrentPower"));
            host.singularity().addItems(singularity);
        }
        host = (UniversalArcaneHost) item.getMenuHost(player, 0, stack, null);
        // A host made fresh from the stack reads back a wand holding 300 aer, the whole amount
        // added to the relay.
        assertEquals(300, CASTING_WAND.get().vis(host.workstation().inventory.m_8020_(9), TCAspects.get("aer")));
        var universal = de.mari_023.ae2wtlib.AE2wtlib.UNIVERSAL_TERMINAL;
        var wut = new ItemStack(universal);
        // This universal terminal stack selects and enables arcane, carries 1000 power and is
        // linked to the same access point.
        wut.m_41784_().m_128359_("currentTerminal", "arcane");
        wut.m_41784_().m_128379_("arcane", true);
        wut.m_41784_().m_128347_("internalCurrentPower", 1000);
        GridLinkables.get(item).link(wut, new GlobalPos(level.m_46472_(), BlockPos.f_121853_));
        universal.getUpgrades(wut).addItems(new ItemStack(de.mari_023.ae2wtlib.AE2wtlib.QUANTUM_BRIDGE_CARD));
        player.m_150109_().m_6836_(0, wut);
        assertEquals(appeng.menu.locator.MenuLocators.forInventorySlot(0), de.mari_023.ae2wtlib.wut.WUTHandler.findTerminal(player, "arcane"));
        universal.m_7203_(level, player, net.minecraft.world.InteractionHand.MAIN_HAND);
        var menu = (garletix.crafting.ArcaneTerminalMenu) player.f_36096_;
        ((UniversalArcaneHost) menu.getHost()).singularity().addItems(singularity.m_41777_());
        // At x=40 the menu must stay valid through the bridge card and singularity, and this tick
        // draws 22.5, leaving 977.5.
        player.m_20219_(new Vec3(40, 0, 0));
        level.m_8793_(() -> true);
        assertTrue(menu.m_6875_(player));
        assertEquals(977.5, wut.m_41783_().m_128459_("internalCurrentPower"));
        // This arcane recipe has no aspects and no research. With a jar label in slot 4, picking
        // up the result must give an arcane workbench.
        level.m_7465_().m_44024_(java.util.List.of(new tc4revival.content.ArcaneRecipe(null, com.google.gson.JsonParser.parseString(
                "{ingredients:[{item:'thaumcraft:jar_label'}],result:{item:'thaumcraft:arcane_workbench'}}").getAsJsonObject())));
        ((UniversalArcaneHost) menu.getHost()).workstation().inventory.m_6836_(4, new ItemStack(JAR_LABEL.get()));
        menu.m_150399_(menu.resultSlot().f_40219_, 0, net.minecraft.world.inventory.ClickType.PICKUP, player);
        assertSame(ARCANE_WORKBENCH.get(), menu.m_142621_().m_41720_());
    }
}
