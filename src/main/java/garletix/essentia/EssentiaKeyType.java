/*
 * The single essentia key type, registered as thaumicenergistics:essentia. Keys come back from
 * packets and NBT through EssentiaKey.load, which keeps unknown aspect tags but gives null for an
 * empty one.
 */
package garletix.essentia;

import appeng.api.stacks.AEKeyType;

import net.minecraft.nbt.CompoundTag;
import net.minecraft.network.FriendlyByteBuf;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceLocation;

/** The ME key type of essentia. */
public final class EssentiaKeyType extends AEKeyType {
    public static final EssentiaKeyType INSTANCE = new EssentiaKeyType();

    private EssentiaKeyType() {
        super(new ResourceLocation("thaumicenergistics", "essentia"), EssentiaKey.class,
                Component.m_237115_("gui.thaumicenergistics.essentia"));
    }

    @Override
    public EssentiaKey readFromPacket(FriendlyByteBuf input) {
        return EssentiaKey.load(input.m_130277_());
    }

    @Override
    public EssentiaKey loadKeyFromTag(CompoundTag tag) {
        // Reads the "aspect" entry that EssentiaKey.toTag writes; a missing entry reads as empty
        // and gives null.
        return EssentiaKey.load(tag.m_128461_("aspect"));
    }
}
