// Stand-in for Mojang's RenderSystem: remembers the blend switch.
package com.mojang.blaze3d.systems;

public final class RenderSystem {
    public static boolean blend;
    public static void enableBlend() { blend = true; }
    public static void disableBlend() { blend = false; }
    public static void defaultBlendFunc() {}
}
