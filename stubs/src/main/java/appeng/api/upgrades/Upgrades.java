// Stand-in for AE2's Upgrades: upgrade cards and how many of each card each host item may install.
package appeng.api.upgrades;

import appeng.core.definitions.AEItems;
import appeng.items.materials.UpgradeCardItem;
import java.util.*;
import net.minecraft.world.item.Item;
import net.minecraft.world.level.ItemLike;

public final class Upgrades {
    private static final Map<Item, Map<Item, Integer>> LIMITS = new LinkedHashMap<>(); // card -> host -> max
    private Upgrades() {}

    public static Item createUpgradeCardItem(Item.Properties properties) { return new UpgradeCardItem(properties); }
    public static synchronized void add(ItemLike card, ItemLike host, int maxSupported) {
        LIMITS.computeIfAbsent(card.m_5456_(), c -> new LinkedHashMap<>()).put(host.m_5456_(), maxSupported);
    }
    public static int getMaxInstallable(ItemLike card, ItemLike host) {
        return LIMITS.getOrDefault(card.m_5456_(), Map.of()).getOrDefault(host.m_5456_(), 0);
    }
    /** Every card with the hosts it fits and their limits. */
    public static Map<Item, Map<Item, Integer>> getLimits() { return Collections.unmodifiableMap(LIMITS); }
    public static boolean isUpgradeCardItem(ItemLike item) { return item.m_5456_() instanceof UpgradeCardItem; }
    /** Installed energy cards, each adding one battery's worth of capacity. */
    public static int getEnergyCardMultiplier(IUpgradeInventory upgrades) {
        return upgrades == null ? 0 : upgrades.getInstalledUpgrades(AEItems.ENERGY_CARD);
    }
}
