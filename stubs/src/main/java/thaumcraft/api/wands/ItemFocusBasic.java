// Stand-in for the magic mod's API focus base.
package thaumcraft.api.wands;

import java.util.*;
import net.minecraft.world.item.ItemStack;
import tc4revival.aspect.Aspect;
import tc4revival.content.*;

/**
 * Abstract focus item whose subclasses supply a per-stack color, aspect costs, upgrades per rank
 * and a sorting prefix.
 */
public abstract class ItemFocusBasic extends WandFocusItem {
    public abstract int color(ItemStack stack);
    public abstract Map<Aspect, Integer> costs(ItemStack stack);
    public abstract List<FocusUpgrade> upgradesForRank(ItemStack stack, int rank);
    public abstract String sortingPrefix();
}
