package garletix.item;

import static org.junit.jupiter.api.Assertions.*;
import static tc4revival.content.TCItems.*;

import garletix.*;
import garletix.crafting.ArcaneTerminalMenu;
import java.nio.file.Files;
import java.util.List;
import net.minecraft.core.*;
import net.minecraft.world.item.ItemStack;
import org.junit.jupiter.api.Test;
import tc4revival.aspect.TCAspects;
import tc4revival.content.*;

class WirelessTerminalTest {
    /** J11: linked, the terminal opens from the inventory with the player's armor, offhand and a singularity slot; toggled on, an inventory wand pays; with the feature off it does not open. */
    @Test
    void opensFromInventory() throws Exception {
        var level = Host.level();
        var player = Host.player(level);
        var item = (WirelessArcaneTerminalItem) TE.MATERIALS.get("wireless_arcane_terminal").get();
        var stack = new ItemStack(item);
        var ap = Host.place(level, BlockPos.f_121853_, appeng.blockentity.networking.WirelessAccessPointBlockEntity::new);
        appeng.api.features.GridLinkables.get(item).link(stack, new GlobalPos(level.m_46472_(), ap.m_58899_()));
        stack.m_41784_().m_128347_("internalCurrentPower", 9);
        player.m_150109_().m_6836_(0, stack);
        var label = new ItemStack(JAR_LABEL.get());
        level.m_7465_().m_44024_(List.of(new ArcaneRecipe(null, com.google.gson.JsonParser.parseString(
                "{ingredients:[{item:'thaumcraft:jar_label'}],result:{item:'thaumcraft:arcane_workbench'},aspects:{aer:2}}").getAsJsonObject())));
        assertTrue(item.openFromInventory(player, 0, false));
        var menu = (ArcaneTerminalMenu) player.f_36096_;
        player.m_150109_().m_6836_(39, label);
        assertSame(label, menu.getSlots(ArcaneTerminalMenu.ARMOR).get(0).m_7993_());
        assertEquals(List.of(1, 1), List.of(menu.getSlots(ArcaneTerminalMenu.OFFHAND).size(), menu.getSlots(ArcaneTerminalMenu.SINGULARITY).size()));
        menu.getSlots(appeng.menu.SlotSemantics.CRAFTING_GRID).get(4).m_5852_(label.m_41777_());
        var wand = CASTING_WAND.get().create(WandParts.Rod.SILVERWOOD, WandParts.Cap.THAUMIUM, false, false);
        CASTING_WAND.get().receiveVis(wand, TCAspects.get("aer"), 200, false);
        player.m_150109_().m_6836_(5, wand);
        menu.m_38946_();
        assertFalse(menu.canPayVis);
        menu.inventoryWands(true);
        assertTrue(menu.canPayVis);
        menu.m_150399_(menu.resultSlot().f_40219_, 0, net.minecraft.world.inventory.ClickType.PICKUP, player);
        assertEquals(20, CASTING_WAND.get().vis(wand, TCAspects.get("aer")));
        var config = Files.createTempFile("r", ".toml");
        for (var profile : List.of("CLASSIC", "REVIVAL")) {
            Files.writeString(config, "[features]\nprofile='" + profile + "'");
            RevivalFeatures.SPEC.load(config);
            assertEquals(profile == "REVIVAL", item.openFromInventory(player, 0, false));
        }
    }
}
