// Stand-in for AE2's AEKeyType: a kind of key (items, fluids...) that loads its keys from NBT and packets.
package appeng.api.stacks;

import net.minecraft.nbt.CompoundTag;
import net.minecraft.network.FriendlyByteBuf;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceLocation;

public abstract class AEKeyType {
    private final ResourceLocation id;
    private final Class<? extends AEKey> keyClass;
    private final Component description;

    protected AEKeyType(ResourceLocation id, Class<? extends AEKey> keyClass, Component description) {
        this.id = id; this.keyClass = keyClass; this.description = description;
    }
    public static AEKeyType items() { return AEItemKey.TYPE; }
    public static AEKeyType fluids() { return AEFluidKey.TYPE; }

    public final ResourceLocation getId() { return id; }
    public final Class<? extends AEKey> getKeyClass() { return keyClass; }
    public Component getDescription() { return description; }
    public final boolean contains(AEKey key) { return keyClass.isInstance(key); }
    public final AEKeyFilter filter() { return this::contains; }
    /** How many units one operation (and one AE of transfer power) moves. */
    public int getAmountPerOperation() { return 1; }

    public abstract AEKey readFromPacket(FriendlyByteBuf input);
    public abstract AEKey loadKeyFromTag(CompoundTag tag);
    @Override public String toString() { return id.toString(); }
}
