// Stand-in for AE2's UpgradeableScreen: the screen of a machine menu with upgrade slots.
package appeng.client.gui.implementations;
import appeng.client.gui.*;
import appeng.client.gui.style.*;
import appeng.menu.implementations.*;
import net.minecraft.network.chat.*;
import net.minecraft.world.entity.player.*;
public class UpgradeableScreen<T extends UpgradeableMenu<?>> extends AEBaseScreen<T> {
    public UpgradeableScreen(T menu, Inventory inventory, Component title, ScreenStyle style) {
        super(menu, inventory, title, style);
    }
}
