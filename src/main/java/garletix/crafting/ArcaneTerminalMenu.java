/*
 * Builds the server and client menu for an arcane crafting terminal on an AE2 network. It extends
 * the crafting terminal with a wand slot, armor storage or worn-equipment slots, and a quantum
 * singularity slot for portable hosts. It also adds recipes that the workstation crafts itself and
 * that cost vis. In the backing workstation inventory, slots 0–8 are the grid, 9 is the wand,
 * 12–17 are emptied when the menu opens, and 18–21 hold armor. Client buttons go through
 * registered client actions: the client side sends the action, and the server side checks
 * stillValid before acting. Every change ends in the broadcast override, which rebuilds the result
 * preview and the synced fields before they are sent.
 */
package garletix.crafting;

import appeng.api.config.FuzzyMode;
import appeng.api.inventories.InternalInventory;
import appeng.api.networking.IGrid;
import appeng.api.networking.IGridNode;
import appeng.api.stacks.AEItemKey;
import appeng.api.stacks.AEKey;
import appeng.api.stacks.KeyCounter;
import appeng.api.storage.StorageHelper;
import appeng.helpers.IMenuCraftingPacket;
import appeng.helpers.InventoryAction;
import appeng.items.storage.ViewCellItem;
import appeng.menu.SlotSemantic;
import appeng.menu.SlotSemantics;
import appeng.menu.guisync.GuiSync;
import appeng.menu.locator.MenuLocator;
import appeng.menu.locator.MenuLocators;
import appeng.menu.me.items.CraftingTermMenu;
import appeng.menu.slot.AppEngSlot;
import appeng.menu.slot.CraftingTermSlot;
import appeng.menu.slot.RestrictedInputSlot;
import appeng.util.inv.CarriedItemInventory;
import appeng.util.inv.PlayerInternalInventory;
import appeng.util.prioritylist.IPartitionList;

import com.mojang.datafixers.util.Pair;

import it.unimi.dsi.fastutil.objects.Object2LongMap;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.stream.Collectors;

import net.minecraft.network.FriendlyByteBuf;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.SimpleContainer;
import net.minecraft.world.SimpleMenuProvider;
import net.minecraft.world.entity.EquipmentSlot;
import net.minecraft.world.entity.player.Inventory;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.inventory.ClickType;
import net.minecraft.world.inventory.Slot;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.crafting.Ingredient;
import net.minecraft.world.item.enchantment.EnchantmentHelper;
import net.minecraftforge.network.NetworkHooks;

import tc4revival.content.CastingWandItem;
import tc4revival.content.TCItems;

public class ArcaneTerminalMenu extends CraftingTermMenu {
	public static final SlotSemantic WAND = SlotSemantics.register("thaumicenergistics_wand", false);
	public static final SlotSemantic ARMOR = SlotSemantics.register("thaumicenergistics_armor", false);
	public static final SlotSemantic OFFHAND = SlotSemantics.register("thaumicenergistics_offhand", true);
	public static final SlotSemantic WIRELESS_UPGRADES = SlotSemantics.UPGRADE;
	public static final SlotSemantic SINGULARITY = SlotSemantics.register("thaumicenergistics_singularity", false);
	/**
	 * Order is head, chest, legs, feet, matching workstation slots 18–21 and the armor-swap loop.
	 */
	private static final EquipmentSlot[] ARMOR_TYPES = {
			EquipmentSlot.HEAD, EquipmentSlot.CHEST, EquipmentSlot.LEGS, EquipmentSlot.FEET
	};
	private final WorkHost machine;
	private final CraftingTermSlot resultSlot;
	/**
	 * Vis cost text for the client, written as "tag:amount" pairs joined by ';'. It is empty
	 * whenever a standard recipe applies or the grid is empty.
	 */
	@GuiSync(200)
	public String visCosts = "";
	@GuiSync(201)
	public boolean useInventoryWands;
	/**
	 * True when the current grid can actually be taken from the result slot: either the
	 * workstation preview produced output, or a standard recipe exists and the machine is active.
	 */
	@GuiSync(202)
	public boolean canPayVis;

	/**
	 * Client-side constructor; the locator was written into the packet by open, so it resolves to
	 * the same host.
	 */
	public ArcaneTerminalMenu(int id, Inventory inventory, FriendlyByteBuf data) {
		this(id, inventory, MenuLocators.readFromPacket(data));
	}

	private ArcaneTerminalMenu(int id, Inventory inventory, MenuLocator locator) {
		this(id, inventory, locator.locate(inventory.f_35978_, WorkHost.class), locator);
	}

	public ArcaneTerminalMenu(int id, Inventory inventory, WorkHost host) {
		this(id, inventory, host, host.locator());
	}

	/**
	 * All public entry points end here. The host is stored only after the super call, so anything
	 * that runs during super sees machine as null.
	 */
	private ArcaneTerminalMenu(int id, Inventory inventory, WorkHost host, MenuLocator locator) {
		super(WorkMenu.TERMINAL.get(), id, inventory, host, true);
		machine = host;
		setLocator(locator);
		// Adapter exposing the workstation's container to AE2 slots. Only slot 9 (non-staff wand)
		// and slots 18–21 (armor the player can equip in the matching piece) accept inserts
		// through it.
		InternalInventory slots = new InternalInventory() {
			public int size() {
				return host.workstation().inventory.m_6643_();
			}

			public ItemStack getStackInSlot(int slot) {
				return host.workstation().inventory.m_8020_(slot);
			}

			public void setItemDirect(int slot, ItemStack stack) {
				host.workstation().inventory.m_6836_(slot, stack);
			}

			public boolean isItemValid(int slot, ItemStack stack) {
				if (slot == 9)
					return (stack.m_41720_() instanceof CastingWandItem wand) && !wand.isStaff(stack);
				else if ((slot >= 18) && (slot < 22))
					return stack.canEquip(ARMOR_TYPES[slot - 18], inventory.f_35978_);
				return false;
			}

			public int getSlotLimit(int slot) {
				// Wand and armor slots hold one item; every slot from 18 upward is capped at 1,
				// the rest at 64.
				return (slot == 9) || (slot >= 18) ? 1 : 64;
			}

			public void sendChangeNotification(int slot) {
				host.workstation().inventory.m_6596_();
			}
		};
		// Relies on the inherited terminal having created exactly the crafting result slot first.
		resultSlot = (CraftingTermSlot) getSlots(SlotSemantics.CRAFTING_RESULT).get(0);
		addSlot(new AppEngSlot(slots, 9), WAND);
		// A fixed workstation keeps its own armor in slots 18–21. A portable host instead shows
		// the player's worn armor and offhand, taken from the player's own menu slots 5–8 and 45.
		if (!wireless())
			for (int i = 0; i < 4; i++)
				addSlot(new AppEngSlot(slots, 18 + i), ARMOR);
		if (host instanceof PortableArcaneHost wireless) {
			for (int i = 0; i < 4; i++)
				addEquipmentSlot(inventory, 5 + i, ARMOR);
			addEquipmentSlot(inventory, 45, OFFHAND);
			RestrictedInputSlot singularity = new RestrictedInputSlot(
					RestrictedInputSlot.PlacableItemType.QE_SINGULARITY, wireless.singularity(), 0);
			singularity.setStackLimit(1);
			singularity
					.setEmptyTooltip(() -> List.of(Component.m_237115_("gui.thaumicenergistics.quantum_singularity")));
			addSlot(singularity, SINGULARITY);
			// Magnet filter, trash and wireless settings buttons only exist for hosts that
			// implement the wireless controls.
			if (host instanceof PortableArcaneHost.WirelessControls) {
				registerClientAction("te_wireless_settings", Integer.class, this::wirelessSettings);
				registerClientAction("te_magnet_filter", this::openMagnetFilter);
				registerClientAction("te_trash", this::openTrash);
			}
		}
		registerClientAction("te_clear", Boolean.class, this::clearGrid);
		registerClientAction("te_swap_armor", this::swapArmor);
		registerClientAction("te_inventory_wands", Boolean.class, this::inventoryWands);
		// On server open, slots 12–17 are cleared. Anything found marks the work as changed and
		// goes to the player's inventory, and is dropped at the player if it does not fit.
		if (!isClientSide())
			for (int i = 12; i < 18; i++) {
				ItemStack old = host.workstation().inventory.m_8016_(i);
				if (!old.m_41619_())
					host.markWorkChanged();
				if (!inventory.m_36054_(old) && !old.m_41619_())
					inventory.f_35978_.m_36176_(old, false);
			}
		updatePreview();
	}

	public static void open(ServerPlayer player, WorkHost machine) {
		open(player, machine, machine.locator());
	}

	public static void open(ServerPlayer player, WorkHost machine, MenuLocator locator) {
		// The title defaults to the host's menu icon name. For a portable host, m_41788_ on the
		// item picks its own name, otherwise the title is empty.
		Component title = machine.getMainMenuIcon().m_41786_();
		if (machine instanceof PortableArcaneHost portable) {
			ItemStack stack = portable.getItemStack();
			title = stack.m_41788_() ? stack.m_41786_() : Component.m_237119_();
		}
		NetworkHooks.openScreen(player,
				new SimpleMenuProvider((id, inv, p) -> new ArcaneTerminalMenu(id, inv, machine, locator),
						title),
				(buf) -> MenuLocators.writeToPacket(buf, locator));
	}

	public ItemStack wand() {
		return machine.workstation().inventory.m_8020_(9);
	}

	/**
	 * Mirrors a slot from the player's own inventory menu, so placement, pickup, stack limit and
	 * background icon follow that equipment slot. It also refuses both placing and taking while
	 * the player-inventory slot is locked.
	 */
	private void addEquipmentSlot(Inventory inventory, int menuSlot, SlotSemantic semantic) {
		Slot equipment = inventory.f_35978_.f_36095_.m_38853_(menuSlot);
		int invSlot = equipment.getSlotIndex();
		addSlot(new Slot(inventory, invSlot, 0, 0) {
			public boolean m_5857_(ItemStack stack) {
				return !isPlayerInventorySlotLocked(invSlot) && equipment.m_5857_(stack);
			}

			public boolean m_8010_(Player player) {
				return !isPlayerInventorySlotLocked(invSlot) && equipment.m_8010_(player);
			}

			public int m_6641_() {
				return equipment.m_6641_();
			}

			public void m_269060_(ItemStack stack) {
				equipment.m_269060_(stack);
			}

			public Pair<ResourceLocation, ResourceLocation> m_7543_() {
				return equipment.m_7543_();
			}
		}, semantic);
	}

	public void wirelessSettings(int flags) {
		if (isClientSide())
			sendClientAction("te_wireless_settings", flags);
		else if (m_6875_(getPlayer()) && (machine instanceof PortableArcaneHost.WirelessControls host))
			host.settings(flags);
	}

	/**
	 * The host's filter opener runs on the client as well as the server. The client then also
	 * sends the action so the server repeats it after checking stillValid.
	 */
	public void openMagnetFilter() {
		if ((machine instanceof PortableArcaneHost.WirelessControls host)
				&& (isClientSide() || m_6875_(getPlayer()))) {
			host.openFilter(getLocator());
			if (isClientSide())
				sendClientAction("te_magnet_filter");
		}
	}

	public void openTrash() {
		if (isClientSide())
			sendClientAction("te_trash");
		else if (m_6875_(getPlayer()) && (machine instanceof PortableArcaneHost.WirelessControls host))
			host.openTrash(getLocator());
	}

	public boolean wireless() {
		return machine instanceof PortableArcaneHost;
	}

	public boolean usesItem(ItemStack stack) {
		// Compares by reference, so only the very stack object held by the portable host counts,
		// not an equal copy.
		return (machine instanceof PortableArcaneHost host) && (host.getItemStack() == stack);
	}

	public IGridNode getNetworkNode() {
		// Falls back to the inherited node while machine is still unassigned during construction.
		return machine == null ? super.getNetworkNode() : machine.getActionableNode();
	}

	/**
	 * Only portable hosts store the setting; for fixed hosts the server call does nothing.
	 */
	public void inventoryWands(boolean enabled) {
		if (isClientSide()) {
			sendClientAction("te_inventory_wands", enabled);
			return;
		}
		if (m_6875_(getPlayer()) && (machine instanceof PortableArcaneHost host)) {
			host.inventoryWands(enabled);
			m_38946_();
		}
	}

	public AppEngSlot resultSlot() {
		return resultSlot;
	}

	/**
	 * Server-only. It first passes the workstation inventory to the inherited handler so
	 * getCurrentRecipe reflects the grid. When no standard recipe matches a non-empty grid, the
	 * workstation's manual preview supplies the output and vis costs. For example, costs with tags
	 * "a"=5 and "b"=3 give "a:5;b:3", in the map's iteration order.
	 */
	private void updatePreview() {
		if (machine != null && !isClientSide()) {
			super.m_6199_(machine.workstation().inventory);
			useInventoryWands = machine.inventoryWands();
			if ((getCurrentRecipe() == null) && !getCraftingMatrix().isEmpty()) {
				Workstation.ManualPreview preview = machine.workstation()
						.manualPreview((ServerPlayer) getPlayer());
				// The displayed output is replaced only when it differs, which avoids resetting
				// the slot on every broadcast.
				if (!ItemStack.m_41728_(resultSlot.m_7993_(), preview.output()))
					resultSlot.setDisplayedCraftingOutput(preview.output());
				canPayVis = !preview.output().m_41619_();
				visCosts = preview.costs().entrySet().stream()
						.map(e -> e.getKey().tag() + ":" + e.getValue())
						.collect(Collectors.joining(";"));
			} else {
				visCosts = "";
				canPayVis = (getCurrentRecipe() != null) && machine.active();
				if (!canPayVis)
					resultSlot.setDisplayedCraftingOutput(ItemStack.f_41583_);
				else if (!resultSlot.m_6657_())
					resultSlot.setDisplayedCraftingOutput(getCurrentRecipe()
							.m_5874_(machine.workstation().grid(), machine.workLevel().m_9598_()));
			}
		}
	}

	/**
	 * Recomputes the preview before the inherited broadcast, so the synced fields and result slot
	 * are sent with current values.
	 */
	public void m_38946_() {
		updatePreview();
		super.m_38946_();
	}

	public void doAction(ServerPlayer player, InventoryAction action, int slot, long id) {
		// Only the result slot is handled here; every other slot uses the inherited terminal
		// behaviour.
		if (slot != resultSlot.f_40219_) {
			super.doAction(player, action, slot, id);
			return;
		}
		if (!m_6875_(player) || !machine.active())
			return;
		updatePreview();
		// Re-runs the preview and copies the shown result, so the workstation can check each take
		// against exactly what the player saw.
		ItemStack expected = resultSlot.m_7993_().m_41777_();
		if (expected.m_41619_())
			return;
		// Standard recipes use the inherited crafting path. The manual path runs when there is no
		// standard recipe, for the advanced alchemical construct, and for a jar label when
		// m_41782_ is true.
		if ((getCurrentRecipe() != null) && !expected
				.m_150930_(TCItems.ADVANCED_ALCHEMICAL_CONSTRUCT.get())
				&& (!expected
						.m_150930_(TCItems.JAR_LABEL.get()) || !expected.m_41782_())) {
			super.doAction(player, action, slot, id);
			return;
		}
		boolean inventoryTarget = (action == InventoryAction.CRAFT_SHIFT) || (action == InventoryAction.CRAFT_ALL);
		var target = inventoryTarget ? new PlayerInternalInventory(player.m_150109_())
				: new CarriedItemInventory(this);
		// Crafts per action scale with outputs per craft. With a max stack of 64 and 4 items per
		// craft, a stack is 16 crafts. Craft-all is 64*36/4 = 576 crafts, enough to fill 36
		// inventory slots.
		int perStack = expected.m_41741_() / expected.m_41613_();
		int crafts = switch (action) {
		case CRAFT_ITEM -> 1;
		case CRAFT_STACK, CRAFT_SHIFT -> perStack;
		case CRAFT_ALL -> expected.m_41741_() * 36 / expected.m_41613_();
		default -> 0;
		};
		// Takes one craft per pass and stops at the first refused take. The first callback refuses
		// unless the target can take the whole output; anything that still fails to fit is dropped
		// at the player.
		for (int i = 0; i < crafts && machine.workstation()
				.takeManualResult(player, expected,
						output -> target.simulateAdd(output).m_41619_(),
						output -> {
							ItemStack extra = target.addItems(output);
							if (!extra.m_41619_())
								player.m_36176_(extra, false);
						}); i++) {
		}
		m_38946_();
	}

	/**
	 * Unknown modes do nothing, and nothing happens unless the menu's player is a server player.
	 */
	public void takeResult(String mode) {
		InventoryAction action = switch (mode) {
		case "one" -> InventoryAction.CRAFT_ITEM;
		case "stack" -> InventoryAction.CRAFT_STACK;
		case "inventory" -> InventoryAction.CRAFT_SHIFT;
		default -> null;
		};
		if ((action != null) && (getPlayer() instanceof ServerPlayer player))
			doAction(player, action, resultSlot.f_40219_, 0L);
	}

	/**
	 * On the result slot, a pickup with button 1 takes a stack, any other pickup button takes one,
	 * and a quick move fills the inventory; all other click types do nothing there.
	 */
	public void m_150399_(int slot, int button, ClickType type, Player player) {
		if ((resultSlot != null) && (slot == resultSlot.f_40219_)) {
			if (type == ClickType.PICKUP)
				takeResult(button == 1 ? "stack" : "one");
			else if (type == ClickType.QUICK_MOVE)
				takeResult("inventory");
		} else
			super.m_150399_(slot, button, type, player);
	}

	/**
	 * Shift-clicking the result crafts into the inventory and reports an empty stack. Portable
	 * armor and offhand slots that refuse pickup also return empty instead of moving their item.
	 */
	public ItemStack m_7648_(Player player, int slot) {
		if (slot == resultSlot.f_40219_) {
			takeResult("inventory");
			return ItemStack.f_41583_;
		} else if (wireless() && ((slot >= 0) && (slot < f_38839_.size()))
				&& ((getSlotSemantic(f_38839_.get(slot)) == ARMOR)
						|| (getSlotSemantic(f_38839_.get(slot)) == OFFHAND))
				&& !f_38839_.get(slot).m_8010_(player))
			return ItemStack.f_41583_;
		return super.m_7648_(player, slot);
	}

	/**
	 * Only fixed workstations swap, since portable hosts show worn armor directly. Each piece
	 * swaps when m_7500_ holds for the player or EnchantmentHelper.m_44920_ is false for the worn
	 * piece, and when the stored piece is empty or fits that equipment slot.
	 */
	public void swapArmor() {
		if (isClientSide())
			sendClientAction("te_swap_armor");
		else if (m_6875_(getPlayer()) && !wireless()) {
			Player player = getPlayer();
			SimpleContainer inv = machine.workstation().inventory;

			for (int i = 0; i < 4; i++) {
				ItemStack equipped = player.m_6844_(ARMOR_TYPES[i]);
				ItemStack stored = inv.m_8020_(18 + i);
				if ((player.m_7500_() || !EnchantmentHelper.m_44920_(equipped))
						&& (stored.m_41619_() || stored.canEquip(ARMOR_TYPES[i], player))) {
					player.m_8061_(ARMOR_TYPES[i], stored);
					inv.m_6836_(18 + i, equipped);
				}
			}
			player.m_150109_().m_6596_();
			m_38946_();
		}
	}

	/**
	 * Works on copies of the nine grid stacks. Without toPlayer, items go into network storage
	 * using power, and only what was not inserted is written back. With toPlayer, the player's
	 * inventory takes what it can and the leftover is written back.
	 */
	public void clearGrid(boolean toPlayer) {
		if (isClientSide()) {
			sendClientAction("te_clear", toPlayer);
			return;
		}
		if (!m_6875_(getPlayer()))
			return;

		SimpleContainer inv = machine.workstation().inventory;
		for (int i = 0; i < 9; i++) {
			ItemStack stack = inv.m_8020_(i).m_41777_();
			if (!toPlayer && (storage != null) && !stack.m_41619_()) {
				long moved = StorageHelper.poweredInsert(powerSource, storage, AEItemKey.of(stack), stack.m_41613_(),
						getActionSource());
				stack.m_41774_((int) moved);
			}
			if (toPlayer)
				getPlayer().m_150109_().m_36054_(stack);
			inv.m_6836_(i, stack);
		}
		m_38946_();
	}

	/**
	 * Besides the inherited check, the host must not be removed, must be in the player's level,
	 * and must be within a squared distance of 64 (8 blocks) of its position.
	 */
	public boolean m_6875_(Player player) {
		return !machine.removed() && (player.m_9236_() == machine.workLevel())
				&& (player.m_20238_(machine.workPosition().m_252807_()) <= 64.0D)
				&& super.m_6875_(player);
	}

	public void fillCraftingGrid(List<Ingredient> ingredients) {
		fillCraftingGrid(ingredients, false);
	}

	/**
	 * Ignored on the client, for anything other than exactly nine ingredients, or when the host is
	 * inactive or has no grid or storage.
	 */
	public void fillCraftingGrid(List<Ingredient> ingredients, boolean craftMissing) {
		if (isClientSide() || (ingredients.size() != 9) || !m_6875_(getPlayer())
				|| !machine.active())
			return;

		IGrid network = machine.grid();
		if ((network == null) || (storage == null))
			return;

		SimpleContainer inv = machine.workstation().inventory;
		Player player = getPlayer();
		boolean stored = false;
		// Items that do not match their slot's ingredient are sent to the network, and any rest
		// goes to the player. Whatever still cannot be placed stays in the slot.
		for (int slot = 0; slot < 9; slot++) {
			ItemStack current = inv.m_8020_(slot);
			if (!current.m_41619_() && !ingredients.get(slot).test(current)) {
				ItemStack rest = current.m_41777_();
				long moved = StorageHelper.poweredInsert(powerSource, storage, AEItemKey.of(rest), rest.m_41613_(),
						getActionSource());
				stored |= moved > 0L;
				rest.m_41774_((int) moved);
				player.m_150109_().m_36054_(rest);
				inv.m_6836_(slot, rest);
			}
		}
		// Refreshes the cached network inventory after a deposit so the availability lookup below
		// sees those items.
		if (stored)
			network.getStorageService().invalidateCache();
		KeyCounter available = network.getStorageService().getCachedInventory();
		IPartitionList filter = ViewCellItem.createItemFilter(getViewCells());
		Map<AEItemKey, List<Integer>> requests = new LinkedHashMap<>();
		for (int slot = 0; slot < 9; slot++) {
			Ingredient needed = ingredients.get(slot);
			if (!inv.m_8020_(slot).m_41619_() || needed.m_43947_())
				continue;

			// Candidate keys come from fuzzy matches of each ingredient sample that the slot
			// accepts. They must be in stock, match the ingredient, and pass the view-cell filter.
			// First-found order is kept and duplicates are dropped.
			LinkedHashSet<AEItemKey> options = new LinkedHashSet<>();
			for (ItemStack sample : needed.m_43908_()) {
				if (!getCraftingMatrix().isItemValid(slot, sample))
					continue;
				for (Object2LongMap.Entry<AEKey> entry : available
						.findFuzzy(AEItemKey.of(sample), FuzzyMode.IGNORE_ALL))
					if ((entry.getLongValue() > 0L) && (entry.getKey() instanceof AEItemKey key)
							&& key.matches(needed)
							&& ((filter == null) || filter.isListed(key)))
						options.add(key);
			}
			// Pulls one item of the first candidate that extracts fully; a candidate the network
			// cannot supply is skipped.
			for (AEItemKey key : options)
				if (StorageHelper.poweredExtraction(powerSource, storage, key, 1L, getActionSource()) == 1L) {
					inv.m_6836_(slot, key.toStack());
					break;
				}
			if (!inv.m_8020_(slot).m_41619_())
				continue;

			// The fallback searches the player's first 36 inventory slots, skipping locked ones,
			// and takes a single matching item.
			for (int i = 0; i < 36; i++) {
				ItemStack item = player.m_150109_().m_8020_(i);
				if (!isPlayerInventorySlotLocked(i) && getCraftingMatrix().isItemValid(slot, item)
						&& needed.test(item)) {
					inv.m_6836_(slot, player.m_150109_().m_7407_(i, 1));
					break;
				}
			}
			// Slots still empty queue a craft of the first craftable match. Slots needing the same
			// key share one entry, for example key X mapped to slots [2, 5].
			if (craftMissing)
				if (inv.m_8020_(slot).m_41619_())
					for (ItemStack sample : needed.m_43908_()) {
						if (!getCraftingMatrix().isItemValid(slot, sample))
							continue;
						var key = network.getCraftingService().getFuzzyCraftable(AEItemKey.of(sample),
								k -> (k instanceof AEItemKey item) && item.matches(needed));
						if (key instanceof AEItemKey item) {
							requests.computeIfAbsent(item, ignored -> new ArrayList<>()).add(slot);
							break;
						}
					}
		}
		// An empty wand slot is filled with the first non-staff wand found anywhere in the
		// player's inventory.
		if (wand().m_41619_())
			for (int i = 0; i < player.m_150109_().m_6643_(); i++) {
				ItemStack stack = player.m_150109_().m_8020_(i);
				if ((stack.m_41720_() instanceof CastingWandItem wand) && !wand.isStaff(stack)) {
					inv.m_6836_(9, player.m_150109_().m_7407_(i, 1));
					break;
				}
			}
		player.m_150109_().m_6596_();
		m_38946_();
		// Crafting starts only after the grid has been filled and synced, with the cache
		// refreshed, so requests cover just the slots left empty.
		if (!requests.isEmpty()) {
			network.getStorageService().invalidateCache();
			startAutoCrafting(requests.entrySet().stream()
					.map(e -> new IMenuCraftingPacket.AutoCraftEntry(e.getKey(), e.getValue()))
					.toList());
		}
	}
}
