// Stand-in for AE2's BasicStorageCell: only its item colour handler (layer 1 shows the cell's status colour).
package appeng.items.storage;

import appeng.api.storage.StorageCells;
import net.minecraft.world.item.ItemStack;

public final class BasicStorageCell {
    private BasicStorageCell() {}

    public static int getColor(ItemStack stack, int tintIndex) {
        if (tintIndex != 1) return 0xFFFFFF;
        var cell = StorageCells.getCellInventory(stack, null);
        return cell == null ? 0xFFFFFF : cell.getStatus().getStateColor();
    }
}
