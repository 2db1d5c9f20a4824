// Stand-in for Minecraft's ItemEntity: a dropped stack.
package net.minecraft.world.entity.item;

import net.minecraft.world.entity.Entity;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.Vec3;

public class ItemEntity extends Entity {
    private final ItemStack stack;
    /**
     * Sets no entity type and no random toss motion, unlike Minecraft's constructor.
     */
    public ItemEntity(Level level, Vec3 pos, ItemStack stack) { super(null, level); m_20219_(pos); this.stack = stack; }
    public ItemStack m_32055_() { return stack; }
    @Override public boolean m_5833_() { return false; }
}
