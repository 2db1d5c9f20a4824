// Stand-in for Minecraft's Options: key bindings (pick block: middle button).
package net.minecraft.client;

public class Options {
    public final KeyMapping f_92097_ = new KeyMapping(2);
}
