// Stand-in for Forge's ModelEvent: RegisterAdditional collects extra models to load.
package net.minecraftforge.client.event;

import java.util.*;
import net.minecraft.resources.ResourceLocation;
import net.minecraftforge.eventbus.api.Event;

public abstract class ModelEvent extends Event {
    public static class RegisterAdditional extends ModelEvent {
        public final Set<ResourceLocation> models = new LinkedHashSet<>();
        public void register(ResourceLocation model) { models.add(model); }
    }
}
