// Stand-in for AE2's UpgradeableMenu: a machine menu with its config slots, the player's slots and a toolbox.
package appeng.menu.implementations;
import appeng.menu.*;
import net.minecraft.world.entity.player.*;
import net.minecraft.world.inventory.*;
public abstract class UpgradeableMenu<T> extends AEBaseMenu {
    private final T host;
    private final Toolbox toolbox = new Toolbox();
    public UpgradeableMenu(MenuType<?> type, int id, Inventory inventory, T host) {
        super(type, id, inventory, host);
        this.host = host;
        setupConfig();
        createPlayerInventorySlots(inventory);
    }
    protected void setupConfig() { }
    public T getHost() { return host; }
    public Toolbox getToolbox() { return toolbox; }
    public static final class Toolbox {
        public void tick() { }
    }
}
