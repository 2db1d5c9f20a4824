// Stand-in for ae2wtlib's CraftingTerminalHandler: per player, the crafting terminal found, its host and locator, cached.
package de.mari_023.ae2wtlib.wct;
import appeng.menu.locator.*;
import de.mari_023.ae2wtlib.terminal.*;
import de.mari_023.ae2wtlib.wut.*;
import java.util.*;
import net.minecraft.world.entity.player.*;
import net.minecraft.world.item.*;
public class CraftingTerminalHandler {
    private static final Map<Player, CraftingTerminalHandler> PLAYERS = new WeakHashMap<>();
    private final Player player;
    private ItemStack craftingTerminal = ItemStack.f_41583_;
    private WTMenuHost menuHost;
    private MenuLocator locator;
    private CraftingTerminalHandler(Player player) { this.player = player; }
    public static CraftingTerminalHandler getCraftingTerminalHandler(Player player) { return PLAYERS.computeIfAbsent(player, CraftingTerminalHandler::new); }
    public void invalidateCache() { craftingTerminal = ItemStack.f_41583_; menuHost = null; locator = null; }
    public WTMenuHost getMenuHost() {
        if (menuHost != null && menuHost.stillValid()) return menuHost;
        invalidateCache();
        locator = WUTHandler.findTerminal(player, "crafting");
        menuHost = locator == null ? null : locator.locate(player, WTMenuHost.class);
        if (menuHost != null) craftingTerminal = menuHost.getItemStack();
        return menuHost;
    }
    public ItemStack getCraftingTerminal() { return getMenuHost() == null ? ItemStack.f_41583_ : craftingTerminal; }
}
