// Stand-in for ae2wtlib's AE2wtlib: its items, registered under their ae2wtlib: ids, and the quantum card's place in the universal terminal.
package de.mari_023.ae2wtlib;
import appeng.api.upgrades.*;
import de.mari_023.ae2wtlib.wut.*;
import net.minecraft.core.*;
import net.minecraft.core.registries.*;
import net.minecraft.resources.*;
import net.minecraft.world.item.*;
public final class AE2wtlib {
    public static final ItemWUT UNIVERSAL_TERMINAL = register("wireless_universal_terminal", new ItemWUT());
    public static final Item MAGNET_CARD = register("magnet_card", Upgrades.createUpgradeCardItem(new Item.Properties()));
    public static final Item QUANTUM_BRIDGE_CARD = register("quantum_bridge_card",
            Upgrades.createUpgradeCardItem(new Item.Properties()));
    static { Upgrades.add(QUANTUM_BRIDGE_CARD, UNIVERSAL_TERMINAL, 1); }
    private static <T extends Item> T register(String id, T item) {
        return Registry.register(BuiltInRegistries.ITEM, new ResourceLocation("ae2wtlib", id), item);
    }
}
