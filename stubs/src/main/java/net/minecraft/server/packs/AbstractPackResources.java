// Stand-in for Minecraft's AbstractPackResources: a pack with an id.
package net.minecraft.server.packs;

public abstract class AbstractPackResources implements PackResources {
    private final String name;

    protected AbstractPackResources(String name, boolean builtin) { this.name = name; }

    @Override public String m_5542_() { return name; }
}
