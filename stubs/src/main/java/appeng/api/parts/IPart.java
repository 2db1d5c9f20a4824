// Stand-in for AE2's IPart: a part attached to one side of a part host (cable bus).
package appeng.api.parts;

import java.util.*;
import net.minecraft.core.Direction;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.world.item.ItemStack;

public interface IPart {
    IPartItem<?> getPartItem();
    IPartHost getHost();
    Direction getSide();
    default void readFromNBT(CompoundTag data) {}
    default void writeToNBT(CompoundTag data) {}
    /** Extra drops besides the part item itself. */
    default void addAdditionalDrops(List<ItemStack> drops, boolean wrenched) {}
}
