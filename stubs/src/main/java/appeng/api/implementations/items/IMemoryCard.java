// Stand-in for AE2's IMemoryCard: an item that carries copied settings under a settings name.
package appeng.api.implementations.items;

import net.minecraft.nbt.CompoundTag;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;

public interface IMemoryCard {
    void setMemoryCardContents(ItemStack stack, String settingsName, CompoundTag data);
    String getSettingsName(ItemStack stack);
    CompoundTag getData(ItemStack stack);
    void notifyUser(Player player, MemoryCardMessages message);
}
