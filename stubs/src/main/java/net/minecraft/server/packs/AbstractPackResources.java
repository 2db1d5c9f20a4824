// Stand-in for Minecraft's AbstractPackResources: a pack with an id.
package net.minecraft.server.packs;

public abstract class AbstractPackResources implements PackResources {
    protected AbstractPackResources(String name, boolean builtin) {}
}
