// Stand-in for Minecraft's KeyMapping: a named binding, here bound to a mouse button.
package net.minecraft.client;

public class KeyMapping {
    public final String name;
    private final int mouseButton;

    public KeyMapping(String name, int mouseButton) {
        this.name = name;
        this.mouseButton = mouseButton;
    }

    public boolean m_90830_(int button) { return button == mouseButton; }
}
