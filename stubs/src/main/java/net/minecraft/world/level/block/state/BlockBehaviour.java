// Stand-in for Minecraft's BlockBehaviour: the hooks a block overrides.
package net.minecraft.world.level.block.state;

import net.minecraft.core.BlockPos;
import net.minecraft.world.*;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.*;
import net.minecraft.world.level.block.Rotation;
import net.minecraft.world.phys.BlockHitResult;

public abstract class BlockBehaviour {
    public InteractionResult m_6227_(BlockState state, Level level, BlockPos pos, Player player, InteractionHand hand, BlockHitResult hit) { return InteractionResult.PASS; }
    /**
     * Empty here; Minecraft's default removes the block entity when the block changes.
     */
    public void m_6810_(BlockState state, Level level, BlockPos pos, BlockState next, boolean moved) {}
    public boolean m_7898_(BlockState state, Level level, BlockPos pos) { return true; }
    public BlockState m_6843_(BlockState state, Rotation rotation) { return state; }
    public static class Properties {
        public static Properties m_284310_() { return new Properties(); }
    }
}
