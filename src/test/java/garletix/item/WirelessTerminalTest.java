/*
 * Links a wireless arcane terminal to an access point, opens it from the hand, and checks the
 * upgrade limit and the extra armor, offhand and singularity slots in its menu. It then reloads
 * the feature config for each profile and checks when opening from the inventory is allowed.
 */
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

class WirelessTerminalTest {
    /** Linked, it opens from the hand with upgrade slots (card limits apply), with the player's armor, offhand and a singularity slot; not with the feature off. */
    @Test
    void opensFromInventory() throws Exception {
        var level = Host.level();
        var player = Host.player(level);
        var item = (WirelessArcaneTerminalItem) TE.MATERIALS.get("wireless_arcane_terminal").get();
        var stack = new ItemStack(item);
        Host.place(level, BlockPos.f_121853_, appeng.blockentity.networking.WirelessAccessPointBlockEntity::new);
        appeng.api.features.GridLinkables.get(item).link(stack, new GlobalPos(level.m_46472_(), BlockPos.f_121853_));
        // The terminal is given stored power so that using it from the hand opens the menu.
        stack.m_41784_().m_128347_("internalCurrentPower", 1);
        player.m_150109_().m_6836_(0, stack);
        item.m_7203_(level, player, net.minecraft.world.InteractionHand.MAIN_HAND);
        var menu = (ArcaneTerminalMenu) player.f_36096_;
        player.m_150109_().m_6836_(1, new ItemStack(appeng.core.definitions.AEItems.ENERGY_CARD, 3));
        // Quick-moving the stack of 3 energy cards installs only 2, which is the card limit.
        menu.m_150399_(1, 0, net.minecraft.world.inventory.ClickType.QUICK_MOVE, player);
        assertEquals(2, item.getUpgrades(stack).getInstalledUpgrades(appeng.core.definitions.AEItems.ENERGY_CARD));
        var label = new ItemStack(JAR_LABEL.get());
        // Inventory slot 39 shows up as the first slot of the menu's armor group.
        player.m_150109_().m_6836_(39, label);
        assertSame(label, menu.getSlots(ArcaneTerminalMenu.ARMOR).get(0).m_7993_());
        assertEquals(List.of(1, 1), List.of(menu.getSlots(ArcaneTerminalMenu.OFFHAND).size(), menu.getSlots(ArcaneTerminalMenu.SINGULARITY).size()));
        var config = Files.createTempFile("r", ".toml");
        // A temporary config is written and loaded once per profile. Opening from inventory slot 0
        // succeeds under REVIVAL and fails under CLASSIC.
        for (var profile : List.of("CLASSIC", "REVIVAL")) {
            Files.writeString(config, "[features]\nprofile='" + profile + "'");
            RevivalFeatures.SPEC.load(config);
            assertEquals(profile == "REVIVAL", item.openFromInventory(player, 0, false));
        }
    }
}
