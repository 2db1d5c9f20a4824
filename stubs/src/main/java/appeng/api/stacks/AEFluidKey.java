// Stand-in for AE2's AEFluidKey: a fluid as an ME key (amounts in millibuckets).
package appeng.api.stacks;

import net.minecraft.nbt.CompoundTag;
import net.minecraft.network.FriendlyByteBuf;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.level.material.Fluid;
import net.minecraftforge.registries.ForgeRegistries;

public final class AEFluidKey extends AEKey {
    static final AEKeyType TYPE = new AEKeyType(new ResourceLocation("ae2", "f"), AEFluidKey.class,
            Component.m_237115_("key.ae2.fluids")) {
        @Override public AEKey readFromPacket(FriendlyByteBuf input) { return loadKeyFromTag(input.m_130260_()); }
        @Override public AEKey loadKeyFromTag(CompoundTag tag) {
            var fluid = ForgeRegistries.FLUIDS.getValue(ResourceLocation.m_135820_(tag.m_128461_("id")));
            return fluid == null ? null : of(fluid);
        }
    };
    /**
     * Only the fluid is kept. AE2 fluid keys also carry an NBT tag that equality compares.
     */
    private final Fluid fluid;

    private AEFluidKey(Fluid fluid) { this.fluid = fluid; }
    public static AEFluidKey of(Fluid fluid) { return new AEFluidKey(fluid); }
    public Fluid getFluid() { return fluid; }

    @Override public AEKeyType getType() { return TYPE; }
    @Override public CompoundTag toTag() {
        var tag = new CompoundTag();
        tag.m_128359_("id", String.valueOf(getId()));
        return tag;
    }
    @Override public Object getPrimaryKey() { return fluid; }
    @Override public ResourceLocation getId() { return ForgeRegistries.FLUIDS.getKey(fluid); }
    @Override public void writeToPacket(FriendlyByteBuf data) { data.m_130079_(toTag()); }
    /**
     * Shows the registry id, not the translated fluid name that AE2 uses.
     */
    @Override protected Component computeDisplayName() { return Component.m_237113_(String.valueOf(getId())); }
    @Override public boolean equals(Object o) { return o instanceof AEFluidKey k && k.fluid == fluid; }
    @Override public int hashCode() { return fluid.hashCode(); }
    @Override public String toString() { return String.valueOf(getId()); }
}
