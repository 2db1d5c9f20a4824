// Stand-in for KubeJS's plugin base: hooks called at startup, before and after the startup scripts run.
package dev.latvian.mods.kubejs;

public abstract class KubeJSPlugin {
    /** Called before the startup scripts run; event groups registered here become JS globals. */
    public void registerEvents() {}

    /** Called after the startup scripts ran. */
    public void initStartup() {}
}
