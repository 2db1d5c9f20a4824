// Stand-in for AE2's AEBaseMenu: slots by semantic; client actions and @GuiSync fields cross sides through a JSON loopback.
package appeng.menu;
import appeng.api.implementations.menuobjects.*;
import appeng.api.networking.security.*;
import appeng.helpers.*;
import appeng.menu.guisync.*;
import appeng.menu.locator.*;
import appeng.menu.slot.*;
import com.google.gson.*;
import java.lang.reflect.*;
import java.util.*;
import java.util.function.*;
import net.minecraft.server.level.*;
import net.minecraft.world.entity.player.*;
import net.minecraft.world.inventory.*;
import net.minecraft.world.item.*;
public abstract class AEBaseMenu extends AbstractContainerMenu {
    private static final Gson GSON = new Gson();
    private static final Map<Integer, AEBaseMenu> SERVER_MENUS = new HashMap<>();
    private final Inventory playerInventory;
    private final Object host;
    private boolean validMenu = true;
    private final Map<Slot, SlotSemantic> semantics = new HashMap<>();
    private final Map<String, Consumer<String>> clientActions = new HashMap<>();
    private final Set<Integer> lockedSlots = new HashSet<>();
    private MenuLocator locator;
    public AEBaseMenu(MenuType<?> type, int id, Inventory playerInventory, Object host) {
        super(type, id);
        this.playerInventory = playerInventory;
        this.host = host;
        if (isServerSide()) SERVER_MENUS.put(id, this);
        if (host instanceof ItemMenuHost item && item.getSlot() != null) lockedSlots.add(item.getSlot());
    }
    public Player getPlayer() { return playerInventory.f_35978_; }
    public boolean isClientSide() { return getPlayer().m_9236_().f_46443_; }
    public boolean isServerSide() { return !isClientSide(); }
    /**
     * Carries only the player; AE2's menu also gives its host as the action host.
     */
    public IActionSource getActionSource() { return IActionSource.ofPlayer(getPlayer()); }
    public MenuLocator getLocator() { return locator; }
    public void setLocator(MenuLocator locator) { this.locator = locator; }
    protected Slot addSlot(Slot slot, SlotSemantic semantic) { semantics.put(m_38897_(slot), semantic); return slot; }
    public List<Slot> getSlots(SlotSemantic semantic) { return f_38839_.stream().filter(s -> semantics.get(s) == semantic).toList(); }
    public SlotSemantic getSlotSemantic(Slot slot) { return semantics.get(slot); }
    protected void createPlayerInventorySlots(Inventory inventory) {
        for (int i = 0; i < 36; i++)
            addSlot(new Slot(inventory, i, 0, 0) { public boolean m_8010_(Player p) { return !isPlayerInventorySlotLocked(getSlotIndex()); } },
                    i < 9 ? SlotSemantics.PLAYER_HOTBAR : SlotSemantics.PLAYER_INVENTORY);
    }
    protected boolean isPlayerInventorySlotLocked(int slot) { return lockedSlots.contains(slot); }
    protected <T> void registerClientAction(String name, Class<T> argClass, Consumer<T> handler) {
        if (clientActions.putIfAbsent(name, json -> handler.accept(GSON.fromJson(json, argClass))) != null) throw new IllegalArgumentException(name);
    }
    protected void registerClientAction(String name, Runnable handler) { registerClientAction(name, Void.class, arg -> handler.run()); }
    protected void sendClientAction(String name) { sendClientAction(name, null); }
    protected void sendClientAction(String name, Object arg) {
        if (!clientActions.containsKey(name)) throw new IllegalArgumentException("Unknown client action " + name);
        var server = SERVER_MENUS.get(f_38840_);
        if (server != null && server.getClass() == getClass()) server.clientActions.get(name).accept(GSON.toJson(arg));
    }
    public void m_38946_() { standardDetectAndSendChanges(); }
    protected final void standardDetectAndSendChanges() {
        if (isServerSide() && host instanceof ItemMenuHost item) validMenu = validMenu && item.onBroadcastChanges(this);
        if (remote != null && remote.getClass() == getClass())
            try {
                // Every @GuiSync field is copied on each call by a JSON round trip, changed or
                // not; AE2 sends only fields whose value changed.
                for (Class<?> c = getClass(); c != AEBaseMenu.class; c = c.getSuperclass())
                    for (Field f : c.getDeclaredFields())
                        if (f.isAnnotationPresent(GuiSync.class)) { f.setAccessible(true); f.set(remote, GSON.fromJson(GSON.toJson(f.get(this)), f.getGenericType())); }
            } catch (IllegalAccessException e) { throw new IllegalStateException(e); }
        super.m_38946_();
    }
    public void doAction(ServerPlayer player, InventoryAction action, int slot, long id) {
        // Only crafting terminal slots react here and id is ignored; AE2's menu also handles other
        // slots and actions.
        if (slot >= 0 && slot < f_38839_.size() && f_38839_.get(slot) instanceof CraftingTermSlot craft) craft.doClick(action, player);
    }
    public ItemStack m_7648_(Player player, int index) {
        Slot from = f_38839_.get(index);
        if (!from.m_6657_() || !from.m_8010_(player)) return ItemStack.f_41583_;
        boolean fromPlayer = semantics.get(from) != null && semantics.get(from).playerSide();
        ItemStack stack = from.m_7993_();
        for (int i = 0; i < f_38839_.size() && !stack.m_41619_(); i++)
            if (semantics.get(f_38839_.get(i)) != null && semantics.get(f_38839_.get(i)).playerSide() != fromPlayer) m_38903_(stack, i, i + 1, false);
        if (stack.m_41619_()) from.m_5852_(ItemStack.f_41583_);
        from.m_6654_();
        return ItemStack.f_41583_;
    }
    public boolean m_6875_(Player player) { return validMenu; }
}
