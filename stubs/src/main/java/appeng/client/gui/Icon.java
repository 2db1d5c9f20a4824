// Stand-in for AE2's Icon: 16x16 icons of AE2's states texture.
package appeng.client.gui;
import appeng.client.gui.style.*;
import net.minecraft.resources.*;
public enum Icon {
    TOOLBAR_BUTTON_BACKGROUND, SLOT_BACKGROUND;
    public Blitter getBlitter() {
        return new Blitter(new ResourceLocation("ae2", "textures/guis/states/" + name().toLowerCase() + ".png"), 16, 16);
    }
}
