// Stand-in for ae2wtlib's WUTHandler: the registered wireless terminals and finding a player's terminal of a kind.
package de.mari_023.ae2wtlib.wut;
import appeng.menu.*;
import appeng.menu.locator.*;
import de.mari_023.ae2wtlib.*;
import de.mari_023.ae2wtlib.terminal.*;
import java.util.*;
import java.util.function.*;
import net.minecraft.world.entity.player.*;
import net.minecraft.world.inventory.*;
import net.minecraft.world.item.*;
public final class WUTHandler {
    public interface Opener { boolean tryOpen(Player player, MenuLocator locator, ItemStack stack); }
    public interface HostFactory { WTMenuHost create(Player player, Integer slot, ItemStack stack, BiConsumer<Player, ISubMenu> returnToMainMenu); }
    public record Terminal(Opener opener, HostFactory hostFactory, MenuType<?> menuType, IUniversalWirelessTerminalItem item) { }
    public static final Map<String, Terminal> TERMINALS = new LinkedHashMap<>();
    public static void addTerminal(String name, Opener opener, HostFactory hostFactory, MenuType<?> menuType, IUniversalWirelessTerminalItem item, String translationKey) {
        if (TERMINALS.putIfAbsent(name, new Terminal(opener, hostFactory, menuType, item)) != null) throw new IllegalStateException(name);
    }
    public static MenuLocator findTerminal(Player player, String name) {
        var inv = player.m_150109_();
        for (int i = 0; TERMINALS.containsKey(name) && i < inv.m_6643_(); i++) if (inv.m_8020_(i).m_41720_() == TERMINALS.get(name).item()
                || inv.m_8020_(i).m_41720_() instanceof ItemWUT && inv.m_8020_(i).m_41784_().m_128471_(name)) return MenuLocators.forInventorySlot(i);
        return Platform.findTerminalFromAccessory(player, name);
    }
}
