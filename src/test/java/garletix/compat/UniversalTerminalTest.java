package garletix.compat;

import static org.junit.jupiter.api.Assertions.*;

import appeng.api.config.Actionable;
import appeng.api.features.*;
import appeng.api.networking.GridHelper;
import appeng.blockentity.networking.*;
import appeng.core.definitions.AEItems;
import com.mojang.authlib.GameProfile;
import de.mari_023.ae2wtlib.AE2wtlib;
import de.mari_023.ae2wtlib.wct.*;
import de.mari_023.ae2wtlib.wct.magnet_card.*;
import de.mari_023.ae2wtlib.wct.magnet_card.config.MagnetMenu;
import de.mari_023.ae2wtlib.wut.WUTHandler;
import garletix.*;
import garletix.crafting.*;
import garletix.machine.VisInterfacePart;
import java.util.UUID;
import net.minecraft.client.Minecraft;
import net.minecraft.core.*;
import net.minecraft.world.entity.item.ItemEntity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.Vec3;
import org.junit.jupiter.api.Test;
import tc4revival.aspect.TCAspects;
import tc4revival.content.*;
import thaumcraft.api.visnet.VisNetHandler;

class UniversalTerminalTest {
    final net.minecraft.server.level.ServerLevel level = Host.level();
    final net.minecraft.server.level.ServerPlayer player = Host.player(level);
    final WTLibTerminal item = (WTLibTerminal) TE.MATERIALS.get("wireless_arcane_terminal").get();
    final ItemStack stack = new ItemStack(item);
    final WirelessAccessPointBlockEntity ap = Host.place(level, new BlockPos(2, 0, 0), WirelessAccessPointBlockEntity::new);

    UniversalTerminalTest() {
        GridLinkables.get(item).link(stack, new GlobalPos(level.m_46472_(), ap.m_58899_()));
        stack.m_41784_().m_128347_("internalCurrentPower", 1000);
        player.m_150109_().m_6836_(0, stack);
        ap.getGrid().getEnergyService().injectPower(1000, Actionable.MODULATE);
    }

    void click(String key) {
        var screen = Minecraft.m_91087_().f_91080_;
        var w = screen.m_6702_().stream().filter(b -> (b.tooltip == null ? b.m_6035_() : b.tooltip.message()).getString().contains(key)).findFirst().orElseThrow();
        assertTrue(Minecraft.m_91087_().mousePressed(w.m_252754_() + 1, w.m_252907_() + 1, 0), key);
    }

    /** J12: the item is the universal form registered with WUTHandler; the screen's settings sub-screen, magnet filter and trash buttons reach the server. */
    @Test
    void universalScreenSendsActions() {
        assertSame(item, WUTHandler.TERMINALS.get("arcane").item());
        assertSame(WorkMenu.TERMINAL.get(), WUTHandler.TERMINALS.get("arcane").menuType());
        item.getUpgrades(stack).addItems(new ItemStack(AE2wtlib.MAGNET_CARD));
        var client = new Player(new Level(true, level.m_46472_(), level.m_7465_()), BlockPos.f_121853_, 0, new GameProfile(UUID.randomUUID(), "c")) {};
        Minecraft.m_91087_().f_91074_ = client;
        client.m_150109_().m_6836_(0, stack.m_41777_());
        assertTrue(item.openFromInventory(player, 0, false));
        assertInstanceOf(UniversalArcaneHost.class, ((ArcaneTerminalMenu) player.f_36096_).getHost());
        var parent = Minecraft.m_91087_().f_91080_;
        click("magnetcard");
        click("pick_block");
        click("magnetcard");
        assertTrue(stack.m_41783_().m_128471_("pick_block"));
        assertFalse(stack.m_41783_().m_128471_("restock"));
        assertEquals(MagnetMode.PICKUP_INVENTORY, MagnetHandler.getMagnetMode(stack));
        Minecraft.m_91087_().m_91152_(parent);
        click("magnet_filter");
        assertInstanceOf(MagnetMenu.class, player.f_36096_);
        assertTrue(item.openFromInventory(player, 0, false));
        click("trash");
        assertInstanceOf(TrashMenu.class, player.f_36096_);
    }

    /** The magnet handler falls back to the arcane terminal and the inventory tick pulls items in; with the magnet off nothing moves. */
    @Test
    void inventoryTickRunsMagnet() {
        item.getUpgrades(stack).addItems(new ItemStack(AE2wtlib.MAGNET_CARD));
        assertSame(stack, CraftingTerminalHandler.getCraftingTerminalHandler(player).getCraftingTerminal());
        var drop = new ItemEntity(level, new Vec3(1, 0, 0), new ItemStack(TCItems.JAR_LABEL.get()));
        level.m_7967_(drop);
        item.m_6883_(stack, level, player, 0, false);
        assertFalse(drop.m_213877_());
        ((UniversalArcaneHost) item.getMenuHost(player, 0, stack, null)).settings(4);
        item.m_6883_(stack, level, player, 0, false);
        assertTrue(drop.m_213877_());
        assertEquals(TCItems.JAR_LABEL.get(), player.m_150109_().m_8020_(1).m_41720_());
    }

    /** J11: out of range a quantum link card and singularity reach the grid, so the inventory tick charges the wand drawing 112.5. */
    @Test
    void quantumLinkChargesOutOfRange() {
        var cable = Host.place(level, new BlockPos(3, 0, 0), CableBusBlockEntity::new);
        cable.addPart(Direction.UP, new VisInterfacePart(null));
        VisNetHandler.relay(level, new BlockPos(3, 1, 0)).add(TCAspects.get("aer"), 300);
        var bridge = GridHelper.createManagedNode(this, null);
        bridge.create(level, new BlockPos(2, 1, 0));
        Locatables.quantumNetworkBridges().register(level, -7, bridge::getNode);
        var upgrades = item.getUpgrades(stack);
        upgrades.addItems(new ItemStack(TE.MATERIALS.get("vis_charging_card").get()));
        upgrades.addItems(new ItemStack(WirelessQuantumLink.card()));
        var wand = TCItems.CASTING_WAND.get().create(WandParts.Rod.SILVERWOOD, WandParts.Cap.THAUMIUM, false, false);
        var host = (UniversalArcaneHost) item.getMenuHost(player, 0, stack, null);
        host.workstation().inventory.m_6836_(9, wand);
        player.m_20219_(new Vec3(100, 0, 0));
        item.m_6883_(stack, level, player, 0, false);
        assertEquals(1000, stack.m_41783_().m_128459_("internalCurrentPower"));
        var singularity = new ItemStack(AEItems.QUANTUM_ENTANGLED_SINGULARITY.m_5456_());
        singularity.m_41784_().m_128356_("freq", 7);
        host.singularity().setItemDirect(0, singularity);
        host.singularity().sendChangeNotification(0);
        item.m_6883_(stack, level, player, 0, false);
        assertEquals(887.5, stack.m_41783_().m_128459_("internalCurrentPower"));
        wand = ((UniversalArcaneHost) item.getMenuHost(player, 0, stack, null)).workstation().inventory.m_8020_(9);
        assertEquals(300, TCItems.CASTING_WAND.get().vis(wand, TCAspects.get("aer")));
    }
}
