// Stand-in for AE2's JEIPlugin: only its tooltip helper (draws the lines as text, one per row).
package appeng.integration.modules.jei;

import java.util.*;
import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.network.chat.Component;

public final class JEIPlugin {
    private JEIPlugin() {}

    public static void drawHoveringText(GuiGraphics graphics, List<Component> lines, int x, int y) {
        var font = Minecraft.m_91087_().f_91062_;
        for (int i = 0; i < lines.size(); i++) graphics.m_280056_(font, lines.get(i).getString(), x + 12, y - 12 + 10 * i, 0xFFFFFF, true);
    }
}
