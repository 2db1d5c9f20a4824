// Stand-in for ae2wtlib's WETMenu: the wireless pattern encoding terminal's menu.
package de.mari_023.ae2wtlib.wet;

import appeng.helpers.IPatternTerminalMenuHost;
import appeng.menu.implementations.MenuTypeBuilder;
import appeng.menu.me.items.PatternEncodingTermMenu;

import net.minecraft.world.entity.player.Inventory;
import net.minecraft.world.inventory.MenuType;

public class WETMenu extends PatternEncodingTermMenu {
    public static final MenuType<WETMenu> TYPE = MenuTypeBuilder.create(WETMenu::new, IPatternTerminalMenuHost.class);

    public WETMenu(MenuType<WETMenu> type, int id, Inventory inventory, IPatternTerminalMenuHost host) {
        super(type, id, inventory, host, true);
    }
}
