/*
 * Settings sub-screen for the wireless arcane terminal. Its four checkboxes start from flags
 * stored in the host item's tag. Each checkbox calls save, which packs all four into one bit field
 * and passes it to menu.wirelessSettings. The back tab returns to the parent screen.
 */
package garletix.client;

import appeng.client.gui.AESubScreen;
import appeng.client.gui.widgets.AECheckbox;
import appeng.client.gui.widgets.TabButton;
import appeng.menu.SlotSemantics;

import de.mari_023.ae2wtlib.TextConstants;
import de.mari_023.ae2wtlib.wct.magnet_card.MagnetMode;

import garletix.crafting.ArcaneTerminalMenu;
import garletix.crafting.PortableArcaneHost;

/**
 * Wireless settings sub-screen for the arcane terminal, using the ae2wtlib settings layout.
 */
final class ArcaneWirelessSettingsScreen extends AESubScreen<ArcaneTerminalMenu, UniversalArcaneScreen> {
    /**
     * Field initializers run before the constructor body, so all four checkboxes exist when the
     * constructor sets their initial states.
     */
    private final AECheckbox pickBlock = widgets.addCheckbox("pickBlock",
            TextConstants.PICK_BLOCK, this::save);

    private final AECheckbox restock = widgets.addCheckbox("restock",
            TextConstants.RESTOCK, this::save);

    private final AECheckbox magnet = widgets.addCheckbox("magnet",
            TextConstants.MAGNET, this::save);

    private final AECheckbox pickupToME = widgets.addCheckbox("pickupToME",
            TextConstants.PICKUP_TO_ME, this::save);

    ArcaneWirelessSettingsScreen(UniversalArcaneScreen parent) {
        super(parent, "/screens/wtlib/wireless_terminal_settings.json");

        // The host is cast to PortableArcaneHost to reach the terminal item's stack and tag.
        var stack = ((PortableArcaneHost) f_97732_.getHost()).getItemStack();
        this.widgets.add("back", new TabButton(stack, stack.m_41786_(), b -> returnToParent()));
        var tag = stack.m_41784_();
        pickBlock.setSelected(tag.m_128471_("pick_block"));
        restock.setSelected(tag.m_128471_("restock"));
        // Magnet and pickup-to-ME states are both decoded from the single magnet_settings byte.
        var magnetMode = MagnetMode.fromByte(tag.m_128445_("magnet_settings"));
        magnet.setSelected(magnetMode.magnet());
        pickupToME.setSelected(magnetMode.pickupToME());
    }

    @Override
    protected void m_7856_() {
        super.m_7856_();
        // Toolbox slots are hidden after the base initialisation so they do not show over the
        // settings layout.
        this.setSlotsHidden(SlotSemantics.TOOLBOX, true);
    }

    private void save() {
        // Bits 0 to 3 are pick block, restock, magnet and pickup-to-ME; for example, pick block
        // plus magnet gives 1|4 = 5.
        int flags = (pickBlock.isSelected() ? 1 : 0)
                | (restock.isSelected() ? 1 << 1 : 0)
                | (magnet.isSelected() ? 1 << 2 : 0)
                | (pickupToME.isSelected() ? 1 << 3 : 0);
        f_97732_.wirelessSettings(flags);
    }
}
