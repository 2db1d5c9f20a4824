// Stand-in for AE2's ViewCellItem: a view cell whose partition limits what a terminal shows.
package appeng.items.storage;

import appeng.api.stacks.*;
import appeng.items.contents.CellConfig;
import appeng.util.prioritylist.IPartitionList;
import java.util.*;
import net.minecraft.world.item.*;

public class ViewCellItem extends Item {
    public ViewCellItem(Item.Properties properties) { super(properties); }

    /** The union of the given view cells' partitions, or null when none lists anything. */
    public static IPartitionList createItemFilter(Collection<ItemStack> viewCells) {
        var keys = new HashSet<AEKey>();
        for (var stack : viewCells)
            if (stack.m_41720_() instanceof ViewCellItem) keys.addAll(CellConfig.create(AEKeyType.items().filter(), stack, 63).keySet());
        return keys.isEmpty() ? null : keys::contains;
    }
}
