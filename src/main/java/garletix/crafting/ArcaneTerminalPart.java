/*
 * An AE2 terminal part that holds an arcane Workstation and keeps it charged from a linked vis
 * source. Menus reach the crafting grid through getSubInventory, which hands out the workstation's
 * crafting matrix under the crafting-terminal id. A memory card sets or clears the UUID of the
 * linked vis source. The grid tick passes that link to the workstation for wand charging. Both the
 * workstation contents and the link are written to and read from the part's NBT.
 */
package garletix.crafting;

import appeng.api.implementations.items.IMemoryCard;
import appeng.api.implementations.items.MemoryCardMessages;
import appeng.api.inventories.InternalInventory;
import appeng.api.networking.IGridNode;
import appeng.api.networking.IManagedGridNode;
import appeng.api.networking.security.IActionSource;
import appeng.api.networking.ticking.IGridTickable;
import appeng.api.networking.ticking.TickRateModulation;
import appeng.api.networking.ticking.TickingRequest;
import appeng.api.parts.IPartItem;
import appeng.api.parts.IPartModel;
import appeng.menu.ISubMenu;
import appeng.menu.locator.MenuLocator;
import appeng.menu.locator.MenuLocators;
import appeng.parts.PartModel;
import appeng.parts.reporting.CraftingTerminalPart;
import appeng.parts.reporting.ItemTerminalPart;

import java.util.List;
import java.util.Map;
import java.util.UUID;

import net.minecraft.core.BlockPos;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.Vec3;

import tc4revival.aspect.Aspect;

import garletix.machine.VisSupply;

public class ArcaneTerminalPart extends ItemTerminalPart implements WorkHost,
        IGridTickable {

    public static final ResourceLocation FACE = ResourceLocation.fromNamespaceAndPath(
            "thaumicenergistics", "part/arcane_terminal");
    public static final ResourceLocation FACE_OFF = ResourceLocation.fromNamespaceAndPath(
            "thaumicenergistics", "part/arcane_terminal_off");
    public static final ResourceLocation BASE = ResourceLocation.fromNamespaceAndPath(
            "thaumicenergistics", "part/arcane_terminal_base");

    private static final IPartModel MODEL = new PartModel(BASE, FACE,
            MODEL_STATUS_HAS_CHANNEL);
    private static final IPartModel POWERED = new PartModel(BASE, FACE,
            MODEL_STATUS_ON);
    private static final IPartModel OFF = new PartModel(BASE, FACE_OFF,
            MODEL_STATUS_OFF);

    /**
     * Built with this part as its host; holds the crafting matrix that getSubInventory serves and
     * the inventory that is dropped and cleared with the part.
     */
    private final Workstation work = new Workstation(this);
    /**
     * UUID of the linked vis source, or null when unlinked. It is set only by a memory card whose
     * source is found on this grid, or restored from NBT.
     */
    private UUID linkedVis;

    public ArcaneTerminalPart(IPartItem<?> item) {
        super(item);
        // Registering the tickable service makes the grid call getTickingRequest and
        // tickingRequest, which drive wand charging.
        getMainNode().addService(IGridTickable.class, this);
    }

    @Override
    public Level workLevel() {
        return getLevel();
    }

    @Override
    public InternalInventory getSubInventory(ResourceLocation id) {
        // Only the crafting-terminal id is redirected to the workstation's matrix; every other id
        // falls through to the item terminal's own inventories.
        return CraftingTerminalPart.INV_CRAFTING.equals(id)
                ? work.craftingMatrix
                : super.getSubInventory(id);
    }

    @Override
    public Workstation workstation() {
        return work;
    }

    @Override
    public String kind() {
        return "arcane_terminal";
    }

    @Override
    public BlockPos workPosition() {
        return getBlockEntity().m_58899_();
    }

    @Override
    public void markWorkChanged() {
        // The host is null while the part is not attached, so saving is skipped then.
        if (getHost() != null) {
            getHost().markForSave();
        }
    }

    @Override
    public IManagedGridNode node() {
        return getMainNode();
    }

    @Override
    public IActionSource action() {
        return IActionSource.ofMachine(this);
    }

    @Override
    public boolean consumeNetworkVis(Map<Aspect, Integer> costs, boolean simulate) {
        return false;
    }

    @Override
    public boolean removed() {
        // Counts as removed once detached, or once the part on this side is no longer this
        // instance.
        return getHost() == null || getHost().getPart(getSide()) != this;
    }

    @Override
    public MenuLocator locator() {
        return MenuLocators.forPart(this);
    }

    public boolean useStandardMemoryCard() {
        return false;
    }

    public boolean memoryCard(Player player, ItemStack stack) {
        if (!(stack.m_41720_() instanceof IMemoryCard card)) {
            return false;
        }
        // On the client the card use is only consumed; linking happens on the server.
        if (getLevel().f_46443_) {
            return true;
        }
        // Stays INVALID_MACHINE unless a branch below loads settings, so a card from another
        // machine, or a source not found on this grid, is reported as invalid.
        MemoryCardMessages message = MemoryCardMessages.INVALID_MACHINE;
        CompoundTag data = card.getData(stack);
        // A blank card clears the link, which unlinks the terminal without naming a new source.
        if (data.m_128456_()) {
            linkedVis = null;
            markWorkChanged();
            message = MemoryCardMessages.SETTINGS_LOADED;
        }
        else if (card.getSettingsName(stack)
                .equals("gui.thaumicenergistics.vis_link")
                && data.m_128403_("source")) {
            UUID id = data.m_128342_("source");
            // The UUID is stored only if the grid currently holds that source.
            if (VisSupply.find(node().getGrid(), id, this) != null) {
                linkedVis = id;
                markWorkChanged();
                message = MemoryCardMessages.SETTINGS_LOADED;
            }
        }
        card.notifyUser(player, message);
        return true;
    }

    public boolean onPartActivate(Player player, InteractionHand hand, Vec3 position) {
        // A memory card in hand takes precedence over opening the menu.
        if (memoryCard(player, player.m_21120_(hand))) {
            return true;
        }
        if (player instanceof ServerPlayer server) {
            ArcaneTerminalMenu.open(server, this);
        }
        // Returns true on both sides, so the click is always consumed.
        return true;
    }

    public boolean onPartShiftActivate(Player player, InteractionHand hand, Vec3 position) {
        return memoryCard(player, player.m_21120_(hand));
    }

    public TickingRequest getTickingRequest(IGridNode node) {
        // Asks to be ticked between every 5 and every 20 game ticks.
        return new TickingRequest(5, 20, false, false);
    }

    public TickRateModulation tickingRequest(IGridNode node, int elapsed) {
        // URGENT after a successful charge keeps ticks frequent while a wand is filling; IDLE lets
        // the interval drift back toward 20.
        return work.chargeWand(VisSupply.find(node.getGrid(), linkedVis, this))
                ? TickRateModulation.URGENT
                : TickRateModulation.IDLE;
    }

    public void returnToMainMenu(Player player, ISubMenu menu) {
        if (player instanceof ServerPlayer server) {
            ArcaneTerminalMenu.open(server, this);
        }
    }

    @Override
    public void readFromNBT(CompoundTag tag) {
        super.readFromNBT(tag);
        work.load(tag);
        // A missing key means unlinked, matching writeToNBT, which omits the key for a null link.
        linkedVis = tag.m_128403_("linkedVis") ? tag.m_128342_("linkedVis") : null;
    }

    @Override
    public void writeToNBT(CompoundTag tag) {
        super.writeToNBT(tag);
        work.save(tag);
        if (linkedVis != null) {
            tag.m_128362_("linkedVis", linkedVis);
        }
    }

    @Override
    public void addAdditionalDrops(List<ItemStack> drops, boolean wrenched) {
        super.addAdditionalDrops(drops, wrenched);
        // Copies each non-empty stack of the workstation inventory into the drops; the crafting
        // matrix is not included.
        for (int i = 0; i < work.inventory.m_6643_(); i++) {
            if (!work.inventory.m_8020_(i).m_41619_()) {
                drops.add(work.inventory.m_8020_(i).m_41777_());
            }
        }
    }

    @Override
    public void m_6211_() {
        super.m_6211_();
        // Emptying the part also empties the workstation inventory.
        work.inventory.m_6211_();
    }

    public IPartModel getStaticModels() {
        // Active shows the channel status face, powered but inactive shows the on face, and
        // unpowered shows the off face.
        return isActive() ? MODEL : (isPowered() ? POWERED : OFF);
    }
}
