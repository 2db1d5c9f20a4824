// Stand-in for the magic mod's wand focus, kept in the wand's tag under "focus".
package tc4revival.content;

import net.minecraft.nbt.CompoundTag;
import net.minecraft.world.*;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.*;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.BlockHitResult;

public abstract class WandFocusItem extends Item {
    protected WandFocusItem() { super(new Item.Properties().m_41487_(1)); }

    public static ItemStack attached(ItemStack wand) {
        return wand.m_41782_() && wand.m_41783_().m_128441_("focus") ? ItemStack.m_41712_(wand.m_41783_().m_128469_("focus")) : ItemStack.f_41583_;
    }
    public static void attach(ItemStack wand, ItemStack focus) { wand.m_41784_().m_128365_("focus", focus.m_41739_(new CompoundTag())); }
    public abstract InteractionResultHolder<ItemStack> cast(ItemStack wand, Level level, Player player, InteractionHand hand, BlockHitResult target);
}
