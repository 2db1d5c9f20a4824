// Stand-in for AE2's ConfigInventory: a fixed number of filter slots, each holding a key (the amount unused)
// that the key filter allows; tells its listener when it changes.
package appeng.util;

import appeng.api.stacks.*;
import java.util.*;
import net.minecraft.nbt.CompoundTag;

public class ConfigInventory {
    private final AEKeyFilter filter;
    private final GenericStack[] stacks;
    private final Runnable listener;

    public ConfigInventory(AEKeyFilter filter, int size, Runnable listener) {
        this.filter = filter; this.stacks = new GenericStack[size]; this.listener = listener;
    }
    public int size() { return stacks.length; }
    public AEKey getKey(int slot) { return stacks[slot] == null ? null : stacks[slot].what(); }
    public boolean isAllowed(AEKey what) { return what != null && (filter == null || filter.matches(what)); }
    /** A key the filter refuses leaves the slot unchanged. */
    public void setStack(int slot, GenericStack stack) {
        if (stack != null && !isAllowed(stack.what())) return;
        stacks[slot] = stack;
        if (listener != null) listener.run();
    }
    public Set<AEKey> keySet() {
        var keys = new LinkedHashSet<AEKey>();
        for (var stack : stacks) if (stack != null) keys.add(stack.what());
        return keys;
    }
    public void readFromChildTag(CompoundTag tag, String name) {
        var child = tag.m_128469_(name);
        for (int i = 0; i < stacks.length; i++) {
            var stack = child.m_128441_(Integer.toString(i)) ? GenericStack.readTag(child.m_128469_(Integer.toString(i))) : null;
            stacks[i] = stack != null && isAllowed(stack.what()) ? stack : null;
        }
    }
    public void writeToChildTag(CompoundTag tag, String name) {
        var child = new CompoundTag();
        for (int i = 0; i < stacks.length; i++) if (stacks[i] != null) child.m_128365_(Integer.toString(i), GenericStack.writeTag(stacks[i]));
        if (child.m_128456_()) tag.m_128473_(name); else tag.m_128365_(name, child);
    }
}
