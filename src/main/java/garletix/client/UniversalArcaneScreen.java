/*
 * Picks and builds the arcane terminal screen for wireless hosts and adds ae2wtlib controls to it.
 * create returns this subclass only when the menu's host is a WirelessControls host, and the plain
 * ArcaneTerminalScreen otherwise. The constructor installs the buttons once. updateBeforeRender
 * re-checks the host item's magnet mode before each frame to show or hide the magnet filter
 * button, matching the guard that UniversalArcaneHost.openFilter applies on the host side.
 */
package garletix.client;

import de.mari_023.ae2wtlib.AE2wtlibSlotSemantics;
import de.mari_023.ae2wtlib.TextConstants;
import de.mari_023.ae2wtlib.terminal.Icon;
import de.mari_023.ae2wtlib.terminal.IconButton;
import de.mari_023.ae2wtlib.wct.magnet_card.MagnetHandler;
import de.mari_023.ae2wtlib.wut.CycleTerminalButton;
import de.mari_023.ae2wtlib.wut.IUniversalTerminalCapable;
import de.mari_023.ae2wtlib.wut.ItemWUT;

import net.minecraft.network.chat.Component;
import net.minecraft.world.entity.player.Inventory;

import garletix.crafting.ArcaneTerminalMenu;
import garletix.crafting.PortableArcaneHost;

/** Arcane terminal screen for wireless hosts: adds ae2wtlib's terminal
 *  cycle, settings, magnet filter and trash buttons. */
final class UniversalArcaneScreen
        extends ArcaneTerminalScreen implements IUniversalTerminalCapable {
    static ArcaneTerminalScreen create(
            ArcaneTerminalMenu menu, Inventory inventory, Component title) {
        return menu.getHost() instanceof PortableArcaneHost.WirelessControls
                ? new UniversalArcaneScreen(menu, inventory, title)
                : new ArcaneTerminalScreen(menu, inventory, title);
    }

    /**
     * Kept as a field, unlike the other buttons, because its visibility is toggled on every render
     * update.
     */
    private final IconButton magnetFilter;

    private UniversalArcaneScreen(
            ArcaneTerminalMenu menu, Inventory inventory, Component title) {
        super(menu, inventory, title);
        setSlotsHidden(AE2wtlibSlotSemantics.SINGULARITY, true);
        // The terminal cycle button is added only when the host stack's m_41720_() is an ItemWUT;
        // other wireless arcane terminal stacks get no cycle button.
        if (((PortableArcaneHost) menu.getHost()).getItemStack().m_41720_() instanceof ItemWUT)
            addToLeftToolbar(
                    new CycleTerminalButton(button -> cycleTerminal()));
        widgets.add(
                "wirelessTerminalSettingsButton",
                new IconButton(
                        button
                                -> switchToScreen(
                                new ArcaneWirelessSettingsScreen(this)),
                        Icon.MAGNET)
                        .withTooltip(TextConstants.MAGNET));
        magnetFilter = new IconButton(
                button -> menu.openMagnetFilter(), Icon.MAGNET_FILTER)
                               .withTooltip(TextConstants.MAGNET_FILTER);
        widgets.add("magnetCardMenuButton", magnetFilter);
        widgets.add(
                "trashButton",
                new IconButton(button -> menu.openTrash(), Icon.TRASH)
                        .withTooltip(TextConstants.TRASH));
    }

    @Override
    protected void updateBeforeRender() {
        super.updateBeforeRender();
        // The filter button shows only for magnet mode ids of zero or more. A negative id hides
        // it, which is the same case in which the host's openFilter returns without opening
        // anything.
        magnetFilter.setVisibility(
                MagnetHandler
                                .getMagnetMode(
                                        ((PortableArcaneHost) f_97732_
                                                .getHost()).getItemStack())
                                .getId()
                        >= 0);
    }
}
