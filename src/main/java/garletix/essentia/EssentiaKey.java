package garletix.essentia;

import appeng.api.stacks.AEKey;
import appeng.api.stacks.AEKeyType;

import net.minecraft.nbt.CompoundTag;
import net.minecraft.network.FriendlyByteBuf;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceLocation;

import tc4revival.aspect.Aspect;
import tc4revival.aspect.TCAspects;

/**
 * The ME key of one aspect, held by its tag. Keys loaded from NBT or packets keep their tag even
 * when the catalog does not know it, so aspect() may be null.
 */
public final class EssentiaKey extends AEKey {
    private final String tag;

    private EssentiaKey(String tag) {
        this.tag = tag;
    }

    public static EssentiaKey of(Aspect aspect) {
        return new EssentiaKey(aspect.tag());
    }

    /** The key of a known aspect tag, or null. */
    public static EssentiaKey parse(String tag) {
        return tag == null || TCAspects.catalog().find(tag).isEmpty() ? null : new EssentiaKey(tag);
    }

    static EssentiaKey load(String tag) {
        return tag.isEmpty() ? null : new EssentiaKey(tag);
    }

    public String tag() {
        return tag;
    }

    public Aspect aspect() {
        return TCAspects.catalog().find(tag).orElse(null);
    }

    @Override
    public AEKeyType getType() {
        return EssentiaKeyType.INSTANCE;
    }

    @Override
    public CompoundTag toTag() {
        var nbt = new CompoundTag();
        nbt.m_128359_("aspect", tag);
        return nbt;
    }

    @Override
    public Object getPrimaryKey() {
        return tag;
    }

    @Override
    public ResourceLocation getId() {
        return new ResourceLocation("thaumcraft", tag);
    }

    @Override
    public void writeToPacket(FriendlyByteBuf data) {
        data.m_130070_(tag);
    }

    @Override
    protected Component computeDisplayName() {
        // Aspects are named by their capitalised tag, e.g. "Ignis".
        return Component.m_237113_(tag.isEmpty() ? tag : Character.toUpperCase(tag.charAt(0)) + tag.substring(1));
    }

    @Override
    public boolean equals(Object other) {
        return other instanceof EssentiaKey key && key.tag.equals(tag);
    }

    @Override
    public int hashCode() {
        return tag.hashCode();
    }

    @Override
    public String toString() {
        return "essentia:" + tag;
    }
}
