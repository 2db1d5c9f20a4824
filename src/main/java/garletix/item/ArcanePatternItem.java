package garletix.item;

import net.minecraft.world.item.Item;

/**
 * The encoded arcane pattern. It holds its grid and recipe id in NBT (ArcanePattern.encode);
 * ArcanePattern.Decoder, registered with AE2, reads it.
 */
public final class ArcanePatternItem extends Item {
    public ArcanePatternItem() {
        super(new Properties().m_41487_(1));
    }
}
