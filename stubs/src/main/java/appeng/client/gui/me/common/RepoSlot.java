// Stand-in for AE2's RepoSlot: a terminal slot showing a network entry, which may be craftable.
package appeng.client.gui.me.common;
import net.minecraft.world.*;
import net.minecraft.world.inventory.*;
public class RepoSlot extends Slot {
    private final boolean craftable;
    public RepoSlot(Container entries, int index, int x, int y, boolean craftable) { super(entries, index, x, y); this.craftable = craftable; }
    public boolean isCraftable() { return craftable; }
}
