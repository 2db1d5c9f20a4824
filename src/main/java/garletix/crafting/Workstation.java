/*
 * Runs a crafting workstation for four machine kinds that share one 23-slot inventory. Manual
 * terminal crafts go through plan, which picks a matching vanilla or arcane recipe; pay, which
 * charges vis from a wand or the network; then the grid items are used up, the result is delivered
 * and the grid is refilled from network storage. Automated assembler crafts arrive through
 * pushPattern, which fills the grid and records pendingRecipe; tick later calls craft(null) and
 * exports outputs to the return side or to network storage. Calls share two caches: the last
 * matched recipe, and a preview keyed by player, knowledge revision, recipe manager, tick and grid
 * contents.
 */
package garletix.crafting;

import appeng.api.config.Actionable;
import appeng.api.config.PowerMultiplier;
import appeng.api.crafting.IPatternDetails;
import appeng.api.crafting.PatternDetailsHelper;
import appeng.api.implementations.blockentities.ICraftingMachine;
import appeng.api.implementations.blockentities.PatternContainerGroup;
import appeng.api.inventories.InternalInventory;
import appeng.api.networking.security.IActionSource;
import appeng.api.stacks.AEItemKey;
import appeng.api.stacks.GenericStack;
import appeng.api.stacks.KeyCounter;
import appeng.api.storage.StorageHelper;
import appeng.core.definitions.AEItems;

import com.mojang.authlib.GameProfile;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.UUID;
import java.util.function.Consumer;
import java.util.function.Predicate;

import net.minecraft.core.Direction;
import net.minecraft.core.NonNullList;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.ContainerHelper;
import net.minecraft.world.Containers;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.SimpleContainer;
import net.minecraft.world.entity.EquipmentSlot;
import net.minecraft.world.entity.ai.attributes.Attribute;
import net.minecraft.world.entity.ai.attributes.AttributeInstance;
import net.minecraft.world.inventory.CraftingContainer;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.crafting.Recipe;
import net.minecraft.world.item.crafting.RecipeManager;
import net.minecraft.world.item.crafting.RecipeType;
import net.minecraft.world.level.Level;
import net.minecraftforge.common.util.FakePlayer;
import net.minecraftforge.event.ForgeEventFactory;
import net.minecraftforge.items.ItemHandlerHelper;
import net.minecraftforge.items.wrapper.InvWrapper;

import tc4revival.aspect.Aspect;
import tc4revival.aspect.TCAspects;
import tc4revival.content.AlchemyFurnaceBlockEntity;
import tc4revival.content.ArcaneRecipe;
import tc4revival.content.CastingWandItem;
import tc4revival.content.TCArcane;
import tc4revival.content.TCAttributes;
import tc4revival.research.KnowledgeSavedData;
import tc4revival.research.PlayerKnowledge;

import garletix.TE;
import garletix.essentia.EssentiaKey;
import garletix.item.KnowledgeCore;
import garletix.machine.Machines;
import garletix.machine.VisSupply;

import thaumcraft.api.wands.AutomationCore;
import thaumcraft.api.wands.WandAutomation;

public class Workstation implements ICraftingMachine {
    /**
     * Slot layout used by index throughout: 0-8 crafting grid, 9 wand, 10 core item, 11 blank
     * pattern, 12-17 outputs, 18-21 head, chest, legs and feet equipment, 22 speed cards.
     */
    public final SimpleContainer inventory = new SimpleContainer(23);
    /**
     * View over slots 0-8 of inventory that writes straight into the backing container, so edits
     * through it reach the same change listener as direct inventory edits.
     */
    public final InternalInventory craftingMatrix = new InternalInventory() {
        @Override public int size() { return 9; }

        @Override public ItemStack getStackInSlot(int slot) {
            return inventory.m_8020_(slot);
        }

        @Override public void setItemDirect(int slot, ItemStack stack) {
            inventory.m_6836_(slot, stack);
        }

        // The wireless arcane terminal item is the only item refused by this view.
        @Override public boolean isItemValid(int slot, ItemStack stack) {
            return !stack.m_150930_(TE.MATERIALS.get("wireless_arcane_terminal").get());
        }

        // A change to any one slot marks the whole backing container changed.
        @Override public void sendChangeNotification(int slot) { inventory.m_6596_(); }
    };

    private final WorkHost host;
    /**
     * An empty string means no automated craft is queued; hasPendingCraft, acceptsPlans, craft and
     * tick all test for this.
     */
    private String pendingRecipe = "";
    /**
     * Side given by pushPattern; tick exports outputs through the block on this side, and a null
     * value sends outputs into network storage instead.
     */
    private Direction returnSide;
    /**
     * Reused fake player, rebuilt only when it is missing or belongs to a different level.
     */
    private FakePlayer caster;
    /**
     * The recipe matched last time, tried before any full search in plan; it is trusted only while
     * the recipe manager still maps its id to this same instance.
     */
    private Recipe<CraftingContainer> lastManualRecipe;
    /**
     * Grid snapshot the cached preview was computed from; manualPreview compares it slot by slot
     * against the live grid.
     */
    private CraftGrid previewInputs;
    /**
     * Cached plan for the preview; null when the grid was empty or nothing matched.
     */
    private Plan previewPlan;
    private UUID previewPlayer;
    private long previewRevision;
    private long previewTick;
    private RecipeManager previewManager;

    public Workstation(WorkHost host) {
        this.host = host;
        // Any inventory change tells the host that work state changed.
        inventory.m_19164_(changed -> host.markWorkChanged());
    }

    public boolean enabled() {
        // Kinds outside this set leave the workstation idle, and tick returns at once for them.
        return Set.of("arcane_terminal", "arcane_assembler", "distillation_encoder", "knowledge_inscriber").contains(host.kind());
    }

    /**
     * Writes all 23 slots, the pending recipe id and the return side (only when set) under a
     * "workstation" sub-tag, which load reads back.
     */
    public void save(CompoundTag tag) {
        NonNullList<ItemStack> items = NonNullList.m_122780_(23, ItemStack.f_41583_);
        for (int i = 0; i < 23; i++) items.set(i, inventory.m_8020_(i));
        var saved = new CompoundTag();
        ContainerHelper.m_18973_(saved, items);
        saved.m_128359_("pendingRecipe", pendingRecipe);
        if (returnSide != null) saved.m_128359_("returnSide", returnSide.m_122433_());
        tag.m_128365_("workstation", saved);
    }

    public void load(CompoundTag tag) {
        var saved = tag.m_128469_("workstation");
        NonNullList<ItemStack> items = NonNullList.m_122780_(23, ItemStack.f_41583_);
        ContainerHelper.m_18980_(saved, items);
        for (int i = 0; i < 23; i++) inventory.m_6836_(i, items.get(i));
        pendingRecipe = saved.m_128461_("pendingRecipe");
        returnSide = Direction.m_122402_(saved.m_128461_("returnSide"));
    }

    /**
     * Returns copies of slots 0-8, so recipe matching and assembly never touch the live stacks.
     */
    public CraftGrid grid() {
        var grid = new CraftGrid();
        for (int i = 0; i < 9; i++) grid.m_6836_(i, inventory.m_8020_(i).m_41777_());
        return grid;
    }

    /**
     * Research markers known to the player; a null player or a player with no stored knowledge
     * gives an empty set.
     */
    private Set<String> known(ServerPlayer player) {
        return player == null ? Set.of() : KnowledgeSavedData.get(player.m_20194_())
                .snapshot(player.m_20148_()).map(PlayerKnowledge::researchMarkers).orElse(Set.of());
    }

    /**
     * cost is empty for vanilla recipes, which pay then treats as free for every kind except the
     * assembler.
     */
    private record Plan(Recipe<CraftingContainer> recipe, ItemStack result, Map<Aspect, Integer> cost) {}

    /**
     * With ignoreUnlock false (manual use), the order is: the cached non-arcane recipe, a vanilla
     * crafting lookup, the cached arcane recipe, then a scan of all arcane recipes unlocked by
     * known. With ignoreUnlock true (automated use), only the recipe named by pendingRecipe is
     * tried, and it is unlocked against core research instead of a player. An empty grid or no
     * match gives null.
     */
    private Plan plan(CraftGrid grid, Set<String> known, boolean ignoreUnlock) {
        if (grid.m_7983_()) return null;
        Level level = host.workLevel();
        if (!ignoreUnlock) {
            // The identity check against the recipe manager rejects a cached recipe that a reload
            // has replaced.
            if (lastManualRecipe != null && !(lastManualRecipe instanceof ArcaneRecipe)
                    && level.m_7465_().m_44043_(lastManualRecipe.m_6423_()).orElse(null) == lastManualRecipe
                    && lastManualRecipe.m_5818_(grid, level)) {
                return new Plan(lastManualRecipe, lastManualRecipe.m_5874_(grid, level.m_9598_()), Map.of());
            }
            // A vanilla match replaces the cache, so the next call tries it first.
            var vanilla = level.m_7465_().m_44015_(RecipeType.f_44107_, grid, level).orElse(null);
            if (vanilla != null) {
                lastManualRecipe = vanilla;
                return new Plan(vanilla, vanilla.m_5874_(grid, level.m_9598_()), Map.of());
            }
        }
        if (ignoreUnlock) {
            var recipe = ArcanePattern.recipe(level, pendingRecipe);
            return recipe != null && recipe.matches(grid, level) && authorized(recipe, grid)
                    ? new Plan(recipe, recipe.assemble(grid, level.m_9598_()), recipe.visCost(grid)) : null;
        }
        if (lastManualRecipe instanceof ArcaneRecipe arcane
                && level.m_7465_().m_44043_(arcane.m_6423_()).orElse(null) == arcane
                && arcane.matches(grid, level) && arcane.unlocked(grid, known::contains)) {
            return new Plan(arcane, arcane.assemble(grid, level.m_9598_()), arcane.visCost(grid));
        }
        // The first matching unlocked arcane recipe wins and becomes the cached recipe.
        for (var recipe : level.m_7465_().m_44013_(TCArcane.RECIPE_TYPE.get())) {
            if (recipe.matches(grid, level) && recipe.unlocked(grid, known::contains)) {
                lastManualRecipe = recipe;
                return new Plan(recipe, recipe.assemble(grid, level.m_9598_()), recipe.visCost(grid));
            }
        }
        return null;
    }

    /**
     * Gathers research from the item in slot 10 through KnowledgeCore, plus the research of every
     * enabled automation core found in slot 10 or obtained from the wand in slot 9, then asks
     * whether the recipe is unlocked by that set. Off a server level it always refuses.
     */
    private boolean authorized(ArcaneRecipe recipe, CraftGrid grid) {
        if (!(host.workLevel() instanceof ServerLevel serverLevel)) return false;
        var separate = inventory.m_8020_(10);
        var research = new HashSet<>(KnowledgeCore.research(separate, serverLevel));
        for (var core : List.of(separate, WandAutomation.core(inventory.m_8020_(9)))) {
            if (core.m_41720_() instanceof AutomationCore item && item.enabled(core)) {
                research.addAll(item.research(core, serverLevel));
            }
        }
        return recipe.unlocked(grid, research::contains);
    }

    /**
     * Inscriber only: takes the first arcane recipe that matches the grid and is unlocked for the
     * player, encodes it and toggles it on the core in slot 10. It stops at that first match even
     * when the toggle changed nothing.
     */
    public boolean inscribe(ServerPlayer player) {
        if (!host.kind().equals("knowledge_inscriber")) return false;
        var grid = grid();
        for (var recipe : host.workLevel().m_7465_().m_44013_(TCArcane.RECIPE_TYPE.get())) {
            if (recipe.matches(grid, host.workLevel()) && recipe.unlocked(grid, known(player)::contains)) {
                boolean changed = KnowledgeCore.toggle(inventory.m_8020_(10),
                        ArcanePattern.encode(grid, recipe, host.workLevel()), host.workLevel());
                if (changed) inventory.m_6596_();
                return changed;
            }
        }
        return false;
    }

    /**
     * Dry run on a scratch copy of slots 12-17. Each insert really fills the scratch copy, so
     * later results see the space earlier ones took: with one empty slot left, two results that
     * each need a whole slot fail.
     */
    private boolean outputFits(List<ItemStack> results) {
        var next = new SimpleContainer(6);
        for (int i = 0; i < 6; i++) next.m_6836_(i, inventory.m_8020_(12 + i).m_41777_());
        var outputs = new InvWrapper(next);
        for (var result : results) if (!ItemHandlerHelper.insertItemStacked(outputs, result.m_41777_(), false).m_41619_()) return false;
        return true;
    }

    /**
     * Repeats the same inserts on a fresh scratch copy and commits all six slots only once every
     * result fits; an overflow here throws, because outputFits already approved the same list.
     */
    private void storeOutput(List<ItemStack> results) {
        var next = new SimpleContainer(6);
        for (int i = 0; i < 6; i++) next.m_6836_(i, inventory.m_8020_(12 + i).m_41777_());
        var outputs = new InvWrapper(next);
        for (var result : results) {
            var left = ItemHandlerHelper.insertItemStacked(outputs, result.m_41777_(), false);
            if (!left.m_41619_()) throw new IllegalStateException("Output preflight changed");
        }
        for (int i = 0; i < 6; i++) inventory.m_6836_(12 + i, next.m_8020_(i));
    }

    public boolean hasPendingCraft() { return !pendingRecipe.isEmpty(); }

    /**
     * Speed cards installed in the host plus any speed cards stacked in slot 22, capped at 5.
     */
    public int upgrades() {
        return Math.min(5, host.getUpgrades().getInstalledUpgrades(AEItems.SPEED_CARD)
                + (inventory.m_8020_(22).m_150930_(AEItems.SPEED_CARD.m_5456_()) ? inventory.m_8020_(22).m_41613_() : 0));
    }

    /**
     * Ticks between assembler cycles: 0 upgrades gives 20, 3 gives 8, and 5 gives 0, which is
     * raised to 1.
     */
    public int workInterval() { return Math.max(1, 20 - 4 * upgrades()); }

    /**
     * Consumption modifier of the wand in slot 9 as used by the fake caster; 1.0 when there is no
     * casting wand or no server level.
     */
    public float modifier(Aspect aspect) {
        var wand = inventory.m_8020_(9);
        return wand.m_41720_() instanceof CastingWandItem item && automationCaster() != null
                ? item.consumptionModifier(wand, automationCaster(), aspect, true) : 1.0F;
    }

    /**
     * Refreshed on every call so the caster always mirrors the workstation: centred on the block,
     * holding the slot 9 wand, wearing slots 18-21, and with the vis cost and each aspect cost
     * attribute set to the sum that equipmentAttribute computes from that equipment.
     */
    private FakePlayer automationCaster() {
        if (!(host.workLevel() instanceof ServerLevel serverLevel)) return null;
        if (caster == null || caster.m_9236_() != serverLevel) {
            caster = new FakePlayer(serverLevel, new GameProfile(UUID.randomUUID(), "[ArcaneAssembler]"));
        }
        caster.m_20219_(host.workPosition().m_252807_());
        caster.m_21008_(InteractionHand.MAIN_HAND, inventory.m_8020_(9));
        var slots = new EquipmentSlot[]{EquipmentSlot.HEAD, EquipmentSlot.CHEST, EquipmentSlot.LEGS, EquipmentSlot.FEET};
        for (int i = 0; i < slots.length; i++) caster.m_8061_(slots[i], inventory.m_8020_(18 + i));
        caster.m_21051_(TCAttributes.VIS_COST.get()).m_22100_(equipmentAttribute(TCAttributes.VIS_COST.get()));
        TCAttributes.ASPECT_COSTS.values().forEach(attribute -> caster.m_21051_(attribute.get())
                .m_22100_(equipmentAttribute(attribute.get())));
        return caster;
    }

    /**
     * Applies every modifier that the equipment in slots 18-21 gives for its own slot to a
     * throwaway attribute instance, removing any modifier with the same id first so a repeated id
     * counts once, then returns the resulting value.
     */
    private double equipmentAttribute(Attribute attribute) {
        var total = new AttributeInstance(attribute, changed -> {});
        var slots = new EquipmentSlot[]{EquipmentSlot.HEAD, EquipmentSlot.CHEST, EquipmentSlot.LEGS, EquipmentSlot.FEET};
        for (int i = 0; i < 4; i++) {
            for (var modifier : inventory.m_8020_(18 + i).m_41638_(slots[i]).get(attribute)) {
                total.m_22120_(modifier.m_22209_());
                total.m_22118_(modifier);
            }
        }
        return total.m_22135_();
    }

    /**
     * AE energy per assembler craft. With no upgrades and no warp: 20 × 1.5 × 1 = 30. With 5
     * upgrades: 1 × (1.5 + 3.75) = 5.25. Warp 2 adds 30%, so 30 becomes 39; negative warp counts
     * as 0.
     */
    private double craftEnergy() {
        double warp = Math.max(0.0, equipmentAttribute(TCAttributes.WARP.get()));
        return workInterval() * (1.5 + 0.75 * upgrades()) * (1.0 + warp * 0.15);
    }

    /**
     * apply false only simulates. The assembler always pays with the slot 9 wand through the fake
     * caster, and it needs a non-staff wand even when the cost is empty. Other kinds craft free
     * recipes at no charge, make a player pay with the wand chosen by craftingWand, and draw from
     * network vis when there is no player.
     */
    private boolean pay(Plan plan, ServerPlayer player, boolean apply) {
        if (host.kind().equals("arcane_assembler")) {
            var wandStack = inventory.m_8020_(9);
            var payer = automationCaster();
            if (!(wandStack.m_41720_() instanceof CastingWandItem wand) || wand.isStaff(wandStack) || payer == null) return false;
            boolean result = plan.cost.isEmpty() || wand.consumeForPlayer(wandStack, payer, plan.cost, true, true, apply);
            if (result && apply) inventory.m_6596_();
            return result;
        }
        if (plan.cost.isEmpty()) return true;
        var wandStack = player == null ? ItemStack.f_41583_ : craftingWand(plan, player);
        if (player != null && wandStack.m_41720_() instanceof CastingWandItem wand) {
            boolean result = wand.consumeForPlayer(wandStack, player, plan.cost, true, true, apply);
            if (result && apply) player.m_150109_().m_6596_();
            return result;
        }
        // 玩家必须用法杖支付；只有无玩家的合成才从网络扣除源质。
        if (player != null) return false;
        var network = new LinkedHashMap<Aspect, Integer>();
        plan.cost.forEach((aspect, amount) -> network.put(aspect, (int) (ArcaneRecipe.hundredths(plan.cost, aspect)
                * (host.kind().equals("arcane_assembler") ? modifier(aspect) : 1.0F))));
        // The second argument is true when this is only a simulation.
        return host.consumeNetworkVis(network, !apply);
    }

    /**
     * Tries the slot 9 wand first, then every player inventory slot when the host allows it,
     * returning the first non-staff wand that can cover the full cost in a simulation. When none
     * can, it still returns the slot 9 stack, so callers must check payment again.
     */
    private ItemStack craftingWand(Plan plan, ServerPlayer player) {
        var wands = new ArrayList<ItemStack>();
        wands.add(inventory.m_8020_(9));
        if (host.inventoryWands()) for (int i = 0; i < player.m_150109_().m_6643_(); i++) wands.add(player.m_150109_().m_8020_(i));
        for (var wand : wands) {
            if (wand.m_41720_() instanceof CastingWandItem item && !item.isStaff(wand)
                    && item.consumeForPlayer(wand, player, plan.cost, true, true, false)) return wand;
        }
        return inventory.m_8020_(9);
    }

    public record ManualPreview(ItemStack output, Map<Aspect, Integer> costs) {}

    /**
     * Reuses the cached plan for up to 20 ticks while the player, their knowledge revision, the
     * recipe manager and all nine grid stacks are unchanged; a plan from tick 100 serves up to
     * tick 119. now >= previewTick rejects a cache from a later tick. The output is shown only
     * when the host is active and the recipe is free or the chosen wand can pay; costs are
     * adjusted by that wand's modifier.
     */
    public ManualPreview manualPreview(ServerPlayer player) {
        Level level = host.workLevel();
        long now = level.m_46467_();
        long revision = KnowledgeSavedData.get(player.m_20194_()).revision(player.m_20148_());
        boolean reusable = previewInputs != null && player.m_20148_().equals(previewPlayer)
                && revision == previewRevision && previewManager == level.m_7465_()
                && now >= previewTick && now - previewTick < 20;
        for (int i = 0; reusable && i < 9; i++) reusable = ItemStack.m_41728_(previewInputs.m_8020_(i), inventory.m_8020_(i));
        if (!reusable) {
            previewInputs = grid();
            previewPlayer = player.m_20148_();
            previewRevision = revision;
            previewTick = now;
            previewManager = level.m_7465_();
            previewPlan = previewInputs.m_7983_() ? null : plan(previewInputs, known(player), false);
        }
        var plan = previewPlan;
        if (plan == null) return new ManualPreview(ItemStack.f_41583_, Map.of());
        var costs = new LinkedHashMap<Aspect, Integer>();
        // A free recipe shows its result whenever the host is active and lists no costs.
        if (plan.cost.isEmpty()) return new ManualPreview(host.active() ? plan.result.m_41777_() : ItemStack.f_41583_, Map.of());
        var candidate = craftingWand(plan, player);
        plan.cost.forEach((aspect, amount) -> costs.put(aspect, (int) (ArcaneRecipe.hundredths(plan.cost, aspect)
                * (candidate.m_41720_() instanceof CastingWandItem item
                ? item.consumptionModifier(candidate, player, aspect, true) : 1.0F))));
        boolean canPay = candidate.m_41720_() instanceof CastingWandItem wand && !wand.isStaff(candidate)
                && wand.consumeForPlayer(candidate, player, plan.cost, true, true, false);
        return new ManualPreview(canPay && host.active() ? plan.result.m_41777_() : ItemStack.f_41583_, costs);
    }

    // 重新计算配方，结果与预期不符或放不下时拒绝。
    public boolean takeManualResult(ServerPlayer player, ItemStack expected, Predicate<ItemStack> fits,
            Consumer<ItemStack> deliver) {
        // Payment is simulated before it is applied, so a wand that cannot pay leaves everything
        // untouched. Then the crafting event fires, one item is taken from each non-catalyst slot,
        // the result is delivered, and leftovers go back into their grid slot when it is empty or
        // can stack them, otherwise into the player's inventory or dropped. Last, empty slots are
        // refilled from the network and the recipe is unlocked for the player.
        if (!host.kind().equals("arcane_terminal") || !host.active()) return false;
        var before = grid();
        var plan = plan(before, known(player), false);
        if (plan == null || plan.result.m_41619_() || !ItemStack.m_41728_(expected, plan.result)
                || !fits.test(plan.result.m_41777_()) || !pay(plan, player, false)) return false;
        if (!pay(plan, player, true)) return false;
        var after = grid();
        // The event receives the post-payment copy of the grid, taken before any item is used up.
        ForgeEventFactory.firePlayerCraftingEvent(player, plan.result.m_41777_(), after);
        plan.result.m_41678_(player.m_9236_(), player, plan.result.m_41613_());
        var leftovers = CraftRemainders.forPlayer(plan.recipe, after, plan.result, player);
        for (int i = 0; i < 9; i++) {
            var stack = after.m_8020_(i).m_41777_();
            if (!stack.m_41619_() && !CraftRemainders.catalyst(plan.result, after, i)) stack.m_41774_(1);
            // Only slots whose stacks actually differ are written.
            if (!ItemStack.m_41728_(inventory.m_8020_(i), stack)) inventory.m_6836_(i, stack);
        }
        deliver.accept(plan.result.m_41777_());
        for (int i = 0; i < 9; i++) {
            var leftover = leftovers.get(i).m_41777_();
            if (!leftover.m_41619_() && !CraftRemainders.catalyst(plan.result, after, i)) {
                // A damageable leftover whose damage exceeds its maximum counts as broken and
                // fires the destroy event instead of being returned.
                if (leftover.m_41763_() && leftover.m_41773_() > leftover.m_41776_()) {
                    ForgeEventFactory.onPlayerDestroyItem(player, leftover, null);
                } else {
                    var live = inventory.m_8020_(i);
                    if (live.m_41619_()) inventory.m_6836_(i, leftover);
                    else if (ItemStack.m_150942_(live, leftover) && live.m_41613_() + leftover.m_41613_()
                            <= live.m_41741_()) live.m_41769_(leftover.m_41613_());
                    else if (!player.m_150109_().m_36054_(leftover)) player.m_36176_(leftover, false);
                }
            }
        }
        // replenish gets the pre-craft snapshot so it knows which item each emptied slot held.
        replenish(before, plan, player);
        inventory.m_6596_();
        if (!plan.recipe.m_5598_()) player.m_7281_(List.of(plan.recipe));
        return true;
    }

    /**
     * For each primal aspect: asks how much of the wand's free space it would accept in a
     * simulation, takes up to that from the source, then stores only what was taken. Capacity 100
     * with 70 stored gives space 30; if the source yields 12, the wand receives 12.
     */
    public boolean chargeWand(VisSupply source) {
        if (source == null || !host.active()) return false;
        var wandStack = inventory.m_8020_(9);
        if (!(wandStack.m_41720_() instanceof CastingWandItem wand) || !wand.rechargeable(wandStack)) return false;
        boolean charged = false;
        for (var aspect : TCAspects.catalog().primals()) {
            int space = Math.max(0, wand.capacity(wandStack) - wand.vis(wandStack, aspect));
            int wanted = wand.receiveVis(wandStack, aspect, space, true);
            if (wanted <= 0) continue;
            int taken = source.takeVis(aspect, wanted);
            if (taken > 0) {
                wand.receiveVis(wandStack, aspect, taken, false);
                charged = true;
            }
        }
        if (charged) inventory.m_6596_();
        return charged;
    }

    /**
     * A player on a terminal goes through the manual path, with the preview output as the expected
     * result and slots 12-17 as the destination. Otherwise crafting needs an active terminal or
     * assembler, and the assembler also needs no player and a queued recipe.
     */
    public boolean craft(ServerPlayer player) {
        if (player != null && host.kind().equals("arcane_terminal")) {
            var preview = manualPreview(player);
            return takeManualResult(player, preview.output(), stack -> outputFits(List.of(stack)),
                    stack -> storeOutput(List.of(stack)));
        }
        if (!host.active() || !(host.kind().equals("arcane_terminal") || host.kind().equals("arcane_assembler"))) return false;
        if (host.kind().equals("arcane_assembler") && (player != null || pendingRecipe.isEmpty())) return false;
        var grid = grid();
        // A null player selects the automated planning path, which uses pendingRecipe.
        var plan = plan(grid, known(player), player == null);
        if (plan == null || plan.result.m_41619_()) return false;
        var outputs = new ArrayList<ItemStack>();
        outputs.add(plan.result.m_41777_());
        // Remainders are stored alongside the result, except catalyst slots in player crafts.
        var remainders = CraftRemainders.all(plan.recipe, grid, plan.result);
        for (int i = 0; i < 9; i++) {
            if (!remainders.get(i).m_41619_() && (player == null || !CraftRemainders.catalyst(plan.result, grid, i))) {
                outputs.add(remainders.get(i));
            }
        }
        // Output space, vis and energy are all checked without side effects before anything is
        // committed. Only the assembler needs energy, and the small epsilon absorbs floating-point
        // rounding in the simulated extraction.
        if (!outputFits(outputs) || !pay(plan, player, false)) return false;
        var energy = host.grid().getEnergyService();
        double needed = host.kind().equals("arcane_assembler") ? craftEnergy() : 0.0;
        if (energy.extractAEPower(needed, Actionable.SIMULATE, PowerMultiplier.CONFIG) + 0.000001 < needed) return false;
        // Commit order: vis, then energy, then one item from each used slot, then the outputs.
        if (!pay(plan, player, true)) return false;
        energy.extractAEPower(needed, Actionable.MODULATE, PowerMultiplier.CONFIG);
        for (int i = 0; i < 9; i++) {
            if (!inventory.m_8020_(i).m_41619_() && (player == null || !CraftRemainders.catalyst(plan.result, grid, i))) {
                inventory.m_7407_(i, 1);
            }
        }
        storeOutput(outputs);
        // Clearing the queue lets acceptsPlans take the next pattern once the outputs are gone.
        pendingRecipe = "";
        host.markWorkChanged();
        if (player != null && host.kind().equals("arcane_terminal")) replenish(grid, plan, player);
        if (player != null) {
            ForgeEventFactory.firePlayerCraftingEvent(player, plan.result.m_41777_(), grid);
            plan.result.m_41678_(player.m_9236_(), player, plan.result.m_41613_());
        }
        return true;
    }

    /**
     * For each slot that held an item before the craft and is now empty, extracts one of that item
     * from network storage. If none can be extracted, scans cached network contents for a
     * substitute accepted by some non-empty ingredient (any item when the recipe is special or
     * lists no ingredients). The substitute must still match the recipe and yield an equal result,
     * and it is then extracted.
     */
    private void replenish(CraftGrid before, Plan plan, ServerPlayer player) {
        var grid = host.grid();
        if (grid == null) return;
        var storage = grid.getStorageService().getInventory();
        var cached = grid.getStorageService().getCachedInventory();
        var source = IActionSource.ofPlayer(player, host);
        var ingredients = plan.recipe.m_5598_() || plan.recipe.m_7527_().isEmpty() ? null : plan.recipe.m_7527_();
        for (int i = 0; i < 9; i++) {
            if (before.m_8020_(i).m_41619_() || !inventory.m_8020_(i).m_41619_()) continue;
            var key = AEItemKey.of(before.m_8020_(i));
            if (StorageHelper.poweredExtraction(grid.getEnergyService(), storage, key, 1, source) != 1) {
                // 原物品不足时，从网络中找一个能合成出同样结果的替代物品。
                for (var entry : cached) {
                    if (entry.getLongValue() < 1 || !(entry.getKey() instanceof AEItemKey itemKey)) continue;
                    var candidate = itemKey.toStack();
                    if (ingredients != null && ingredients.stream().noneMatch(item -> !item.m_43947_() && item.test(candidate))) continue;
                    var previous = before.m_8020_(i);
                    // The candidate is swapped into the snapshot only for the test and then
                    // restored; an accepted substitute is written back so later slots are tested
                    // against it.
                    before.m_6836_(i, candidate);
                    boolean usable = plan.recipe.m_5818_(before, host.workLevel())
                            && ItemStack.m_41728_(plan.result, plan.recipe.m_5874_(before, host.workLevel().m_9598_()));
                    before.m_6836_(i, previous);
                    if (usable && StorageHelper.poweredExtraction(grid.getEnergyService(), storage, itemKey, 1, source) == 1) {
                        inventory.m_6836_(i, itemKey.toStack());
                        before.m_6836_(i, itemKey.toStack());
                        break;
                    }
                }
            } else {
                inventory.m_6836_(i, key.toStack());
            }
        }
    }

    /**
     * Encoder only, and it needs a blank pattern in slot 11 and an item in slot 0 whose aspect
     * total is at most 50. The pattern turns one input item into one essentia output per positive
     * aspect: aspects A 3, B 0, C 2 give outputs 3 and 2. The blank pattern is used only after the
     * pattern is known to fit.
     */
    public boolean encode(ServerPlayer player, boolean distillation) {
        if (!distillation || !host.kind().equals("distillation_encoder")
                || !inventory.m_8020_(11).m_150930_(AEItems.BLANK_PATTERN.m_5456_())) return false;
        var input = inventory.m_8020_(0);
        var aspects = AlchemyFurnaceBlockEntity.inputAspects(input);
        if (input.m_41619_() || aspects.isEmpty() || aspects.total() > 50) return false;
        var outputs = aspects.view().entrySet().stream().filter(entry -> entry.getValue() > 0)
                .map(entry -> new GenericStack(EssentiaKey.of(entry.getKey()), entry.getValue()))
                .toArray(GenericStack[]::new);
        if (outputs.length == 0) return false;
        var pattern = PatternDetailsHelper.encodeProcessingPattern(
                new GenericStack[]{new GenericStack(AEItemKey.of(input), 1)}, outputs);
        if (!outputFits(List.of(pattern))) return false;
        inventory.m_7407_(11, 1);
        storeOutput(List.of(pattern));
        return true;
    }

    /**
     * Tops up each non-empty grid slot from network storage; empty slots are skipped because there
     * is no item to ask for. A 64-stack item at 10 requests 54, and if only 20 are stored, the
     * slot ends at 30.
     */
    public boolean refill(ServerPlayer player) {
        if (!host.active() || host.grid() == null) return false;
        var grid = host.grid();
        boolean changed = false;
        for (int i = 0; i < 9; i++) {
            var stack = inventory.m_8020_(i);
            if (stack.m_41619_() || stack.m_41613_() >= stack.m_41741_()) continue;
            long moved = StorageHelper.poweredExtraction(grid.getEnergyService(), grid.getStorageService().getInventory(),
                    AEItemKey.of(stack), stack.m_41741_() - stack.m_41613_(), IActionSource.ofPlayer(player, host));
            if (moved > 0) {
                stack.m_41769_((int) moved);
                changed = true;
            }
        }
        if (changed) inventory.m_6596_();
        return changed;
    }

    /**
     * Runs only for an active assembler, once every workInterval ticks. It first tries a queued
     * craft, then moves outputs. With a return side and a block entity there, it inserts into that
     * block from the facing side and keeps any leftover. With a return side but no block entity,
     * outputs stay. With no return side, outputs go into network storage.
     */
    public void tick() {
        if (!enabled() || !host.kind().equals("arcane_assembler") || !host.active()
                || host.workLevel().m_46467_() % workInterval() != 0) return;
        if (!pendingRecipe.isEmpty()) craft(null);
        var grid = host.grid();
        if (grid == null) return;
        var face = returnSide == null ? null : host.workLevel().m_7702_(host.workPosition().m_121945_(returnSide));
        var exportTarget = face == null ? null : InternalInventory.wrapExternal(face, returnSide.m_122424_());
        for (int i = 12; i < 18; i++) {
            var stack = inventory.m_8020_(i);
            if (stack.m_41619_()) continue;
            if (exportTarget != null) {
                var left = exportTarget.addItems(stack.m_41777_());
                // The slot is written only when the target accepted something.
                if (left.m_41613_() != stack.m_41613_()) inventory.m_6836_(i, left);
            } else if (returnSide == null) {
                long moved = StorageHelper.poweredInsert(grid.getEnergyService(), grid.getStorageService().getInventory(),
                        AEItemKey.of(stack), stack.m_41613_(), host.action());
                // Removes exactly as many items as storage accepted.
                if (moved > 0) inventory.m_7407_(i, (int) moved);
            }
        }
    }

    /**
     * Reports the assembler block's item and name as the machine group, with no extra tooltip
     * lines.
     */
    @Override public PatternContainerGroup getCraftingMachineInfo() {
        var item = Machines.ALL.get("arcane_assembler").get();
        return new PatternContainerGroup(AEItemKey.of(new ItemStack(item)), item.m_49954_(), List.of());
    }

    /**
     * Only one automated craft at a time: the assembler must be active, have nothing queued, and
     * have an empty grid and empty output slots, so tick must export earlier outputs first.
     */
    public boolean acceptsPlans() {
        if (!host.kind().equals("arcane_assembler") || !host.active() || !pendingRecipe.isEmpty()) return false;
        for (int i = 0; i < 9; i++) if (!inventory.m_8020_(i).m_41619_()) return false;
        for (int i = 12; i < 18; i++) if (!inventory.m_8020_(i).m_41619_()) return false;
        return true;
    }

    /**
     * Accepts only arcane patterns whose supplied inputs form a grid, whose recipe id still
     * resolves and whose recipe is unlocked by the installed cores. On success it queues the
     * recipe id, records the return side, copies the grid into slots 0-8 and clears every input
     * counter to claim the supplied items; on failure the inputs are left untouched.
     */
    @Override public boolean pushPattern(IPatternDetails details, KeyCounter[] inputs, Direction side) {
        if (!acceptsPlans() || !(details instanceof ArcanePattern pattern)) return false;
        var level = host.workLevel();
        var grid = pattern.suppliedGrid(inputs, level);
        var recipe = ArcanePattern.recipe(level, pattern.recipe());
        if (grid == null || recipe == null || !authorized(recipe, grid)) return false;
        pendingRecipe = pattern.recipe();
        returnSide = side;
        for (int i = 0; i < 9; i++) inventory.m_6836_(i, grid.m_8020_(i).m_41777_());
        for (var counter : inputs) counter.clear();
        host.markWorkChanged();
        return true;
    }

    /**
     * For the inscriber and the encoder, grid items are discarded instead of dropped; every other
     * slot is dropped at the block position, and then the container is emptied.
     */
    public void dropContents() {
        if (host.kind().equals("knowledge_inscriber") || host.kind().equals("distillation_encoder")) {
            for (int i = 0; i < 9; i++) inventory.m_6836_(i, ItemStack.f_41583_);
        }
        Containers.m_19002_(host.workLevel(), host.workPosition(), inventory);
        inventory.m_6211_();
    }
}
