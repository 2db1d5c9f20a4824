// Stand-in for Forge's ForgeHooks: the player crafting on this thread, for recipes' remainders.
package net.minecraftforge.common;

import net.minecraft.world.entity.player.Player;

public final class ForgeHooks {
    private static final ThreadLocal<Player> CRAFTING_PLAYER = new ThreadLocal<>();

    public static void setCraftingPlayer(Player player) { CRAFTING_PLAYER.set(player); }
    public static Player getCraftingPlayer() { return CRAFTING_PLAYER.get(); }
}
