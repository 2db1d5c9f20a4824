// Stand-in for Forge's RegisterColorHandlersEvent: item tint handlers.
package net.minecraftforge.client.event;

import java.util.*;
import net.minecraft.client.color.item.ItemColor;
import net.minecraft.world.level.ItemLike;
import net.minecraftforge.eventbus.api.Event;

public abstract class RegisterColorHandlersEvent extends Event {
    public static class Item extends RegisterColorHandlersEvent {
        public final Map<net.minecraft.world.item.Item, ItemColor> colors = new LinkedHashMap<>();
        /**
         * Only stored here; Forge registers it with the item colors.
         */
        public void register(ItemColor color, ItemLike... items) { for (var item : items) colors.put(item.m_5456_(), color); }
    }
}
