// Stand-in for the magic mod's API focus base: colour, vis costs per use, upgrades per rank, sorting prefix, cast.
package thaumcraft.api.wands;

import java.util.List;
import java.util.Map;

import net.minecraft.world.item.ItemStack;

import tc4revival.aspect.Aspect;
import tc4revival.content.FocusUpgrade;
import tc4revival.content.WandFocusItem;

public abstract class ItemFocusBasic extends WandFocusItem {
    public abstract int color(ItemStack stack);

    /** Hundredths of vis per use. */
    public abstract Map<Aspect, Integer> costs(ItemStack stack);

    public abstract List<FocusUpgrade> upgradesForRank(ItemStack stack, int rank);

    public abstract String sortingPrefix();
}
