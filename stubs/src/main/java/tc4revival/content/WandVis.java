// Stand-in for the magic mod's wand vis store (hundredths per aspect under "vis").
package tc4revival.content;

import net.minecraft.nbt.CompoundTag;
import tc4revival.aspect.Aspect;

public final class WandVis {
    public static int stored(CompoundTag tag, Aspect aspect) { return tag == null ? 0 : tag.m_128469_("vis").m_128451_(aspect.tag()); }
    static void store(CompoundTag tag, Aspect aspect, int amount) {
        if (!tag.m_128441_("vis")) tag.m_128365_("vis", new CompoundTag());
        tag.m_128469_("vis").m_128405_(aspect.tag(), amount);
    }
}
