// Stand-in for ae2wtlib's Icon: its button icons.
package de.mari_023.ae2wtlib.terminal;
import appeng.client.gui.style.*;
import net.minecraft.resources.*;
public enum Icon {
    MAGNET, MAGNET_FILTER, TRASH, CYCLE;
    public Blitter getBlitter() {
        return new Blitter(new ResourceLocation("ae2wtlib", "textures/icons/" + name().toLowerCase() + ".png"), 16, 16);
    }
}
