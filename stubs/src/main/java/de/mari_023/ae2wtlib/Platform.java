// Stand-in for ae2wtlib's Platform: terminals worn in accessory slots; no accessory mod is present here.
package de.mari_023.ae2wtlib;
import appeng.menu.locator.*;
import net.minecraft.world.entity.player.*;
public final class Platform {
    public static MenuLocator findTerminalFromAccessory(Player player, String terminal) { return null; }
}
