package garletix.compat;

import static org.junit.jupiter.api.Assertions.*;
import static tc4revival.content.TCItems.*;

import de.mari_023.ae2wtlib.wct.*;
import de.mari_023.ae2wtlib.wct.magnet_card.*;
import garletix.*;
import garletix.crafting.*;
import net.minecraft.client.Minecraft;
import net.minecraft.core.*;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.phys.Vec3;
import org.junit.jupiter.api.Test;
import tc4revival.aspect.TCAspects;

class UniversalTerminalTest {
    net.minecraft.server.level.ServerLevel level = Host.level();
    net.minecraft.server.level.ServerPlayer player = Host.player(level);
    WTLibTerminal item = (WTLibTerminal) TE.MATERIALS.get("wireless_arcane_terminal").get();
    ItemStack stack = new ItemStack(item);
    appeng.blockentity.networking.WirelessAccessPointBlockEntity ap = Host.place(level, BlockPos.f_121853_, appeng.blockentity.networking.WirelessAccessPointBlockEntity::new);

    UniversalTerminalTest() {
        appeng.api.features.GridLinkables.get(item).link(stack, new GlobalPos(level.m_46472_(), ap.m_58899_()));
        stack.m_41784_().m_128347_("internalCurrentPower", 1000);
        player.m_150109_().m_6836_(0, stack);
        item.getUpgrades(stack).addItems(new ItemStack(de.mari_023.ae2wtlib.AE2wtlib.MAGNET_CARD));
    }

    void click(String key) {
        var w = Minecraft.m_91087_().f_91080_.m_6702_().stream().filter(b -> (b.tooltip == null ? b.m_6035_() : b.tooltip.message()).getString().contains(key)).findFirst().orElseThrow();
        assertTrue(Minecraft.m_91087_().mousePressed(w.m_252754_() + 1, w.m_252907_() + 1, 0));
    }

    /** J12: the universal form is registered with WUTHandler; the screen's settings sub-screen, magnet filter and trash buttons reach the server. */
    @Test
    void universalScreenSendsActions() {
        assertSame(item, de.mari_023.ae2wtlib.wut.WUTHandler.TERMINALS.get("arcane").item());
        var client = new net.minecraft.world.entity.player.Player(new net.minecraft.world.level.Level(true, level.m_46472_(), level.m_7465_()), BlockPos.f_121853_, 0, new com.mojang.authlib.GameProfile(null, "c")) {};
        Minecraft.m_91087_().f_91074_ = client;
        client.m_150109_().m_6836_(0, stack.m_41777_());
        assertTrue(item.openFromInventory(player, 0, false));
        var parent = Minecraft.m_91087_().f_91080_;
        for (var key : new String[]{"magnetcard", "pick_block", "magnet"}) click(key);
        assertTrue(stack.m_41783_().m_128471_("pick_block"));
        assertFalse(stack.m_41783_().m_128471_("restock"));
        assertEquals(MagnetMode.PICKUP_INVENTORY, MagnetHandler.getMagnetMode(stack));
        Minecraft.m_91087_().m_91152_(parent);
        click("magnet_filter");
        assertInstanceOf(de.mari_023.ae2wtlib.wct.magnet_card.config.MagnetMenu.class, player.f_36096_);
        assertTrue(item.openFromInventory(player, 0, false));
        click("trash");
        assertInstanceOf(TrashMenu.class, player.f_36096_);
    }

    /** With no crafting terminal the magnet handler falls back to this one; the inventory tick pulls items only with the magnet on. */
    @Test
    void inventoryTickRunsMagnet() {
        assertSame(stack, CraftingTerminalHandler.getCraftingTerminalHandler(player).getCraftingTerminal());
        var drop = new net.minecraft.world.entity.item.ItemEntity(level, Vec3.f_82478_, new ItemStack(JAR_LABEL.get()));
        level.m_7967_(drop);
        for (int flags : new int[]{0, 4}) {
            ((UniversalArcaneHost) item.getMenuHost(player, 0, stack, null)).settings(flags);
            item.m_6883_(stack, level, player, 0, false);
            assertEquals(flags == 4, drop.m_213877_());
        }
    }

    /** J11: with a vis charging card the inventory tick charges the wand, drawing 2.5 in range; out of range only a quantum card and singularity reach the grid, at 112.5. */
    @Test
    void inventoryTickChargesWand() {
        Host.place(level, new BlockPos(1, 0, 0), appeng.blockentity.networking.CableBusBlockEntity::new).addPart(Direction.UP, new garletix.machine.VisInterfacePart(null));
        thaumcraft.api.visnet.VisNetHandler.relay(level, BlockPos.f_121853_).add(TCAspects.get("aer"), 300);
        appeng.api.features.Locatables.quantumNetworkBridges().register(level, -7, ap);
        item.getUpgrades(stack).addItems(new ItemStack(TE.MATERIALS.get("vis_charging_card").get()));
        item.getUpgrades(stack).addItems(new ItemStack(WirelessQuantumLink.card()));
        var host = (UniversalArcaneHost) item.getMenuHost(player, 0, stack, null);
        host.workstation().inventory.m_6836_(9, CASTING_WAND.get().create(tc4revival.content.WandParts.Rod.SILVERWOOD, tc4revival.content.WandParts.Cap.THAUMIUM, false, false));
        var singularity = new ItemStack(appeng.core.definitions.AEItems.QUANTUM_ENTANGLED_SINGULARITY.m_5456_());
        singularity.m_41784_().m_128356_("freq", 7);
        for (int i = 0; i < 3; i++) {
            player.m_20219_(new Vec3(i < 2 ? 100 : 0, 0, 0));
            item.m_6883_(stack, level, player, 0, false);
            assertEquals(new double[]{1000, 887.5, 885}[i], stack.m_41783_().m_128459_("internalCurrentPower"));
            host.singularity().addItems(singularity);
        }
        var wand = ((UniversalArcaneHost) item.getMenuHost(player, 0, stack, null)).workstation().inventory.m_8020_(9);
        assertEquals(300, CASTING_WAND.get().vis(wand, TCAspects.get("aer")));
    }
}
