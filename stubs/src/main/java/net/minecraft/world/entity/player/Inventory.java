// Stand-in for Minecraft's Inventory: main 0-35, armour 36-39, offhand 40.
package net.minecraft.world.entity.player;

import net.minecraft.world.SimpleContainer;
import net.minecraft.world.item.ItemStack;

public class Inventory extends SimpleContainer {
    public final Player f_35978_;
    public int f_35977_;
    public Inventory(Player player) { super(41); f_35978_ = player; }
    /**
     * Fills matching stacks in slots 0-35 by index, then empty slots; Minecraft checks the
     * selected and offhand slots first.
     */
    public boolean m_36054_(ItemStack stack) {
        int before = stack.m_41613_();
        for (int pass = 0; pass < 2; pass++)
            for (int i = 0; i < 36 && !stack.m_41619_(); i++) {
                ItemStack here = m_8020_(i);
                if (pass == 0 ? here.m_41619_() || !ItemStack.m_150942_(here, stack) : !here.m_41619_()) continue;
                int move = Math.min(stack.m_41613_(), stack.m_41741_() - here.m_41613_());
                if (here.m_41619_()) m_6836_(i, stack.m_255036_(move)); else here.m_41769_(move);
                stack.m_41774_(move);
            }
        return stack.m_41613_() < before;
    }
    public void m_150079_(ItemStack stack) {
        m_36054_(stack);
        f_35978_.m_36176_(stack.m_41777_(), false);
        stack.m_41774_(stack.m_41613_());
    }
}
