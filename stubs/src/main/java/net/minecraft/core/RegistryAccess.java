// Stand-in for Minecraft's RegistryAccess: the world's registries (only passed through here).
package net.minecraft.core;

public interface RegistryAccess {
    RegistryAccess EMPTY = new RegistryAccess() {};
}
