package garletix.item;

import static org.junit.jupiter.api.Assertions.*;

import appeng.api.upgrades.Upgrades;
import appeng.core.definitions.AEItems;
import garletix.Host;
import garletix.TE;
import java.util.List;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.item.Item;
import org.junit.jupiter.api.Test;

/** J20: the materials, the vis charging card, the encoded arcane pattern and the cell microscope. */
class ItemsTest {
    static Item item(String id) {
        return BuiltInRegistries.ITEM.get(new ResourceLocation(TE.ID, id));
    }

    /** Each exists as registered; the card is an AE2 upgrade card with the limits set at setup. */
    @Test
    void otherItemsExistAsRegistered() {
        Host.boot();
        for (var id : List.of("storage_casing", "diffusion_core", "coalescence_core", "iron_gear", "storage_component_1k"))
            assertSame(Item.class, item(id).getClass(), id);
        var card = item("vis_charging_card");
        var terminal = item("wireless_arcane_terminal");
        assertTrue(Upgrades.isUpgradeCardItem(card));
        assertEquals(List.of(1, 2, 5, 0), List.of(Upgrades.getMaxInstallable(card, terminal), Upgrades.getMaxInstallable(AEItems.ENERGY_CARD, terminal),
                Upgrades.getMaxInstallable(AEItems.SPEED_CARD, item("arcane_assembler")), Upgrades.getMaxInstallable(card, item("arcane_assembler"))));
        assertInstanceOf(ArcanePatternItem.class, item("encoded_arcane_pattern"));
        assertInstanceOf(CellMicroscope.class, item("cell_microscope"));
    }
}
