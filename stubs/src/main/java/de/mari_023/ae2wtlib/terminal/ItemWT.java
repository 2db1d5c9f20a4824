// Stand-in for ae2wtlib's ItemWT: its wireless terminal items, with boolean settings in the stack's tag.
package de.mari_023.ae2wtlib.terminal;

import appeng.core.AEConfig;
import appeng.items.tools.powered.WirelessTerminalItem;

import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;

public abstract class ItemWT extends WirelessTerminalItem implements IUniversalWirelessTerminalItem {
    public ItemWT() {
        super(AEConfig.instance().getWirelessTerminalBattery(), new Item.Properties().m_41487_(1));
    }

    public static boolean getBoolean(ItemStack stack, String key) {
        return stack.m_41783_() != null && stack.m_41783_().m_128471_(key);
    }
}
