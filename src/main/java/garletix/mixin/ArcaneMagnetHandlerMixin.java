/*
 * Redirects a crafting terminal handler (applied only when that handler class is present) so it
 * can be pointed at a universal arcane host. It can also fall back to an arcane terminal when no
 * default terminal is found. Callers use the selection method to replace the handler's stack, host
 * and locator together. The redirected lookup runs whenever the handler resolves its menu host.
 */
package garletix.mixin;

import appeng.menu.locator.MenuLocator;

import de.mari_023.ae2wtlib.terminal.WTMenuHost;
import de.mari_023.ae2wtlib.wut.WUTHandler;

import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.Pseudo;
import org.spongepowered.asm.mixin.Shadow;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Redirect;

import garletix.compat.ArcaneMagnetSelection;
import garletix.compat.UniversalArcaneHost;

@Pseudo
@Mixin(targets = "de.mari_023.ae2wtlib.wct.CraftingTerminalHandler", remap = false)
public abstract class ArcaneMagnetHandlerMixin implements ArcaneMagnetSelection {
    @Shadow
    private ItemStack craftingTerminal;
    @Shadow
    private WTMenuHost menuHost;
    @Shadow
    private MenuLocator locator;

    @Shadow
    public abstract void invalidateCache();

    @Override
    public void thaumicenergistics$select(
            UniversalArcaneHost host, MenuLocator source
    ) {
        // The stack is compared by reference, not by contents, before it is overwritten. The cache
        // is cleared only when a different stack object is selected, so state built for the old
        // terminal is not reused.
        if (craftingTerminal != host.getItemStack()) invalidateCache();
        craftingTerminal = host.getItemStack();
        menuHost = host;
        locator = source;
    }

    @Redirect(method = "getMenuHost", at = @At(
            value = "INVOKE",
            target = "Lde/mari_023/ae2wtlib/wut/WUTHandler;"
                    + "findTerminal(Lnet/minecraft/world/entity/player/Player;Ljava/lang/String;)"
                    + "Lappeng/menu/locator/MenuLocator;"
    ))
    private MenuLocator thaumicenergistics$findCraftingTerminal(
            Player player, String key
    ) {
        // The handler's own key is tried first; "arcane" is only consulted when that lookup
        // returns null.
        MenuLocator original = WUTHandler.findTerminal(player, key);
        return original != null
                ? original
                : WUTHandler.findTerminal(player, "arcane");
    }
}
