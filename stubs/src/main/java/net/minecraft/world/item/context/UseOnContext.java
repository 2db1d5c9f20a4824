// Stand-in for Minecraft's UseOnContext: a hand's stack used on a block face.
package net.minecraft.world.item.context;

import net.minecraft.core.*;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.BlockHitResult;

/**
 * A record here, adding equals, hashCode and a hit accessor.
 */
public record UseOnContext(Player m_43723_, InteractionHand m_43724_, BlockHitResult hit, Level m_43725_, ItemStack m_43722_) {
    public UseOnContext(Player player, InteractionHand hand, BlockHitResult hit) { this(player, hand, hit, player.m_9236_(), player.m_21120_(hand)); }
    public BlockPos m_8083_() { return hit.m_82425_(); }
    public Direction m_43719_() { return hit.m_82434_(); }
}
