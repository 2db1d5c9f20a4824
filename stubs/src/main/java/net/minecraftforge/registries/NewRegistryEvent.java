// Stand-in for Forge's NewRegistryEvent: fired on the mod bus before any RegisterEvent.
package net.minecraftforge.registries;

import net.minecraftforge.eventbus.api.Event;

public class NewRegistryEvent extends Event {
}
