/*
 * Checks that four material entries are registered as plain Item, that only one vis charging card
 * can be installed in the wireless arcane terminal, and that two other entries have their own item
 * classes.
 */
package garletix.item;

import static org.junit.jupiter.api.Assertions.*;

import appeng.api.upgrades.Upgrades;
import org.junit.jupiter.api.Test;

class ItemsTest {
    /** The other items as registered, the card's limit. */
    @Test
    void items() {
        garletix.Host.boot();
        var items = garletix.TE.MATERIALS;
        for (var id : new String[]{"storage_casing", "diffusion_core", "coalescence_core", "iron_gear"})
            assertSame(net.minecraft.world.item.Item.class, items.get(id).get().getClass());
        var card = items.get("vis_charging_card").get();
        assertTrue(Upgrades.isUpgradeCardItem(card) && Upgrades.getMaxInstallable(card, items.get("wireless_arcane_terminal").get()) == 1);
        assertTrue(items.get("encoded_arcane_pattern").get() instanceof ArcanePatternItem && items.get("cell_microscope").get() instanceof CellMicroscope);
    }
}
