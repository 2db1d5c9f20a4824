// Stand-in for AE2's memory card item: keeps the copied settings' name and data in its stack's tag.
package appeng.items.tools;

import appeng.api.implementations.items.*;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.*;

public class MemoryCardItem extends Item implements IMemoryCard {
    public MemoryCardItem(Item.Properties properties) { super(properties); }
    @Override public void setMemoryCardContents(ItemStack stack, String settingsName, CompoundTag data) {
        stack.m_41784_().m_128359_("Config", settingsName);
        stack.m_41784_().m_128365_("Data", data.m_6426_());
    }
    @Override public String getSettingsName(ItemStack stack) { return stack.m_41782_() ? stack.m_41783_().m_128461_("Config") : ""; }
    @Override public CompoundTag getData(ItemStack stack) { return stack.m_41782_() ? stack.m_41783_().m_128469_("Data").m_6426_() : new CompoundTag(); }
    /** AE2 shows the message in the player's action bar; nothing here displays it. */
    @Override public void notifyUser(Player player, MemoryCardMessages message) { }
}
