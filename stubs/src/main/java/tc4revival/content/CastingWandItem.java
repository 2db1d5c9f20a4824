// Stand-in for the magic mod's casting wand: parts and vis in its tag, discounted costs, casts its focus.
package tc4revival.content;

import java.util.*;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.*;
import net.minecraft.world.item.context.UseOnContext;
import net.minecraft.world.phys.BlockHitResult;
import tc4revival.aspect.Aspect;

public class CastingWandItem extends Item {
    public CastingWandItem() { super(new Item.Properties().m_41487_(1)); }

    public ItemStack create(WandParts.Rod rod, WandParts.Cap cap, boolean staff, boolean sceptre) {
        var stack = new ItemStack(this);
        stack.m_41784_().m_128359_("rod", rod.name());
        stack.m_41784_().m_128359_("cap", cap.name());
        stack.m_41784_().m_128379_("staff", staff);
        return stack;
    }
    public boolean isStaff(ItemStack stack) { return stack.m_41782_() && stack.m_41783_().m_128471_("staff"); }
    public int capacity(ItemStack stack) {
        if (!stack.m_41782_() || !stack.m_41783_().m_128441_("rod")) return 0;
        return WandParts.Rod.valueOf(stack.m_41783_().m_128461_("rod")).capacity * (isStaff(stack) ? 200 : 100);
    }
    public int vis(ItemStack stack, Aspect aspect) { return WandVis.stored(stack.m_41783_(), aspect); }
    public boolean rechargeable(ItemStack stack) { return capacity(stack) > 0; }

    public int receiveVis(ItemStack stack, Aspect aspect, int amount, boolean simulate) {
        if (!aspect.primal() || amount <= 0) return 0;
        int accepted = Math.min(amount, Math.max(0, capacity(stack) - vis(stack, aspect)));
        if (!simulate && accepted > 0) WandVis.store(stack.m_41784_(), aspect, vis(stack, aspect) + accepted);
        return accepted;
    }

    public float consumptionModifier(ItemStack stack, Player player, Aspect aspect, boolean crafting) {
        float modifier = stack.m_41782_() && stack.m_41783_().m_128441_("cap") ? WandParts.Cap.valueOf(stack.m_41783_().m_128461_("cap")).costMultiplier : 1.0F;
        if (player != null) {
            var all = player.m_21051_(TCAttributes.VIS_COST.get());
            var one = TCAttributes.ASPECT_COSTS.containsKey(aspect) ? player.m_21051_(TCAttributes.ASPECT_COSTS.get(aspect).get()) : null;
            modifier -= (float) ((all == null ? 0 : all.m_22135_()) + (one == null ? 0 : one.m_22135_()));
        }
        return Math.max(0.1F, modifier);
    }

    public boolean consumeForPlayer(ItemStack stack, Player player, Map<Aspect, Integer> costs, boolean crafting, boolean wholeVis, boolean doit) {
        var needed = new LinkedHashMap<Aspect, Integer>();
        for (var cost : costs.entrySet()) {
            int amount = (int) ((wholeVis ? cost.getValue() * 100 : cost.getValue()) * consumptionModifier(stack, player, cost.getKey(), crafting));
            if (vis(stack, cost.getKey()) < amount) return false;
            needed.put(cost.getKey(), amount);
        }
        if (doit) needed.forEach((aspect, amount) -> WandVis.store(stack.m_41784_(), aspect, vis(stack, aspect) - amount));
        return true;
    }

    @Override public InteractionResult m_6225_(UseOnContext context) {
        ItemStack wand = context.m_43722_();
        if (context.m_43723_() == null || !(WandFocusItem.attached(wand).m_41720_() instanceof WandFocusItem focus)) return InteractionResult.PASS;
        var hit = new BlockHitResult(context.m_8083_().m_252807_(), context.m_43719_(), context.m_8083_(), false);
        return focus.cast(wand, context.m_43725_(), context.m_43723_(), context.m_43724_(), hit).m_19089_();
    }
}
