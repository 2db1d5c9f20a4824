// Stand-in for ae2wtlib's WUTHandler: the registry of terminals a universal terminal can hold, and
// finding a player's terminal of a kind (its own item, or a universal terminal holding it).
package de.mari_023.ae2wtlib.wut;

import appeng.menu.ISubMenu;
import appeng.menu.locator.MenuLocator;
import appeng.menu.locator.MenuLocators;

import de.mari_023.ae2wtlib.Platform;
import de.mari_023.ae2wtlib.terminal.IUniversalWirelessTerminalItem;
import de.mari_023.ae2wtlib.terminal.ItemWT;
import de.mari_023.ae2wtlib.terminal.WTMenuHost;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.function.BiConsumer;

import net.minecraft.world.entity.player.Player;
import net.minecraft.world.inventory.MenuType;
import net.minecraft.world.item.ItemStack;

public final class WUTHandler {
    public interface Opener {
        boolean tryOpen(Player player, MenuLocator locator, ItemStack stack);
    }

    public interface HostFactory {
        WTMenuHost create(Player player, Integer slot, ItemStack stack, BiConsumer<Player, ISubMenu> returnToMainMenu);
    }

    public record Terminal(Opener opener, HostFactory hostFactory, MenuType<?> menuType,
            IUniversalWirelessTerminalItem item, String translationKey) {
    }

    public static final Map<String, Terminal> TERMINALS = new LinkedHashMap<>();

    public static void addTerminal(String name, Opener opener, HostFactory hostFactory, MenuType<?> menuType,
            IUniversalWirelessTerminalItem item, String translationKey) {
        if (TERMINALS.containsKey(name)) throw new IllegalStateException("Terminal " + name + " is already registered");
        TERMINALS.put(name, new Terminal(opener, hostFactory, menuType, item, translationKey));
    }

    // A universal terminal marks each terminal it holds with a true flag in its tag.
    public static boolean hasTerminal(ItemStack stack, String name) {
        var terminal = TERMINALS.get(name);
        return terminal != null && (stack.m_41720_() == terminal.item()
                || stack.m_41720_() instanceof ItemWUT && ItemWT.getBoolean(stack, name));
    }

    public static String getCurrentTerminal(ItemStack stack) {
        var installed = new ArrayList<String>();
        for (var name : TERMINALS.keySet()) if (hasTerminal(stack, name)) installed.add(name);
        var current = stack.m_41783_() == null ? "" : stack.m_41783_().m_128461_("currentTerminal");
        return installed.contains(current) ? current : installed.isEmpty() ? null : installed.get(0);
    }

    public static void cycle(ItemStack stack) {
        var installed = new ArrayList<String>();
        for (var name : TERMINALS.keySet()) if (hasTerminal(stack, name)) installed.add(name);
        if (installed.isEmpty()) return;
        int next = (installed.indexOf(getCurrentTerminal(stack)) + 1) % installed.size();
        stack.m_41784_().m_128359_("currentTerminal", installed.get(next));
    }

    public static MenuLocator findTerminal(Player player, String name) {
        var inventory = player.m_150109_();
        for (int i = 0; i < inventory.m_6643_(); i++)
            if (hasTerminal(inventory.m_8020_(i), name)) return MenuLocators.forInventorySlot(i);
        return Platform.findTerminalFromAccessory(player, name);
    }
}
