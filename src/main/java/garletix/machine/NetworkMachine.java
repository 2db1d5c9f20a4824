/*
 * Block entity for every machine kind, with the kind string read from its block choosing the
 * behaviour. It owns an ME grid node, a Workstation that does the crafting work, an upgrade
 * inventory, a small essentia store and an energy buffer. The server tick drives the workstation,
 * charges the assembler's wand from linked vis, and lets the vibration chamber burn essentia into
 * grid power. Gearboxes pass crank turns on to neighbours. Menus, vis linking, pattern pushing and
 * saving are routed through the workstation and the VisSupply helpers.
 */
package garletix.machine;

import appeng.api.config.Actionable;
import appeng.api.crafting.IPatternDetails;
import appeng.api.implementations.blockentities.ICraftingMachine;
import appeng.api.implementations.blockentities.ICrankable;
import appeng.api.implementations.blockentities.PatternContainerGroup;
import appeng.api.networking.GridHelper;
import appeng.api.networking.IGridNode;
import appeng.api.networking.IInWorldGridNodeHost;
import appeng.api.networking.IManagedGridNode;
import appeng.api.networking.security.IActionSource;
import appeng.api.stacks.KeyCounter;
import appeng.api.storage.MEStorage;
import appeng.api.upgrades.IUpgradeInventory;
import appeng.api.upgrades.UpgradeInventories;
import appeng.blockentity.misc.CrankBlockEntity;
import appeng.menu.locator.MenuLocator;
import appeng.menu.locator.MenuLocators;

import java.util.Map;
import java.util.UUID;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.Containers;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.SimpleMenuProvider;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.inventory.ContainerData;
import net.minecraft.world.inventory.MenuConstructor;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraftforge.network.NetworkHooks;

import tc4revival.aspect.Aspect;
import tc4revival.aspect.AspectAmounts;
import tc4revival.aspect.TCAspects;
import tc4revival.content.CastingWandItem;

import garletix.crafting.ArcaneAssemblerMenu;
import garletix.crafting.GeneratorMenu;
import garletix.crafting.InscriberMenu;
import garletix.crafting.WorkHost;
import garletix.crafting.WorkMenu;
import garletix.crafting.Workstation;

import thaumcraft.api.aspects.IEssentiaStorage;
import thaumcraft.api.visnet.VisNetHandler;

/** Block entity of every machine kind: an ME grid node around a Workstation. */
public class NetworkMachine extends BlockEntity implements WorkHost, VisSupply, ICraftingMachine,
        IInWorldGridNodeHost, IEssentiaStorage, ICrankable {
    /**
     * One essentia gives 200 energy and at most 20 is offered per tick, so one essentia lasts at
     * least ten ticks.
     */
    static final int ESSENTIA_CAPACITY = 64;
    static final double ENERGY_PER_ESSENTIA = 200;
    static final double ENERGY_PER_TICK = 20;

    public final Workstation workstation = new Workstation(this);
    /**
     * Set by applyTurn to the game time 20 ticks ahead.
     */
    public long clientCrankUntil;
    private final String kind;
    private final IManagedGridNode mainNode;
    private final IUpgradeInventory upgrades;
    private final AspectAmounts essentia = new AspectAmounts();
    private double energy;
    /**
     * Random per instance and replaced from NBT on load, so a saved link survives reloads.
     */
    private UUID visId = UUID.randomUUID();
    /**
     * True only while applyTurn is passing a turn on, so a neighbour turning this machine back
     * returns at once.
     */
    private boolean turning;

    // Chamber menu data: 0 the energy still to deliver, 1 the essentia held.
    private final ContainerData generatorData = new ContainerData() {
        // Index 0 truncates the double energy to int; every other index returns the essentia
        // total.
        @Override public int m_6413_(int index) { return index == 0 ? (int) energy : essentia.total(); }
        // Values from the client are ignored; the data is display-only.
        @Override public void m_8050_(int index, int value) {}
        @Override public int m_6499_() { return 2; }
    };

    public NetworkMachine(BlockPos pos, BlockState state) {
        super(Machines.TYPE.get(), pos, state);
        kind = ((Machines.MachineBlock) state.m_60734_()).kind;
        // Gearboxes draw no idle power; every other kind draws 1. A change to the node marks the
        // entity changed so it gets saved.
        mainNode = GridHelper.createManagedNode(this, (machine, node) -> machine.m_6596_())
                .setInWorldNode(true).setIdlePowerUsage(kind.endsWith("gearbox") ? 0 : 1);
        // Only the assembler gets a five-slot upgrade inventory; the other kinds share an empty
        // one.
        upgrades = kind.equals("arcane_assembler")
                ? UpgradeInventories.forMachine(state.m_60734_(), 5, this::m_6596_) : UpgradeInventories.empty();
    }

    /** Whether a machine of this kind still stands at pos within 8 blocks of the player, as its menus require. */
    public static boolean inReach(Player player, BlockPos pos, String kind) {
        // 64 is compared against a squared distance, which makes the 8-block limit. The kind check
        // stops a menu staying open after the block was swapped for another machine.
        return player.m_20238_(pos.m_252807_()) <= 64 && player.m_9236_().m_7702_(pos) instanceof NetworkMachine machine && machine.kind().equals(kind);
    }

    @Override public String kind() { return kind; }
    @Override public Workstation workstation() { return workstation; }
    @Override public Level workLevel() { return f_58857_; }
    @Override public BlockPos workPosition() { return f_58858_; }
    @Override public void markWorkChanged() { m_6596_(); }
    @Override public IManagedGridNode node() { return mainNode; }
    @Override public IGridNode getActionableNode() { return mainNode.getNode(); }
    @Override public IGridNode getGridNode(Direction side) { return mainNode.getNode(); }
    @Override public IActionSource action() { return IActionSource.ofMachine(this); }
    @Override public boolean removed() { return m_58901_(); }
    @Override public MenuLocator locator() { return MenuLocators.forBlockEntity(this); }
    @Override public IUpgradeInventory getUpgrades() { return upgrades; }

    @Override
    public MEStorage getInventory() {
        // Null while the machine has no grid.
        var grid = grid();
        return grid == null ? null : grid.getStorageService().getInventory();
    }

    // Machines pay from their wand, never from the network.
    @Override
    public boolean consumeNetworkVis(Map<Aspect, Integer> costs, boolean simulate) {
        return false;
    }

    public int storedVis(Aspect aspect) {
        // Slot 9 of the workstation inventory holds the wand; any other item there gives 0.
        var wand = workstation.inventory.m_8020_(9);
        return wand.m_41720_() instanceof CastingWandItem item ? item.vis(wand, aspect) : 0;
    }

    @Override
    public int takeVis(Aspect aspect, int amount) {
        // Drains from the vis net at this machine's own position, and only when that position is
        // linked.
        return visInput() ? VisNetHandler.drainVis(f_58857_, f_58858_, aspect, amount) : 0;
    }

    @Override
    public boolean visInput() {
        return f_58857_ != null && VisNetHandler.linked(f_58857_, f_58858_);
    }

    @Override
    public UUID visId() {
        return visId;
    }

    @Override
    public PatternContainerGroup getCraftingMachineInfo() {
        return workstation.getCraftingMachineInfo();
    }

    @Override
    public boolean pushPattern(IPatternDetails details, KeyCounter[] inputs, Direction side) {
        return workstation.pushPattern(details, inputs, side);
    }

    @Override
    public boolean acceptsPlans() {
        return workstation.acceptsPlans();
    }

    // Only the vibration chamber takes essentia; it gives none back.
    @Override
    public int insert(Aspect aspect, int amount, boolean simulate) {
        // Every other kind, or a null aspect, accepts nothing. The 64 cap is shared by all
        // aspects: holding 60 and offered 10 accepts 4.
        if (!kind.equals("essentia_vibration_chamber") || aspect == null) return 0;
        int accepted = Math.max(0, Math.min(amount, ESSENTIA_CAPACITY - essentia.total()));
        if (!simulate && accepted > 0) {
            essentia.add(aspect, accepted);
            m_6596_();
        }
        return accepted;
    }

    @Override
    public int extract(Aspect aspect, int amount, boolean simulate) {
        return 0;
    }

    @Override
    public AspectAmounts contents() {
        // A copy, so callers cannot alter the stored essentia.
        return essentia.copy();
    }

    @Override
    public boolean canTurn() {
        // Only kinds ending in "gearbox" accept turns; applyTurn returns early for the rest.
        return kind.endsWith("gearbox");
    }

    @Override
    public void applyTurn() {
        // The turn passes on to crankables on the sides without a crank; the flag stops loops.
        if (!canTurn() || turning || f_58857_ == null) return;
        turning = true;
        // Gives the client 20 ticks of crank animation after each turn.
        clientCrankUntil = f_58857_.m_46467_() + 20;
        int cranks = clientCrankMask(f_58857_);
        for (var side : Direction.values()) {
            // Sides with a crank are skipped so the turn is not sent back into the crank.
            if ((cranks & 1 << side.ordinal()) != 0) continue;
            // The neighbour is asked from its own side, which is the opposite of the direction
            // used to reach it.
            var next = ICrankable.get(f_58857_, f_58858_.m_121945_(side), side.m_122424_());
            if (next != null && next.canTurn()) next.applyTurn();
        }
        turning = false;
    }

    /**
     * One bit per direction ordinal, set where the adjacent block entity is a crank; a null level
     * gives 0.
     */
    public int clientCrankMask(Level level) {
        int mask = 0;
        if (level == null) return mask;
        for (var side : Direction.values()) {
            if (level.m_7702_(f_58858_.m_121945_(side)) instanceof CrankBlockEntity) mask |= 1 << side.ordinal();
        }
        return mask;
    }

    void serverTick() {
        workstation.tick();
        // The wand is charged only every fifth tick and only while the vis net is linked.
        if (kind.equals("arcane_assembler") && f_58857_.m_46467_() % 5 == 0 && visInput()) workstation.chargeWand(this);
        if (kind.equals("essentia_vibration_chamber")) generate();
    }

    // One essentia refills the buffer when it runs low; the buffer feeds the grid.
    private void generate() {
        var grid = grid();
        if (grid == null) return;
        // Refills only below one tick's worth, taking one unit of the first listed aspect. Energy
        // 5 becomes 205, 20 is offered, and if the grid takes all of it 185 remains.
        if (energy < ENERGY_PER_TICK && !essentia.isEmpty()) {
            essentia.add(essentia.aspects().get(0), -1);
            energy += ENERGY_PER_ESSENTIA;
            m_6596_();
        }
        // Nothing is offered while the buffer is empty, which happens once essentia runs out.
        if (energy <= 0) return;
        double offered = Math.min(energy, ENERGY_PER_TICK);
        double left = grid.getEnergyService().injectPower(offered, Actionable.MODULATE);
        // Only what the grid accepted is subtracted; the leftover it returns stays buffered for
        // later ticks.
        energy -= offered - left;
    }

    InteractionResult use(Player player, InteractionHand hand) {
        // A held memory card copies the vis link instead of opening a menu.
        if (copyLink(player, player.m_21120_(hand))) return InteractionResult.m_19078_(f_58857_.f_46443_);
        // Gearboxes match no case, so they get no menu and the use passes.
        MenuConstructor menu = switch (kind) {
            case "arcane_assembler" -> (id, inventory, p) -> new ArcaneAssemblerMenu(id, inventory, this);
            case "knowledge_inscriber" -> (id, inventory, p) -> new InscriberMenu(id, inventory, workstation.inventory, f_58858_);
            case "distillation_encoder" -> (id, inventory, p) -> new WorkMenu(id, inventory, workstation.inventory, f_58858_);
            case "essentia_vibration_chamber" -> (id, inventory, p) -> new GeneratorMenu(id, inventory, generatorData, f_58858_);
            default -> null;
        };
        if (menu == null) return InteractionResult.PASS;
        if (player instanceof ServerPlayer server) {
            // The block position is written into the open packet for the client-side menu.
            NetworkHooks.openScreen(server, new SimpleMenuProvider(menu, m_58900_().m_60734_().m_49954_()),
                    buf -> buf.m_130064_(f_58858_));
        }
        return InteractionResult.m_19078_(f_58857_.f_46443_);
    }

    void dropContents() {
        workstation.dropContents();
        // Each upgrade card is dropped as a copy at the block's corner position.
        for (int i = 0; i < upgrades.size(); i++) {
            var card = upgrades.getStackInSlot(i);
            if (!card.m_41619_()) Containers.m_18992_(f_58857_, f_58858_.m_123341_(), f_58858_.m_123342_(), f_58858_.m_123343_(), card.m_41777_());
        }
    }

    @Override
    public ItemStack getMainMenuIcon() {
        return new ItemStack(m_58900_().m_60734_());
    }

    @Override
    public void onLoad() {
        // The grid node is created only on the server side.
        if (!f_58857_.f_46443_) mainNode.create(f_58857_, f_58858_);
    }

    @Override
    public void m_7651_() {
        super.m_7651_();
        // The node is destroyed after the parent's removal handling runs.
        mainNode.destroy();
    }

    @Override
    public void m_142466_(CompoundTag tag) {
        super.m_142466_(tag);
        workstation.load(tag);
        upgrades.readFromNBT(tag, "upgrades");
        // An older tag without a vis id keeps the random one.
        if (tag.m_128403_("visId")) visId = tag.m_128342_("visId");
        energy = tag.m_128459_("energy");
        var held = tag.m_128469_("essentia");
        // The store is a final field that is reused, so each aspect is zeroed before the saved
        // amounts are added.
        for (var aspect : essentia.aspects()) essentia.add(aspect, -essentia.amount(aspect));
        for (var key : held.m_128431_()) {
            var aspect = TCAspects.get(key);
            // Keys naming no known aspect are skipped.
            if (aspect != null) essentia.add(aspect, held.m_128451_(key));
        }
    }

    @Override
    protected void m_183515_(CompoundTag tag) {
        super.m_183515_(tag);
        workstation.save(tag);
        upgrades.writeToNBT(tag, "upgrades");
        tag.m_128362_("visId", visId);
        tag.m_128347_("energy", energy);
        var held = new CompoundTag();
        // Each aspect is saved under its tag name, which is the key load reads back through
        // TCAspects.get.
        essentia.view().forEach((aspect, amount) -> held.m_128405_(aspect.tag(), amount));
        tag.m_128365_("essentia", held);
    }
}
