/*
 * A menu for the knowledge inscriber that saves arcane crafting patterns onto a knowledge core.
 * The player fills a 3x3 ghost grid slot by slot, from a ghost recipe, or by picking a stored
 * pattern. Each broadcast then runs refreshState, which finds the first matching arcane recipe the
 * player has researched and shows its output in a preview slot. It also syncs a state code and a
 * save counter to the client. Menu buttons clear the grid, load a stored pattern, or ask the
 * machine's workstation to inscribe.
 */
package garletix.crafting;

import appeng.api.stacks.AEItemKey;

import java.util.List;

import net.minecraft.core.BlockPos;
import net.minecraft.network.FriendlyByteBuf;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.Container;
import net.minecraft.world.SimpleContainer;
import net.minecraft.world.entity.player.Inventory;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.inventory.AbstractContainerMenu;
import net.minecraft.world.inventory.ClickType;
import net.minecraft.world.inventory.ContainerData;
import net.minecraft.world.inventory.SimpleContainerData;
import net.minecraft.world.inventory.Slot;
import net.minecraft.world.item.ItemStack;

import tc4revival.content.ArcaneRecipe;
import tc4revival.content.TCArcane;

import garletix.item.KnowledgeCore;
import garletix.machine.NetworkMachine;

import thaumcraft.api.ThaumcraftApiHelper;

public final class InscriberMenu extends AbstractContainerMenu {

    /**
     * Position of the inscriber; stillValid and the button handler fetch the machine from the
     * level through it.
     */
    private final BlockPos pos;
    /**
     * Machine inventory: indices 0 to 8 are the ghost grid and index 10 is the knowledge core.
     */
    private final Container inventory;
    private final Player owner;
    /**
     * Preview of the recipe output; the player can never take from or place into it.
     */
    private final Container result = new SimpleContainer(1);
    /**
     * Index 0 is the state code from refreshState; index 1 is the save counter that each new
     * pattern raises.
     */
    private final ContainerData state = new SimpleContainerData(2);

    public InscriberMenu(int id, Inventory player, FriendlyByteBuf data) {
        // The client reads only the position from the buffer and starts with an empty 23-slot
        // container; the contents it shows come from the server's slot sync.
        this(id, player, new SimpleContainer(23), data.m_130135_());
    }

    public InscriberMenu(int id, Inventory player, Container inventory, BlockPos pos) {
        super(WorkMenu.INSCRIBER.get(), id);
        this.pos = pos;
        this.inventory = inventory;
        this.owner = player.f_35978_;
        // Menu slot 0 takes only a knowledge core, one at a time.
        m_38897_(new Slot(inventory, 10, 186, 8) {
            @Override
            public boolean m_5857_(ItemStack stack) {
                return stack.m_41720_() instanceof KnowledgeCore;
            }

            @Override
            public int m_6641_() {
                return 1;
            }
        });
        // Menu slots 1 to 9 are the ghost grid, where normal placement and pickup are blocked and
        // m_150399_ edits them instead. For example, i = 4 sits at x 26 + 18 = 44, y 90 + 18 =
        // 108.
        for (int i = 0; i < 9; i++) {
            m_38897_(new Slot(inventory, i, 26 + i % 3 * 18, 90 + i / 3 * 18) {
                @Override
                public boolean m_5857_(ItemStack stack) {
                    return false;
                }

                @Override
                public boolean m_8010_(Player player) {
                    return false;
                }
            });
        }
        // Menu slots 10 to 36 are the player's main inventory, and slots 37 to 45 are the hotbar.
        for (int row = 0; row < 3; row++) {
            for (int col = 0; col < 9; col++) {
                m_38897_(new Slot(player, 9 + row * 9 + col, 8 + col * 18, 162 + row * 18));
            }
        }
        for (int i = 0; i < 9; i++) {
            m_38897_(new Slot(player, i, 8 + i * 18, 220));
        }
        // Menu slot 46 is the read-only preview.
        m_38897_(new Slot(result, 0, 116, 108) {
            @Override
            public boolean m_5857_(ItemStack stack) {
                return false;
            }

            @Override
            public boolean m_8010_(Player player) {
                return false;
            }
        });
        m_38884_(state);
    }

    public ItemStack preview() {
        return result.m_8020_(0);
    }

    public int saveState() {
        return state.m_6413_(0);
    }

    public int saveRevision() {
        return state.m_6413_(1);
    }

    /**
     * State 0: no knowledge core, 1: no matching recipe, 2: core full,
     * 3: pattern can be saved, 4: pattern already stored.
     */
    private void refreshState() {
        // The research check needs a server player, so on the client the synced values are left as
        // they are.
        if (!(owner instanceof ServerPlayer server)) {
            return;
        }
        CraftGrid grid = new CraftGrid();
        for (int i = 0; i < 9; i++) {
            grid.m_6836_(i, inventory.m_8020_(i));
        }
        // Picks the first recipe that both matches the grid and is unlocked by the player's
        // completed research; null when none qualifies.
        ArcaneRecipe recipe = owner.m_9236_().m_7465_()
                .m_44013_(TCArcane.RECIPE_TYPE.get()).stream()
                .filter(r -> r.matches(grid, owner.m_9236_())
                        && r.unlocked(grid, key -> ThaumcraftApiHelper
                        .isResearchComplete(server, key)))
                .findFirst()
                .orElse(null);
        ItemStack output = recipe == null
                ? ItemStack.f_41583_
                : recipe.assemble(grid, owner.m_9236_().m_9598_());
        result.m_6836_(0, output);
        // The preview is filled before this check, so a recipe is shown even without a core.
        if (!(inventory.m_8020_(10).m_41720_() instanceof KnowledgeCore)) {
            state.m_8050_(0, 0);
            return;
        }
        if (output.m_41619_()) {
            state.m_8050_(0, 1);
            return;
        }
        // A pattern counts as already stored when its primary output equals the preview's item
        // key, whatever its inputs are.
        boolean exists = KnowledgeCore.decoded(inventory.m_8020_(10), owner.m_9236_())
                .stream()
                .anyMatch(p -> p.getPrimaryOutput().what()
                        .equals(AEItemKey.of(output)));
        state.m_8050_(0, exists ? 4 : patterns().size() >= KnowledgeCore.LIMIT ? 2 : 3);
    }

    @Override
    public void m_38946_() {
        // Recomputed before each broadcast, so the preview and state sent to the client match the
        // current grid.
        refreshState();
        super.m_38946_();
    }

    public List<ItemStack> patterns() {
        return KnowledgeCore.patterns(inventory.m_8020_(10));
    }

    public void setGhostRecipe(List<ItemStack> inputs) {
        for (int i = 0; i < 9; i++) {
            ItemStack stack = inputs.get(i);
            // Each ghost slot holds at most one item, and an empty input stays empty. The inputs
            // list needs at least nine entries.
            inventory.m_6836_(i, stack.m_255036_(stack.m_41619_() ? 0 : 1));
        }
        m_38946_();
    }

    @Override
    public void m_150399_(int slot, int button, ClickType type, Player player) {
        // Clicks on the preview slot are ignored.
        if (slot == 46) {
            return;
        }
        if (slot >= 1 && slot <= 9) {
            if (m_6875_(player) && (type == ClickType.PICKUP || type == ClickType.QUICK_MOVE)) {
                // A left pickup puts a single copy of the carried stack into the grid without
                // taking it from the cursor. A right click or a shift-click empties the slot.
                inventory.m_6836_(slot - 1, type == ClickType.QUICK_MOVE || button == 1
                        ? ItemStack.f_41583_
                        : m_142621_().m_255036_(m_142621_().m_41619_() ? 0 : 1));
                m_38946_();
            }
            return;
        }
        super.m_150399_(slot, button, type, player);
    }

    public boolean m_6366_(Player player, int button) {
        if (!(player instanceof ServerPlayer server) || !m_6875_(player)) {
            return false;
        }
        // stillValid, just checked, ensures that the block entity here is a NetworkMachine.
        NetworkMachine machine = (NetworkMachine) player.m_9236_().m_7702_(pos);
        // Button 22 clears the ghost grid
        if (button == 22) {
            for (int i = 0; i < 9; i++) {
                inventory.m_6836_(i, ItemStack.f_41583_);
            }
            m_38946_();
            return true;
        }
        if (button == 0) {
            refreshState();
            int before = saveState();
            // Saving proceeds only from states 3 and 4.
            if (before < 3) {
                return false;
            }
            boolean saved = machine.workstation.inscribe(server);
            if (saved && before == 3) {
                // Only a new pattern raises the counter. The sum is taken before the mask, so the
                // value stays within 0 to 32767, and 32767 + 1 wraps to 0.
                state.m_8050_(1, state.m_6413_(1) + 1 & 0x7fff);
            }
            m_38946_();
            return saved;
        }
        List<ArcanePattern> patterns = KnowledgeCore
                .decoded(inventory.m_8020_(10), player.m_9236_());
        // Buttons from 1 upward load a stored pattern: button 1 loads pattern 0 and button 3 loads
        // pattern 2.
        int selected = button - 1;
        if (selected < 0 || selected >= patterns.size()) {
            return false;
        }
        // The pattern's grid replaces the ghost grid, and the following broadcast recomputes the
        // preview.
        CraftGrid sample = patterns.get(selected).grid();
        for (int i = 0; i < 9; i++) {
            inventory.m_6836_(i, sample.m_8020_(i));
        }
        m_38946_();
        return true;
    }

    @Override
    public boolean m_6875_(Player player) {
        // A squared distance of 64 means within 8 blocks of the block's center, and the block
        // entity must still be an inscriber.
        return player.m_20238_(pos.m_252807_()) <= 64
                && player.m_9236_().m_7702_(pos) instanceof NetworkMachine machine
                && machine.kind().equals("knowledge_inscriber");
    }

    public ItemStack m_7648_(Player player, int index) {
        // Ghost and preview slots never take part in shift-clicks.
        if (!m_6875_(player) || index < 0 || index >= f_38839_.size() || index == 46
                || index >= 1 && index <= 9) {
            return ItemStack.f_41583_;
        }
        Slot slot = f_38839_.get(index);
        ItemStack stack = slot.m_7993_();
        ItemStack copy = stack.m_41777_();
        if (index == 0) {
            // The core moves to the player inventory and hotbar (slots 10 to 45), trying the
            // hotbar end first.
            if (!m_38903_(stack, 10, 46, true)) {
                return ItemStack.f_41583_;
            }
        }
        else if (stack.m_41720_() instanceof KnowledgeCore) {
            // A core in the player's inventory moves to slot 0; any other item stays where it is.
            if (!m_38903_(stack, 0, 1, false)) {
                return ItemStack.f_41583_;
            }
        }
        else {
            return ItemStack.f_41583_;
        }
        // Clears the slot when the stack fully moved, otherwise marks it changed; the returned
        // copy is the stack as it was before the move.
        if (stack.m_41619_()) {
            slot.m_5852_(ItemStack.f_41583_);
        }
        else {
            slot.m_6654_();
        }
        return copy;
    }
}
