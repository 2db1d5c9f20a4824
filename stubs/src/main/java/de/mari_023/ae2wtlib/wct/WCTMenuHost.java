// Stand-in for ae2wtlib's WCTMenuHost: the wireless crafting terminal's host.
package de.mari_023.ae2wtlib.wct;
import appeng.menu.*;
import de.mari_023.ae2wtlib.terminal.*;
import java.util.function.*;
import net.minecraft.world.entity.player.*;
import net.minecraft.world.item.*;
/**
 * Holds no crafting grid, unlike ae2wtlib's host.
 */
public class WCTMenuHost extends WTMenuHost {
    public WCTMenuHost(Player player, Integer slot, ItemStack stack, BiConsumer<Player, ISubMenu> returnToMainMenu) {
        super(player, slot, stack, returnToMainMenu);
    }
}
