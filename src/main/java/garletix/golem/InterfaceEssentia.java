/*
 * Wraps the ME storage of an interface's grid as golem essentia storage, turning aspects into
 * essentia keys on each call. find builds an instance only for an interface whose actionable node
 * is active and on a grid, with the interface logic as action source. Contents come from the
 * grid's cached inventory, while inserts and extracts go to the live inventory, either simulated
 * or performed.
 */
package garletix.golem;

import appeng.api.config.Actionable;
import appeng.api.networking.IGrid;
import appeng.api.networking.security.IActionSource;
import appeng.api.stacks.AEKey;
import appeng.helpers.InterfaceLogicHost;

import it.unimi.dsi.fastutil.objects.Object2LongMap;

import net.minecraft.core.Direction;
import net.minecraft.world.level.block.entity.BlockEntity;

import tc4revival.aspect.Aspect;
import tc4revival.aspect.AspectAmounts;

import garletix.essentia.EssentiaKey;

import thaumcraft.api.aspects.IEssentiaStorage;

/** Lets golems take essentia from and give it to the ME network behind an interface. */
public final class InterfaceEssentia implements IEssentiaStorage {
    private final IGrid grid;
    private final IActionSource source;

    private InterfaceEssentia(IGrid grid, IActionSource source) {
        this.grid = grid;
        this.source = source;
    }

    /** Null for anything but an interface on an active node. */
    public static IEssentiaStorage find(BlockEntity entity, Direction side) {
        // Any block entity that is not an interface host gets null, so callers must check before
        // use.
        if (!(entity instanceof InterfaceLogicHost host)) return null;
        var logic = host.getInterfaceLogic();
        var node = logic.getActionableNode();
        return node == null || !node.isActive() || node.getGrid() == null ? null
                : new InterfaceEssentia(node.getGrid(), IActionSource.ofMachine(logic));
    }

    @Override
    public AspectAmounts contents() {
        var amounts = new AspectAmounts();
        // The cached inventory lists every key type; only essentia keys with a known aspect and a
        // positive amount are counted.
        for (Object2LongMap.Entry<AEKey> entry : grid.getStorageService().getCachedInventory()) {
            // Amounts above the int range are capped at Integer.MAX_VALUE rather than wrapped.
            if (entry.getLongValue() > 0 && entry.getKey() instanceof EssentiaKey key && key.aspect() != null)
                amounts.add(key.aspect(), (int) Math.min(Integer.MAX_VALUE, entry.getLongValue()));
        }
        return amounts;
    }

    @Override
    public int insert(Aspect aspect, int amount, boolean simulate) {
        // A zero or negative amount returns 0 without asking the grid; otherwise the long the grid
        // reports is cast to int, which is safe because it cannot exceed the int request.
        return amount <= 0 ? 0 : (int) grid.getStorageService().getInventory().insert(EssentiaKey.of(aspect), amount,
                simulate ? Actionable.SIMULATE : Actionable.MODULATE, source);
    }

    @Override
    public int extract(Aspect aspect, int amount, boolean simulate) {
        return amount <= 0 ? 0 : (int) grid.getStorageService().getInventory().extract(EssentiaKey.of(aspect), amount,
                simulate ? Actionable.SIMULATE : Actionable.MODULATE, source);
    }
}
