/*
 * Wand focus that makes a casting wand act as the certus quartz wrench. Sneak-casting at a block,
 * in cast(), briefly puts a wrench in the casting hand and tries, in order, the wrench hook, the
 * item's onItemUseFirst, the block's own use, and the item's normal use, stopping at the first
 * result that is not PASS. A sneaking left-click, handled by the rotate() event handler, tries the
 * wrench hook, the use of a part host, and finally a 90 degree clockwise rotation. Both paths call
 * consumeForPlayer with a final false flag before acting and with true only after an action
 * consumes the click, then draw a beam. A finally block always puts the original held stack back.
 */
package garletix.item;

import appeng.api.parts.PartHelper;
import appeng.core.definitions.AEItems;
import appeng.hooks.WrenchHook;

import java.util.List;
import java.util.Map;

import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.InteractionResultHolder;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.context.UseOnContext;
import net.minecraft.world.level.ClipContext;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.Rotation;
import net.minecraft.world.phys.BlockHitResult;
import net.minecraft.world.phys.HitResult;
import net.minecraftforge.event.entity.player.PlayerInteractEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;

import tc4revival.aspect.Aspect;
import tc4revival.aspect.TCAspects;
import tc4revival.content.CastingWandItem;
import tc4revival.content.FocusUpgrade;
import tc4revival.content.WandFocusItem;

import thaumcraft.api.fx.LegacyEffects;
import thaumcraft.api.wands.ItemFocusBasic;

@Mod.EventBusSubscriber(modid = "thaumicenergistics")
public final class WrenchFocus extends ItemFocusBasic {
    @Override
    public int color(ItemStack stack) {
        return 0x9977CC;
    }

    @Override
    public Map<Aspect, Integer> costs(ItemStack stack) {
        // Each use is priced at 10 ignis plus 10 aer.
        return Map.of(TCAspects.catalog().require("ignis"), 10, TCAspects.catalog().require("aer"), 10);
    }

    @Override
    public List<FocusUpgrade> upgradesForRank(ItemStack stack, int rank) {
        return List.of();
    }

    @Override
    public String sortingPrefix() {
        return "THAUMICENERGISTICS_WRENCH";
    }

    @Override
    public InteractionResultHolder<ItemStack> cast(
        ItemStack stack,
        Level level,
        Player player,
        InteractionHand hand,
        BlockHitResult target
    ) {
        // Passes unless the player is sneaking, a block was hit, and the player may both interact
        // at that position and use the item on that face.
        if (!player.m_6144_() || target == null || !level.m_7966_(player, target.m_82425_())
            || !player.m_36204_(target.m_82425_(), target.m_82434_(), stack))
            return InteractionResultHolder.m_19098_(stack);
        // A wand that fails the false-flag cost call gets a fail result before any world change.
        if (!(stack.m_41720_() instanceof CastingWandItem wand)
            || !wand.consumeForPlayer(stack, player, costs(stack), false, false, false)) {
            return InteractionResultHolder.m_19100_(stack);
        }
        // On the client only the cost check runs; the wrench work happens on the server.
        if (level.f_46443_) return InteractionResultHolder.m_19090_(stack);
        var wrench = AEItems.CERTUS_QUARTZ_WRENCH.stack();
        // The stack in the hand is saved so that the finally block can restore it even if a wrench
        // step throws.
        var previous = player.m_21120_(hand);
        try {
            player.m_21008_(hand, wrench);
            var context = new UseOnContext(player, hand, target);
            var result = WrenchHook.onPlayerUseBlock(player, level, hand, target);
            // Each later step runs only while the result is still PASS, so at most one handler
            // acts on the block.
            if (result == InteractionResult.PASS) result = wrench.m_41720_().onItemUseFirst(wrench, context);
            if (result == InteractionResult.PASS) {
                result = level.m_8055_(target.m_82425_()).m_60664_(level, player, hand, target);
            }
            if (result == InteractionResult.PASS) result = wrench.m_41661_(context);
            // Vis is taken and the beam shown only when the result consumes the action; PASS or
            // FAIL costs nothing.
            if (result.m_19077_()) {
                wand.consumeForPlayer(stack, player, costs(stack), false, false, true);
                effect(player, target);
            }
            // The holder carries the wand stack, not the temporary wrench.
            return new InteractionResultHolder<>(result, stack);
        } finally {
            player.m_21008_(hand, previous);
        }
    }

    @SubscribeEvent
    public static void rotate(PlayerInteractEvent.LeftClickBlock event) {
        var player = event.getEntity();
        var stack = player.m_21205_();
        // Acts only for a sneaking non-spectator holding a casting wand in the main hand.
        if (!player.m_6144_() || player.m_5833_() || !(stack.m_41720_() instanceof CastingWandItem wand)) return;
        var focus = WandFocusItem.attached(stack);
        if (!(focus.m_41720_() instanceof WrenchFocus wrenchFocus)) return;
        // The click is cancelled for every action type once the wrench focus is attached, so a
        // left-click with this focus never mines the block.
        event.setCanceled(true);
        // Only the START action goes on to do any work.
        if (event.getAction() != PlayerInteractEvent.LeftClickBlock.Action.START) return;
        var level = player.m_9236_();
        var pos = event.getPos();
        if (level.f_46443_ || event.getFace() == null || !level.m_7966_(player, pos)
            || !player.m_36204_(pos, event.getFace(), stack)
            || !wand.consumeForPlayer(stack, player, wrenchFocus.costs(focus), false, false, false)) return;
        // Ray trace from the eyes along the look vector up to block reach, using outline shapes
        // and ignoring fluids, to get a full hit result; it must land on the clicked block or
        // nothing happens.
        var hit = level.m_45547_(new ClipContext(player.m_146892_(),
            player.m_146892_().m_82549_(player.m_20154_().m_82490_(player.getBlockReach())),
            ClipContext.Block.OUTLINE, ClipContext.Fluid.NONE, player));
        if (hit.m_6662_() != HitResult.Type.BLOCK || !hit.m_82425_().equals(pos)) return;
        var wrench = AEItems.CERTUS_QUARTZ_WRENCH.stack();
        // Sneaking is recorded and switched off during the action, so the handlers below see a
        // player who is not sneaking; finally restores the recorded state.
        var sneaking = player.m_6144_();
        try {
            player.m_21008_(InteractionHand.MAIN_HAND, wrench);
            player.m_20260_(false);
            var result = WrenchHook.onPlayerUseBlock(player, level, InteractionHand.MAIN_HAND, hit);
            // The block's own use is tried only where a part host exists at that position.
            if (!result.m_19077_() && PartHelper.getPartHost(level, pos) != null) {
                result = level.m_8055_(pos).m_60664_(level, player, InteractionHand.MAIN_HAND, hit);
            }
            if (!result.m_19077_()) {
                var state = level.m_8055_(pos);
                // Fallback rotation is kept only when it changes the state and the rotated state
                // can survive at that position.
                var rotated = state.rotate(level, pos, Rotation.CLOCKWISE_90);
                if (rotated != state && rotated.m_60710_(level, pos)) {
                    level.m_46597_(pos, rotated);
                    result = InteractionResult.SUCCESS;
                }
            }
            if (result.m_19077_()) {
                wand.consumeForPlayer(stack, player, wrenchFocus.costs(focus), false, false, true);
                effect(player, hit);
            }
        } finally {
            // Restores the main hand to the wand stack read at the start of the handler.
            player.m_21008_(InteractionHand.MAIN_HAND, stack);
            player.m_20260_(sneaking);
        }
    }

    /**
     * Server-only beam from 1.5 blocks above the player's position to the block center, in the
     * potentia aspect color.
     */
    private static void effect(Player player, BlockHitResult target) {
        if (!(player.m_9236_() instanceof ServerLevel level)) return;
        LegacyEffects.beam(level, player.m_20182_().m_82520_(0, 1.5, 0), target.m_82425_().m_252807_(),
            TCAspects.catalog().require("potentia").color(), 0.2f, 6);
    }
}
