package garletix.item;

import net.minecraft.world.item.Item;

/** A tool item; nothing in the mod gives it behaviour beyond existing. */
public final class CellMicroscope extends Item {
    public CellMicroscope() {
        super(new Properties().m_41487_(1));
    }
}
