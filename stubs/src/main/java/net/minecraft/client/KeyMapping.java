// Stand-in for Minecraft's KeyMapping: a binding, here to a mouse button.
package net.minecraft.client;

public record KeyMapping(int mouseButton) {
    public boolean m_90830_(int button) { return button == mouseButton; }
}
