// Stand-in for AE2's GenericStack: a key with an amount; can ride inside an ItemStack of the wrapped-stack item.
package appeng.api.stacks;

import appeng.core.definitions.AEItems;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.world.item.ItemStack;

public record GenericStack(AEKey what, long amount) {
    public static CompoundTag writeTag(GenericStack stack) {
        var tag = stack.what().toTagGeneric();
        tag.m_128356_("#", stack.amount());
        return tag;
    }
    /** Null when the key's type or contents are unknown. */
    public static GenericStack readTag(CompoundTag tag) {
        var key = AEKey.fromTagGeneric(tag);
        return key == null ? null : new GenericStack(key, tag.m_128454_("#"));
    }
    public static ItemStack wrapInItemStack(GenericStack stack) {
        var result = AEItems.WRAPPED_GENERIC_STACK.stack();
        result.m_41784_().m_128365_("stack", writeTag(stack));
        return result;
    }
    /** The stack wrapped in an ItemStack of the wrapped-stack item, or null for any other ItemStack. */
    public static GenericStack unwrapItemStack(ItemStack stack) {
        if (!stack.m_150930_(AEItems.WRAPPED_GENERIC_STACK.m_5456_()) || !stack.m_41782_()) return null;
        return readTag(stack.m_41783_().m_128469_("stack"));
    }
}
