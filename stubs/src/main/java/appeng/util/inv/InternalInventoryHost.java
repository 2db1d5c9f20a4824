// Stand-in for AE2's InternalInventoryHost: the owner of an AppEngInternalInventory, told about changes.
package appeng.util.inv;

import appeng.api.inventories.InternalInventory;

public interface InternalInventoryHost {
    void saveChanges();
    void onChangeInventory(InternalInventory inventory, int slot);
}
