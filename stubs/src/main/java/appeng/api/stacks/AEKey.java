// Stand-in for AE2's AEKey: one kind of thing stored in ME storage (an item, a fluid, essentia...).
package appeng.api.stacks;

import appeng.api.config.FuzzyMode;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.network.FriendlyByteBuf;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceLocation;

public abstract class AEKey {
    public abstract AEKeyType getType();
    public abstract CompoundTag toTag();
    public abstract Object getPrimaryKey();
    public abstract ResourceLocation getId();
    public abstract void writeToPacket(FriendlyByteBuf data);
    protected abstract Component computeDisplayName();

    public Component getDisplayName() { return computeDisplayName(); }
    public boolean fuzzyEquals(AEKey other, FuzzyMode mode) { return other != null && getPrimaryKey().equals(other.getPrimaryKey()); }

    /** The key's own tag plus its type id under "#c", so fromTagGeneric can find the type. */
    public final CompoundTag toTagGeneric() {
        var tag = toTag();
        tag.m_128359_("#c", getType().getId().toString());
        return tag;
    }
    public static AEKey fromTagGeneric(CompoundTag tag) {
        var type = AEKeyTypes.get(ResourceLocation.m_135820_(tag.m_128461_("#c")));
        return type == null ? null : type.loadKeyFromTag(tag);
    }
}
