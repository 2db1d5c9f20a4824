// Stand-in for Minecraft's Player: a living entity with an inventory, open menus and permissions.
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

public abstract class Player extends LivingEntity {
    private final Inventory inventory = new Inventory(this);
    public final InventoryMenu f_36095_;
    public AbstractContainerMenu f_36096_;
    /** Game mode and abilities, set by whoever builds the player. */
    public boolean creative, spectator, mayBuild = true;
    public final Set<ResourceLocation> knownRecipes = new HashSet<>();

    public Player(Level level, BlockPos pos, float yRot, GameProfile profile) {
        super(null, level);
        f_19820_ = profile.getId();
        m_20219_(pos.m_252807_());
        m_146922_(yRot);
        f_36095_ = new InventoryMenu(inventory, !level.f_46443_, this);
        f_36096_ = f_36095_;
    }

    public Inventory m_150109_() { return inventory; }
    @Override public float m_20192_() { return m_6144_() ? 1.27F : 1.62F; }
    public boolean m_7500_() { return creative; }
    @Override public boolean m_5833_() { return spectator; }
    public boolean m_36204_(BlockPos pos, Direction face, ItemStack stack) { return mayBuild; }
    public double getBlockReach() { return m_7500_() ? 5.0 : 4.5; }

    public int m_7281_(Collection<Recipe<?>> recipes) {
        int n = 0;
        for (var r : recipes) if (!r.m_5598_() && knownRecipes.add(r.m_6423_())) n++;
        return n;
    }

    public ItemEntity m_36176_(ItemStack stack, boolean includeThrower) {
        if (stack.m_41619_()) return null;
        var e = new ItemEntity(m_9236_(), m_20185_(), m_146892_().f_82480_ - 0.3, m_20189_(), stack);
        m_9236_().m_7967_(e);
        return e;
    }

    public void m_6915_() {
        f_36096_.m_6877_(this);
        f_36096_ = f_36095_;
    }

    @Override public ItemStack m_6844_(EquipmentSlot slot) {
        return switch (slot) {
            case MAINHAND -> inventory.m_36056_();
            case OFFHAND -> inventory.f_35976_.get(0);
            default -> inventory.f_35975_.get(slot.m_20749_());
        };
    }
    @Override public void m_8061_(EquipmentSlot slot, ItemStack stack) {
        switch (slot) {
            case MAINHAND -> inventory.f_35974_.set(inventory.f_35977_, stack);
            case OFFHAND -> inventory.f_35976_.set(0, stack);
            default -> inventory.f_35975_.set(slot.m_20749_(), stack);
        }
    }
}
