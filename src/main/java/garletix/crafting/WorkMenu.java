/*
 * Registers the mod's five menu types and implements the distillation encoder menu. The ghost
 * input slot takes a count-1 copy of whatever the player clicks in or shift-clicks from the
 * inventory. The blank slot accepts only AE2 blank patterns, and six pattern slots refuse
 * insertion. Button 0, pressed on the server while the player is in reach, asks the encoder's
 * workstation to encode.
 */
package garletix.crafting;

import net.minecraft.core.BlockPos;
import net.minecraft.network.FriendlyByteBuf;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.Container;
import net.minecraft.world.SimpleContainer;
import net.minecraft.world.entity.player.Inventory;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.inventory.AbstractContainerMenu;
import net.minecraft.world.inventory.ClickType;
import net.minecraft.world.inventory.MenuType;
import net.minecraft.world.inventory.Slot;
import net.minecraft.world.item.ItemStack;
import net.minecraftforge.common.extensions.IForgeMenuType;
import net.minecraftforge.registries.DeferredRegister;
import net.minecraftforge.registries.ForgeRegistries;
import net.minecraftforge.registries.RegistryObject;

import appeng.core.definitions.AEItems;

import garletix.TE;
import garletix.machine.NetworkMachine;

/** The mod's menu types, and the distillation encoder's menu: slots 0 input, 1 blank, 2-7 patterns, 8-43 player. */
public class WorkMenu extends AbstractContainerMenu {
    /**
     * Each type is built with IForgeMenuType.create, so the client-side constructor receives the
     * buffer sent when the menu opens.
     */
    public static final DeferredRegister<MenuType<?>> MENUS = DeferredRegister.create(ForgeRegistries.MENU_TYPES, TE.ID);
    public static final RegistryObject<MenuType<ArcaneTerminalMenu>> TERMINAL =
            MENUS.register("arcane_terminal", () -> IForgeMenuType.create(ArcaneTerminalMenu::new));
    public static final RegistryObject<MenuType<ArcaneAssemblerMenu>> ASSEMBLER =
            MENUS.register("arcane_assembler", () -> IForgeMenuType.create(ArcaneAssemblerMenu::new));
    public static final RegistryObject<MenuType<InscriberMenu>> INSCRIBER =
            MENUS.register("knowledge_inscriber", () -> IForgeMenuType.create(InscriberMenu::new));
    public static final RegistryObject<MenuType<GeneratorMenu>> GENERATOR =
            MENUS.register("essentia_vibration_chamber", () -> IForgeMenuType.create(GeneratorMenu::new));
    public static final RegistryObject<MenuType<WorkMenu>> TYPE =
            MENUS.register("distillation_encoder", () -> IForgeMenuType.create(WorkMenu::new));

    private final BlockPos pos;

    public WorkMenu(int id, Inventory player, FriendlyByteBuf data) {
        // The client gets an empty 23-slot container. It needs at least 18 slots, since indices 0,
        // 11 and 12-17 are used.
        this(id, player, new SimpleContainer(23), data.m_130135_());
    }

    public WorkMenu(int id, Inventory player, Container inventory, BlockPos pos) {
        super(TYPE.get(), id);
        this.pos = pos;
        // The input is a ghost slot: it refuses placing and taking and changes only through clicks.
        m_38897_(new Slot(inventory, 0, 26, 35) {
            @Override public boolean m_5857_(ItemStack stack) { return false; }
            @Override public boolean m_8010_(Player player) { return false; }
        });
        // Container slot 11 becomes menu slot 1, the blank pattern slot.
        m_38897_(new Slot(inventory, 11, 62, 35) {
            @Override
            public boolean m_5857_(ItemStack stack) {
                return stack.m_150930_(AEItems.BLANK_PATTERN.m_5456_());
            }
        });
        // Container slots 12-17 become menu slots 2-7 in a 3 by 2 grid; for example, i = 4 sits at
        // 116, 44.
        for (int i = 0; i < 6; i++) {
            m_38897_(new Slot(inventory, 12 + i, 98 + i % 3 * 18, 26 + i / 3 * 18) {
                @Override
                public boolean m_5857_(ItemStack stack) {
                    return false;
                }
            });
        }
        // Menu slots 8-34 are the main inventory (player slots 9-35) and 35-43 are the hotbar
        // (player slots 0-8), matching the ranges used in m_7648_.
        for (int row = 0; row < 3; row++) {
            for (int col = 0; col < 9; col++) m_38897_(new Slot(player, 9 + row * 9 + col, 8 + col * 18, 84 + row * 18));
        }
        for (int i = 0; i < 9; i++) m_38897_(new Slot(player, i, 8 + i * 18, 142));
    }

    /**
     * Other click types on slot 0, such as swaps or throws, do nothing, so the ghost slot can only
     * be set or cleared.
     */
    @Override
    public void m_150399_(int slot, int button, ClickType type, Player player) {
        // A click copies the carried stack at count 1; a right-click or shift-click clears it.
        if (slot != 0) super.m_150399_(slot, button, type, player);
        else if (type == ClickType.PICKUP || type == ClickType.QUICK_MOVE) m_38853_(0).m_5852_(type == ClickType.QUICK_MOVE || button == 1
                ? ItemStack.f_41583_ : m_142621_().m_255036_(1));
    }

    @Override
    public boolean m_6366_(Player player, int button) {
        // Acts only for button 0, on the server, while in reach. The block entity at pos is cast
        // to NetworkMachine, and the result of encode is returned.
        return button == 0 && player instanceof ServerPlayer server && m_6875_(player)
                && ((NetworkMachine) player.m_9236_().m_7702_(pos)).workstation.encode(server, true);
    }

    @Override
    public boolean m_6875_(Player player) {
        return NetworkMachine.inReach(player, pos, "distillation_encoder");
    }

    @Override
    public ItemStack m_7648_(Player player, int index) {
        // Index 0 (the ghost slot) and out-of-range indices move nothing.
        if (index <= 0 || index >= f_38839_.size()) return ItemStack.f_41583_;
        Slot slot = f_38839_.get(index);
        ItemStack stack = slot.m_7993_();
        ItemStack copy = stack.m_41777_();
        // From the player, anything but a blank pattern sets a count-1 ghost copy and stays put.
        if (index >= 8 && slot.m_6657_() && !stack.m_150930_(AEItems.BLANK_PATTERN.m_5456_())) {
            m_38853_(0).m_5852_(stack.m_255036_(1));
            return ItemStack.f_41583_;
        }
        // Machine slots 1-7 move into the player range 8-44, and player stacks move only into slot
        // 1. If nothing moves, the empty result tells the caller to stop.
        if (!(index < 8 ? m_38903_(stack, 8, 44, true) : m_38903_(stack, 1, 2, false))) return ItemStack.f_41583_;
        // An emptied slot gets the empty stack; a partly moved one only gets m_6654_.
        if (stack.m_41619_()) slot.m_5852_(ItemStack.f_41583_);
        else slot.m_6654_();
        // Returns the stack as it was before the move.
        return copy;
    }
}
