// Stand-in for AE2's ContainerItemStrategy: how to fill and empty container items (buckets, ampoules...)
// of one key type; strategies are registered per key type (see ContainerItemStrategies).
package appeng.api.behaviors;

import appeng.api.config.Actionable;
import appeng.api.stacks.*;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.inventory.AbstractContainerMenu;
import net.minecraft.world.item.ItemStack;

public interface ContainerItemStrategy<T extends AEKey, C> {
    GenericStack getContainedStack(ItemStack stack);
    C findCarriedContext(Player player, AbstractContainerMenu menu);
    default C findPlayerSlotContext(Player player, int slot) { return null; }
    long extract(C context, T what, long amount, Actionable mode);
    long insert(C context, T what, long amount, Actionable mode);
    void playFillSound(Player player, T what);
    void playEmptySound(Player player, T what);
    GenericStack getExtractableContent(C context);

    static <T extends AEKey> void register(AEKeyType type, Class<T> keyClass, ContainerItemStrategy<T, ?> strategy) {
        ContainerItemStrategies.register(type, keyClass, strategy);
    }
}
