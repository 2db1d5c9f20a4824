// Stand-in for AE2's UpgradeableMenu: a machine menu with its config slots, the player's slots and a toolbox.
package appeng.menu.implementations;

import appeng.menu.AEBaseMenu;

import net.minecraft.world.entity.player.Inventory;
import net.minecraft.world.inventory.MenuType;

public abstract class UpgradeableMenu<T> extends AEBaseMenu {
    private final T host;
    private final Toolbox toolbox = new Toolbox();

    public UpgradeableMenu(MenuType<?> type, int id, Inventory inventory, T host) {
        super(type, id, inventory, host);
        this.host = host;
        setupConfig();
        createPlayerInventorySlots(inventory);
    }

    protected void setupConfig() {
    }

    public T getHost() {
        return host;
    }

    public Toolbox getToolbox() {
        return toolbox;
    }

    // No network tool is carried here, so the toolbox has nothing to refresh.
    public static final class Toolbox {
        public void tick() {
        }
    }
}
