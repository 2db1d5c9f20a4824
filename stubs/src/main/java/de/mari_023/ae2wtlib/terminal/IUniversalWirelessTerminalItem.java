// Stand-in for ae2wtlib's IUniversalWirelessTerminalItem: a wireless terminal that ae2wtlib can open by locator.
package de.mari_023.ae2wtlib.terminal;
import appeng.menu.*;
import appeng.menu.locator.*;
import net.minecraft.world.entity.player.*;
import net.minecraft.world.inventory.*;
import net.minecraft.world.item.*;
public interface IUniversalWirelessTerminalItem {
    MenuType<?> getMenuType(ItemStack stack);
    default boolean tryOpen(Player player, MenuLocator locator, ItemStack stack) {
        return MenuOpener.open(getMenuType(stack), player, locator);
    }
}
