// Stand-in for ae2wtlib's CycleTerminalButton: the toolbar button that switches the universal terminal.
package de.mari_023.ae2wtlib.wut;

import de.mari_023.ae2wtlib.terminal.Icon;
import de.mari_023.ae2wtlib.terminal.IconButton;

import net.minecraft.client.gui.components.Button;
import net.minecraft.network.chat.Component;

public class CycleTerminalButton extends IconButton {
    public CycleTerminalButton(Button.OnPress onPress) {
        super(onPress, Icon.CYCLE);
        withTooltip(Component.m_237115_("gui.ae2wtlib.cycle_terminal"));
    }
}
