// Stand-in for ae2wtlib's IUniversalTerminalCapable: a terminal screen that can switch its universal
// terminal to the next terminal it holds and open that one.
package de.mari_023.ae2wtlib.wut;

import appeng.api.implementations.menuobjects.ItemMenuHost;
import appeng.menu.AEBaseMenu;

import net.minecraft.world.inventory.AbstractContainerMenu;

public interface IUniversalTerminalCapable {
    AbstractContainerMenu m_6262_();

    default void cycleTerminal() {
        if (!(m_6262_() instanceof AEBaseMenu menu) || menu.getLocator() == null) return;
        var host = menu.getLocator().locate(menu.getPlayer(), ItemMenuHost.class);
        if (host == null || !(host.getItemStack().m_41720_() instanceof ItemWUT wut)) return;
        WUTHandler.cycle(host.getItemStack());
        wut.openFromInventory(menu.getPlayer(), host.getSlot(), false);
    }
}
