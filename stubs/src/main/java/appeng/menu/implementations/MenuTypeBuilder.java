// Stand-in for AE2's MenuTypeBuilder: makes a menu type whose host is found by a locator, and registers its opener.
package appeng.menu.implementations;
import appeng.menu.*;
import appeng.menu.locator.*;
import java.util.function.*;
import net.minecraft.network.chat.*;
import net.minecraft.server.level.*;
import net.minecraft.world.*;
import net.minecraft.world.entity.player.*;
import net.minecraft.world.inventory.*;
import net.minecraftforge.common.extensions.*;
import net.minecraftforge.network.*;
/**
 * Builds the menu type at once, with no build step or menu id as in AE2, and its opener checks
 * only that the host is found and the player is a ServerPlayer, ignoring fromSubMenu.
 */
public final class MenuTypeBuilder {
    public interface Factory<M extends AEBaseMenu, H> { M create(MenuType<M> type, int id, Inventory inventory, H host); }
    @SuppressWarnings("unchecked")
    public static <M extends AEBaseMenu, H> MenuType<M> create(Factory<M, H> factory, Class<H> hostClass) {
        MenuType<M>[] type = new MenuType[1];
        BiFunction<Inventory, MenuLocator, Function<Integer, M>> make = (inv, locator) -> id -> {
            M menu = factory.create(type[0], id, inv, locator.locate(inv.f_35978_, hostClass));
            menu.setLocator(locator);
            return menu;
        };
        type[0] = IForgeMenuType.create((id, inv, buf) -> make.apply(inv, MenuLocators.readFromPacket(buf)).apply(id));
        MenuOpener.addOpener(type[0], (player, locator, fromSubMenu) -> {
            if (locator.locate(player, hostClass) == null || !(player instanceof ServerPlayer server)) return false;
            NetworkHooks.openScreen(server, new SimpleMenuProvider((id, inv, p) -> make.apply(inv, locator).apply(id), Component.m_237119_()), buf -> MenuLocators.writeToPacket(buf, locator));
            return true;
        });
        return type[0];
    }
}
