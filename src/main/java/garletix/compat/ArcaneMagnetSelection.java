package garletix.compat;

import appeng.menu.locator.MenuLocator;

/** Lets the terminal handler target an arcane host and its locator. */
public interface ArcaneMagnetSelection {
    /**
     * Must be called before the magnet menu opens, so the handler then works against this host and
     * locator.
     */
    void thaumicenergistics$select(
            UniversalArcaneHost host, MenuLocator locator);
}
