// Stand-in for Minecraft's Player: inventory, open menu and game mode.
package net.minecraft.world.entity.player;

import com.mojang.authlib.GameProfile;
import java.util.*;
import net.minecraft.core.*;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.entity.*;
import net.minecraft.world.entity.item.ItemEntity;
import net.minecraft.world.inventory.*;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.crafting.Recipe;
import net.minecraft.world.level.Level;

/**
 * Game mode and build permission are plain public flags here, not derived from abilities or a game
 * mode.
 */
public abstract class Player extends LivingEntity {
    private final Inventory inventory = new Inventory(this);
    public final InventoryMenu f_36095_ = new InventoryMenu(inventory, true, this);
    public AbstractContainerMenu f_36096_ = f_36095_;
    public boolean creative, spectator, mayBuild = true;
    public final Set<ResourceLocation> knownRecipes = new HashSet<>();
    public Player(Level level, BlockPos pos, float yRot, GameProfile profile) {
        super(null, level);
        f_19820_ = profile.getId();
        m_20219_(pos.m_252807_());
    }
    public Inventory m_150109_() { return inventory; }
    @Override public float m_20192_() { return 1.62F; }
    public boolean m_7500_() { return creative; }
    @Override public boolean m_5833_() { return spectator; }
    /**
     * Unlike Minecraft, adventure-mode place tags on the stack are never consulted.
     */
    public boolean m_36204_(BlockPos pos, Direction face, ItemStack stack) { return mayBuild; }
    public double getBlockReach() { return m_7500_() ? 5.0 : 4.5; }
    public int m_7281_(Collection<Recipe<?>> recipes) {
        int n = 0;
        for (var r : recipes) if (knownRecipes.add(r.m_6423_())) n++;
        return n;
    }
    public ItemEntity m_36176_(ItemStack stack, boolean includeThrower) {
        if (stack.m_41619_()) return null;
        var e = new ItemEntity(m_9236_(), m_146892_().m_82520_(0, -0.3, 0), stack);
        m_9236_().m_7967_(e);
        return e;
    }
    private int slot(EquipmentSlot slot) { return slot == EquipmentSlot.MAINHAND ? inventory.f_35977_ : slot == EquipmentSlot.OFFHAND ? 40 : 36 + slot.m_20749_(); }
    @Override public ItemStack m_6844_(EquipmentSlot slot) { return inventory.m_8020_(slot(slot)); }
    @Override public void m_8061_(EquipmentSlot slot, ItemStack stack) { inventory.m_6836_(slot(slot), stack); }
}
