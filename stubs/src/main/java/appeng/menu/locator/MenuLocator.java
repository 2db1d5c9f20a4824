// Stand-in for AE2's MenuLocator: finds the host of a menu for a player.
package appeng.menu.locator;
import net.minecraft.world.entity.player.*;
public interface MenuLocator { <T> T locate(Player player, Class<T> hostInterface); }
