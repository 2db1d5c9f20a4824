// Stand-in for Forge's ForgeEventFactory: the crafting hooks the code calls; no listener of these
// events exists here, so they have nothing to post.
package net.minecraftforge.event;

import net.minecraft.world.Container;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;

public final class ForgeEventFactory {
    public static void firePlayerCraftingEvent(Player player, ItemStack crafted, Container grid) {
    }

    public static void onPlayerDestroyItem(Player player, ItemStack stack, InteractionHand hand) {
    }
}
