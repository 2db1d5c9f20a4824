// Stand-in for Forge's ForgeHooks: the crafting-player hook; no recipe here reads that player.
package net.minecraftforge.common;

import net.minecraft.world.entity.player.Player;

public final class ForgeHooks {
    public static void setCraftingPlayer(Player player) {}
}
