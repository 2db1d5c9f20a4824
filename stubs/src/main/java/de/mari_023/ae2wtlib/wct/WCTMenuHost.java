// Stand-in for ae2wtlib's WCTMenuHost: the wireless crafting terminal's host.
package de.mari_023.ae2wtlib.wct;

import appeng.menu.ISubMenu;

import de.mari_023.ae2wtlib.terminal.WTMenuHost;

import java.util.function.BiConsumer;

import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;

public class WCTMenuHost extends WTMenuHost {
    public WCTMenuHost(Player player, Integer slot, ItemStack stack, BiConsumer<Player, ISubMenu> returnToMainMenu) {
        super(player, slot, stack, returnToMainMenu);
    }
}
