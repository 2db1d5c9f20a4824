// Stand-in for ae2wtlib's CycleTerminalButton: the toolbar button that switches the universal terminal.
package de.mari_023.ae2wtlib.wut;
import de.mari_023.ae2wtlib.terminal.*;
import net.minecraft.client.gui.components.*;
import net.minecraft.network.chat.*;
public class CycleTerminalButton extends IconButton {
    public CycleTerminalButton(Button.OnPress onPress) {
        super(onPress, Icon.CYCLE);
        withTooltip(Component.m_237115_("gui.ae2wtlib.cycle_terminal"));
    }
}
