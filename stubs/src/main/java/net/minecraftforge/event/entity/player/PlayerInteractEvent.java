// Stand-in for Forge's PlayerInteractEvent: a player acting on a block face.
package net.minecraftforge.event.entity.player;

import net.minecraft.core.*;
import net.minecraft.world.entity.player.Player;
import net.minecraftforge.eventbus.api.Event;

public class PlayerInteractEvent extends Event {
    private final Player player;
    private final BlockPos pos;
    private final Direction face;
    protected PlayerInteractEvent(Player player, BlockPos pos, Direction face) { this.player = player; this.pos = pos; this.face = face; }
    public Player getEntity() { return player; }
    public BlockPos getPos() { return pos; }
    public Direction getFace() { return face; }

    public static class LeftClickBlock extends PlayerInteractEvent {
        private final Action action;
        public LeftClickBlock(Player player, BlockPos pos, Direction face, Action action) { super(player, pos, face); this.action = action; }
        public Action getAction() { return action; }
        @Override public boolean isCancelable() { return true; }
        public enum Action { START, STOP }
    }
}
