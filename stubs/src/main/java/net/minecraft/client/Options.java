// Stand-in for Minecraft's Options: the client's key bindings.
package net.minecraft.client;

public class Options {
    /** Pick block defaults to the middle mouse button. */
    public final KeyMapping f_92097_ = new KeyMapping("key.pickItem", 2);
}
