// Stand-in for ae2wtlib's WETMenu: the wireless pattern encoding terminal's menu.
package de.mari_023.ae2wtlib.wet;
import appeng.helpers.*;
import appeng.menu.implementations.*;
import appeng.menu.me.items.*;
import net.minecraft.world.entity.player.*;
import net.minecraft.world.inventory.*;
public class WETMenu extends PatternEncodingTermMenu {
    public static final MenuType<WETMenu> TYPE = MenuTypeBuilder.create(WETMenu::new, IPatternTerminalMenuHost.class);
    public WETMenu(MenuType<WETMenu> type, int id, Inventory inventory, IPatternTerminalMenuHost host) {
        super(type, id, inventory, host, true);
    }
}
