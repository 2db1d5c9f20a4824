// Stand-in for AE2's MenuTypeBuilder: makes a menu type whose host is found by a locator, and registers its opener.
package appeng.menu.implementations;

import appeng.menu.AEBaseMenu;
import appeng.menu.MenuOpener;
import appeng.menu.locator.MenuLocators;

import net.minecraft.network.chat.Component;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.SimpleMenuProvider;
import net.minecraft.world.entity.player.Inventory;
import net.minecraft.world.inventory.MenuType;
import net.minecraftforge.common.extensions.IForgeMenuType;
import net.minecraftforge.network.NetworkHooks;

public final class MenuTypeBuilder {
    public interface Factory<M extends AEBaseMenu, H> {
        M create(MenuType<M> type, int id, Inventory inventory, H host);
    }

    public static <M extends AEBaseMenu, H> MenuType<M> create(Factory<M, H> factory, Class<H> hostClass) {
        MenuType<M>[] type = new MenuType[1];
        type[0] = IForgeMenuType.create((id, inventory, buf) -> {
            var locator = MenuLocators.readFromPacket(buf);
            M menu = factory.create(type[0], id, inventory, locator.locate(inventory.f_35978_, hostClass));
            menu.setLocator(locator);
            return menu;
        });
        MenuOpener.addOpener(type[0], (player, locator, fromSubMenu) -> {
            H host = locator.locate(player, hostClass);
            if (host == null || !(player instanceof ServerPlayer server)) return false;
            NetworkHooks.openScreen(server, new SimpleMenuProvider((id, inventory, p) -> {
                M menu = factory.create(type[0], id, inventory, host);
                menu.setLocator(locator);
                return menu;
            }, Component.m_237119_()), buf -> MenuLocators.writeToPacket(buf, locator));
            return true;
        });
        return type[0];
    }
}
