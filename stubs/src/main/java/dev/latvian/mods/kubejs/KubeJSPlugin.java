// Stand-in for KubeJS's plugin base.
package dev.latvian.mods.kubejs;

public abstract class KubeJSPlugin {
    public void registerEvents() {}
    public void initStartup() {}
}
