// Stand-in for AE2's StorageCells: the registry of cell handlers that turn cell items into storages.
package appeng.api.storage;

import appeng.api.storage.cells.*;
import java.util.*;
import net.minecraft.world.item.ItemStack;

public final class StorageCells {
    private static final List<ICellHandler> HANDLERS = new ArrayList<>();
    private StorageCells() {}

    public static synchronized void addCellHandler(ICellHandler handler) {
        if (HANDLERS.contains(handler)) throw new IllegalArgumentException("Handler already registered: " + handler);
        HANDLERS.add(handler);
    }
    public static List<ICellHandler> getHandlers() { return Collections.unmodifiableList(HANDLERS); }
    public static ICellHandler getHandler(ItemStack stack) {
        if (stack.m_41619_()) return null;
        for (var handler : HANDLERS) if (handler.isCell(stack)) return handler;
        return null;
    }
    public static StorageCell getCellInventory(ItemStack stack, ISaveProvider host) {
        var handler = getHandler(stack);
        return handler == null ? null : handler.getCellInventory(stack, host);
    }
}
