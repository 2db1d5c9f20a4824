// Stand-in for the magic mod's casting wand: rod, cap, staff and sceptre flags and primal vis (in hundredths) kept in the stack's tag; pays vis costs with discounts; casts its focus on a block.
package tc4revival.content;

import java.util.Map;

import net.minecraft.world.InteractionResult;
import net.minecraft.world.entity.ai.attributes.Attribute;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.context.UseOnContext;
import net.minecraft.world.phys.BlockHitResult;

import tc4revival.aspect.Aspect;

public class CastingWandItem extends Item {
    public CastingWandItem() { super(new Item.Properties().m_41487_(1)); }

    public ItemStack create(WandParts.Rod rod, WandParts.Cap cap, boolean staff, boolean sceptre) {
        var stack = new ItemStack(this);
        var tag = stack.m_41784_();
        tag.m_128359_("rod", rod.name());
        tag.m_128359_("cap", cap.name());
        tag.m_128379_("staff", staff);
        tag.m_128379_("sceptre", sceptre);
        return stack;
    }

    public boolean isStaff(ItemStack stack) { return stack.m_41782_() && stack.m_41783_().m_128471_("staff"); }

    private static boolean sceptre(ItemStack stack) { return stack.m_41782_() && stack.m_41783_().m_128471_("sceptre"); }

    /** Hundredths of vis per primal: the rod's whole vis, doubled for a staff. */
    public int capacity(ItemStack stack) {
        if (!stack.m_41782_() || !stack.m_41783_().m_128441_("rod")) return 0;
        return WandParts.Rod.valueOf(stack.m_41783_().m_128461_("rod")).capacity * (isStaff(stack) ? 200 : 100);
    }

    public int vis(ItemStack stack, Aspect aspect) { return WandVis.stored(stack.m_41783_(), aspect); }

    /** A wand with a rod can be charged. */
    public boolean rechargeable(ItemStack stack) { return capacity(stack) > 0; }

    /** Adds up to the free space of a primal; returns what was (or would be) added. */
    public int receiveVis(ItemStack stack, Aspect aspect, int amount, boolean simulate) {
        if (!aspect.primal() || amount <= 0) return 0;
        int accepted = Math.min(amount, Math.max(0, capacity(stack) - vis(stack, aspect)));
        if (!simulate && accepted > 0) WandVis.store(stack.m_41784_(), aspect, vis(stack, aspect) + accepted);
        return accepted;
    }

    /**
     * The cap's multiplier, less the holder's vis-cost and per-aspect discounts (attributes set
     * from gear), less 0.1 for a sceptre when crafting; never below 0.1.
     */
    public float consumptionModifier(ItemStack stack, Player player, Aspect aspect, boolean crafting) {
        float modifier = stack.m_41782_() && stack.m_41783_().m_128441_("cap")
                ? WandParts.Cap.valueOf(stack.m_41783_().m_128461_("cap")).costMultiplier : 1.0F;
        if (player != null) {
            modifier -= (float) attribute(player, TCAttributes.VIS_COST.get());
            var perAspect = TCAttributes.ASPECT_COSTS.get(aspect);
            if (perAspect != null) modifier -= (float) attribute(player, perAspect.get());
        }
        if (crafting && sceptre(stack)) modifier -= 0.1F;
        return Math.max(0.1F, modifier);
    }

    private static double attribute(Player player, Attribute attribute) {
        var instance = player.m_21051_(attribute);
        return instance == null ? 0 : instance.m_22135_();
    }

    /**
     * Pays every cost or nothing. wholeVis costs are in whole vis (times 100 before the
     * modifier), otherwise already in hundredths. With doit false it only checks.
     */
    public boolean consumeForPlayer(ItemStack stack, Player player, Map<Aspect, Integer> costs,
                                    boolean crafting, boolean wholeVis, boolean doit) {
        var needed = new java.util.LinkedHashMap<Aspect, Integer>();
        for (var cost : costs.entrySet()) {
            int amount = (int) ((wholeVis ? cost.getValue() * 100 : cost.getValue())
                    * consumptionModifier(stack, player, cost.getKey(), crafting));
            if (vis(stack, cost.getKey()) < amount) return false;
            needed.put(cost.getKey(), amount);
        }
        if (doit) needed.forEach((aspect, amount) -> WandVis.store(stack.m_41784_(), aspect, vis(stack, aspect) - amount));
        return true;
    }

    /** Using the wand on a block casts its focus there. */
    @Override
    public InteractionResult m_6225_(UseOnContext context) {
        ItemStack wand = context.m_43722_();
        if (context.m_43723_() == null || !(WandFocusItem.attached(wand).m_41720_() instanceof WandFocusItem focus))
            return InteractionResult.PASS;
        var hit = new BlockHitResult(context.m_8083_().m_252807_(), context.m_43719_(), context.m_8083_(), false);
        return focus.cast(wand, context.m_43725_(), context.m_43723_(), context.m_43724_(), hit).m_19089_();
    }
}
