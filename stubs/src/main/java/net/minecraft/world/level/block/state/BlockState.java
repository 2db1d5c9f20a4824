// Stand-in for Minecraft's BlockState: a block (no properties here).
package net.minecraft.world.level.block.state;

import net.minecraft.core.BlockPos;
import net.minecraft.world.*;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.*;
import net.minecraft.world.level.block.*;
import net.minecraft.world.phys.BlockHitResult;

public record BlockState(Block m_60734_) {
    /**
     * Only this air block counts, unlike Minecraft, where cave and void air do too.
     */
    public boolean m_60795_() { return m_60734_ == Blocks.f_50016_; }
    public InteractionResult m_60664_(Level level, Player player, InteractionHand hand, BlockHitResult hit) { return m_60734_.m_6227_(this, level, hit.m_82425_(), player, hand, hit); }
    public boolean m_60710_(Level level, BlockPos pos) { return m_60734_.m_7898_(this, level, pos); }
    public BlockState rotate(Level level, BlockPos pos, Rotation rotation) { return m_60734_.m_6843_(this, rotation); }
}
