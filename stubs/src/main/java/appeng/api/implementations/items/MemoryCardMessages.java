// Stand-in for AE2's MemoryCardMessages: what a memory card tells its user.
package appeng.api.implementations.items;

public enum MemoryCardMessages {
    SETTINGS_LOADED, SETTINGS_SAVED, INVALID_MACHINE
}
