/*
 * An AE2 cable part that acts as a vis source on its grid, drawing vis from the vis net at its
 * host block's position. Its random id, kept in NBT, is what VisSupply.find matches. Using the
 * part with a memory card, shifted or not, copies that id into the card.
 */
package garletix.machine;

import appeng.api.parts.IPartItem;
import appeng.api.parts.IPartModel;
import appeng.parts.AEBasePart;
import appeng.parts.PartModel;

import java.util.UUID;

import net.minecraft.core.BlockPos;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.phys.Vec3;

import tc4revival.aspect.Aspect;

import thaumcraft.api.visnet.VisNetHandler;

/** Cable part that offers the vis of the relays around it to its grid. */
public class VisInterfacePart extends AEBasePart implements VisSupply {
    /**
     * One model path, used for the part's static model.
     */
    public static final ResourceLocation[] MODELS = {
            ResourceLocation.fromNamespaceAndPath("thaumicenergistics", "part/vis_interface")};
    private static final IPartModel MODEL = new PartModel(MODELS);

    /**
     * Random when the part is created, then replaced by the saved id on load so links survive
     * reloads.
     */
    private UUID id = UUID.randomUUID();

    public VisInterfacePart(IPartItem<?> item) {
        super(item);
    }

    private BlockPos position() {
        // The host block entity's position, shared by every part on that block.
        return getBlockEntity().m_58899_();
    }

    @Override
    public int takeVis(Aspect aspect, int amount) {
        // Vis is drained only while the host position is linked to the vis net; otherwise 0.
        return visInput() ? VisNetHandler.drainVis(getLevel(), position(), aspect, amount) : 0;
    }

    @Override
    public boolean visInput() {
        return getLevel() != null && VisNetHandler.linked(getLevel(), position());
    }

    @Override
    public UUID visId() {
        return id;
    }

    public boolean useStandardMemoryCard() {
        // Returning false turns the standard memory-card handling off for this part.
        return false;
    }

    public boolean onPartActivate(Player player, InteractionHand hand, Vec3 position) {
        // True only when a memory card is held, so any other item leaves the click unhandled.
        return copyLink(player, player.m_21120_(hand));
    }

    public boolean onPartShiftActivate(Player player, InteractionHand hand, Vec3 position) {
        return copyLink(player, player.m_21120_(hand));
    }

    @Override
    public void readFromNBT(CompoundTag tag) {
        super.readFromNBT(tag);
        // A tag without "visId" keeps the current id.
        if (tag.m_128403_("visId")) id = tag.m_128342_("visId");
    }

    @Override
    public void writeToNBT(CompoundTag tag) {
        super.writeToNBT(tag);
        tag.m_128362_("visId", id);
    }

    public IPartModel getStaticModels() {
        return MODEL;
    }
}
