/*
 * Keeps essentia on an item stack as an aspect tag and a long amount under the "aspect" and
 * "amount" keys. contents() is the only reader and write() the only writer. The aspect-item
 * methods, the tooltip, right-click pouring and drawing, and the nested Strategy used by ME
 * container-item handling all go through that pair. A non-positive amount removes both keys, so an
 * emptied ampoule reads back as null contents rather than a zero-sized stack. The 64 limit is
 * applied by Strategy.insert and by the draw in m_6225_.
 */
package garletix.essentia;

import appeng.api.behaviors.ContainerItemStrategy;
import appeng.api.config.Actionable;
import appeng.api.stacks.GenericStack;

import java.util.List;

import net.minecraft.network.chat.Component;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.inventory.AbstractContainerMenu;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.TooltipFlag;
import net.minecraft.world.item.context.UseOnContext;
import net.minecraft.world.level.Level;

import tc4revival.aspect.Aspect;
import tc4revival.aspect.AspectAmounts;
import tc4revival.content.StoredAspectItem;

import garletix.TE;

import thaumcraft.api.aspects.EssentiaStorageApi;
import thaumcraft.api.aspects.IEssentiaStorage;
import thaumcraft.api.client.ClientAspectViews;

/** An unstackable item holding up to 64 essentia of a single aspect. */
public final class EssentiaAmpoule extends Item implements StoredAspectItem {

    public EssentiaAmpoule() {
        super(new Item.Properties().m_41487_(1));
    }

    /**
     * Reports at most one aspect. The cast to EssentiaKey holds because contents() only builds
     * stacks from EssentiaKey.parse. The amount is clamped to int, so a stored 3000000000 is
     * reported as 2147483647.
     */
    @Override
    public AspectAmounts storedAspects(ItemStack stack) {
        var amounts = new AspectAmounts();
        GenericStack content = contents(stack);
        if (content != null)
            amounts.add(((EssentiaKey) content.what()).aspect(),
                    (int) Math.min(Integer.MAX_VALUE, content.amount()));
        return amounts;
    }

    public void setStoredAspects(ItemStack stack, AspectAmounts amounts) {
        // Only zero or one aspect is accepted. An empty set clears the stack, and a single aspect
        // with amount 0 also clears it through write().
        if (amounts.size() > 1)
            throw new IllegalArgumentException("An ampoule holds one aspect");
        if (amounts.isEmpty()) write(stack, null, 0);
        else {
            Aspect aspect = amounts.aspects().get(0);
            write(stack, EssentiaKey.of(aspect), amounts.amount(aspect));
        }
    }

    /** A filled ampoule stack. */
    public static ItemStack filled(EssentiaKey key, long amount) {
        ItemStack stack = new ItemStack(TE.AMPOULE.get());
        write(stack, key, amount);
        return stack;
    }

    /** Parsed contents, or null when empty. */
    public static GenericStack contents(ItemStack stack) {
        // Stacks of other items, and stacks failing the second check, count as empty before any
        // tag is read.
        if (!(stack.m_41720_() instanceof EssentiaAmpoule) || !stack.m_41782_()) return null;
        EssentiaKey key = EssentiaKey.parse(stack.m_41783_().m_128461_("aspect"));
        long amount = stack.m_41783_().m_128454_("amount");
        // An unparsable aspect tag or a non-positive amount both yield null, so partial data never
        // becomes a stack.
        return key == null || amount <= 0 ? null : new GenericStack(key, amount);
    }

    private static void write(ItemStack stack, EssentiaKey key, long amount) {
        // Zero or negative amounts delete both keys instead of storing 0, keeping empty as one
        // state. The key may be null only on this branch, as setStoredAspects passes null with 0.
        if (amount <= 0) {
            stack.m_41749_("aspect");
            stack.m_41749_("amount");
        } else {
            stack.m_41784_().m_128359_("aspect", key.tag());
            stack.m_41784_().m_128356_("amount", amount);
        }
    }

    @Override
    public void m_7373_(ItemStack stack, Level level, List<Component> tooltip, TooltipFlag flags) {
        // When the stored aspect is not visible to the client view, the tooltip shows an
        // unknown-contents line built from the raw tag and stops, so the amount is never shown.
        if (stack.m_41782_() && !ClientAspectViews.visible(stack.m_41783_().m_128461_("aspect"))) {
            tooltip.add(ClientAspectViews.unknownContents(List.of(stack.m_41783_().m_128461_("aspect"))));
            return;
        }
        GenericStack content = contents(stack);
        if (content != null) tooltip.add(Component.m_237113_(content.amount() + " ")
                .m_7220_(content.what().getDisplayName()));
    }

    /* Right-click an essentia container: a filled ampoule pours into it, an empty ampoule
     * draws up to 64 of the first aspect the container gives up. */
    @Override
    public InteractionResult m_6225_(UseOnContext context) {
        Player player = context.m_43723_();
        // With a player present, both permission checks must pass. Uses without a player skip
        // them.
        if (player != null && (!context.m_43725_().m_7966_(player, context.m_8083_())
                || !player.m_36204_(context.m_8083_(), context.m_43719_(), context.m_43722_())))
            return InteractionResult.FAIL;
        // The client returns SUCCESS without touching the container; the transfer itself runs only
        // on a server level.
        if (!(context.m_43725_() instanceof ServerLevel level)) return InteractionResult.SUCCESS;
        IEssentiaStorage storage = EssentiaStorageApi.at(level, context.m_8083_(), context.m_43719_());
        ItemStack stack = context.m_43722_();
        GenericStack content = contents(stack);
        if (content != null) {
            EssentiaKey key = (EssentiaKey) content.what();
            // The false argument performs the insert for real; push passes true only for SIMULATE.
            int accepted = storage.insert(key.aspect(),
                    (int) Math.min(Integer.MAX_VALUE, content.amount()), false);
            // The remainder is written back: 40 held and 25 accepted leaves 15, and 40 accepted
            // writes 0, which clears the ampoule.
            write(stack, key, content.amount() - accepted);
            return accepted > 0 ? InteractionResult.SUCCESS : InteractionResult.PASS;
        }
        // An empty ampoule tries aspects in the container's order and stops at the first that
        // yields anything, so it never mixes aspects.
        for (Aspect aspect : storage.contents().aspects()) {
            int taken = storage.extract(aspect, 64, false);
            if (taken > 0) {
                write(stack, EssentiaKey.of(aspect), taken);
                return InteractionResult.SUCCESS;
            }
        }
        return InteractionResult.PASS;
    }

    /**
     * Lets ME container-item logic read, fill and drain ampoules on the cursor or in a player
     * slot. Non-ampoule stacks give a null context.
     */
    public static class Strategy implements ContainerItemStrategy<EssentiaKey, ItemStack> {

        @Override
        public GenericStack getContainedStack(ItemStack stack) {
            return contents(stack);
        }

        @Override
        public ItemStack findCarriedContext(Player player, AbstractContainerMenu menu) {
            return menu.m_142621_().m_41720_() instanceof EssentiaAmpoule ? menu.m_142621_() : null;
        }

        @Override
        public ItemStack findPlayerSlotContext(Player player, int slot) {
            ItemStack stack = player.m_150109_().m_8020_(slot);
            return stack.m_41720_() instanceof EssentiaAmpoule ? stack : null;
        }

        @Override
        public long extract(ItemStack stack, EssentiaKey key, long amount, Actionable mode) {
            GenericStack content = contents(stack);
            // Only the held aspect can be drained, and SIMULATE reports without writing. Holding
            // 30 and asking for 50 returns 30, and MODULATE then empties the ampoule.
            if (amount <= 0 || content == null || !content.what().equals(key)) return 0;
            long taken = Math.min(amount, content.amount());
            if (mode == Actionable.MODULATE) write(stack, key, content.amount() - taken);
            return taken;
        }

        @Override
        public long insert(ItemStack stack, EssentiaKey key, long amount, Actionable mode) {
            if (amount <= 0) return 0;
            GenericStack content = contents(stack);
            if (content != null && !content.what().equals(key)) return 0;
            long stored = content == null ? 0 : content.amount();
            // Room is 64 minus stored, floored at 0 for ampoules already over 64. For example, 50
            // stored and 20 offered accepts 14 and writes 64, while a different aspect gets 0.
            long accepted = Math.min(amount, Math.max(0, 64 - stored));
            if (accepted > 0 && mode == Actionable.MODULATE) write(stack, key, stored + accepted);
            return accepted;
        }

        @Override public void playFillSound(Player player, EssentiaKey key) {}
        @Override public void playEmptySound(Player player, EssentiaKey key) {}

        @Override
        public GenericStack getExtractableContent(ItemStack stack) {
            return contents(stack);
        }
    }
}
