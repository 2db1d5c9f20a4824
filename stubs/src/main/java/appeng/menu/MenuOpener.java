// Stand-in for AE2's MenuOpener: opens a menu type for a player at a locator through its registered opener.
package appeng.menu;
import appeng.menu.locator.*;
import java.util.*;
import net.minecraft.world.entity.player.*;
import net.minecraft.world.inventory.*;
public final class MenuOpener {
    private static final Map<MenuType<?>, Opener> OPENERS = new HashMap<>();
    @FunctionalInterface
    public interface Opener { boolean open(Player player, MenuLocator locator, boolean fromSubMenu); }
    public static void addOpener(MenuType<?> type, Opener opener) { OPENERS.put(type, opener); }
    public static boolean open(MenuType<?> type, Player player, MenuLocator locator) {
        var opener = OPENERS.get(type);
        if (opener == null) throw new IllegalArgumentException("No opener for menu type " + type);
        return opener.open(player, locator, false);
    }
}
