// Stand-in for Forge's ForgeEventFactory: crafting hooks; nothing here listens to them.
package net.minecraftforge.event;

import net.minecraft.world.*;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;

public final class ForgeEventFactory {
    public static void firePlayerCraftingEvent(Player player, ItemStack crafted, Container grid) {
    }

    public static void onPlayerDestroyItem(Player player, ItemStack stack, InteractionHand hand) {
    }
}
