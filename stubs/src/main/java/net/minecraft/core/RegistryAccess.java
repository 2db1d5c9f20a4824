// Stand-in for Minecraft's RegistryAccess (only passed through).
package net.minecraft.core;

public interface RegistryAccess {
    RegistryAccess EMPTY = new RegistryAccess() {};
}
