// Stand-in for AE2's PatternEncodingLogic: the pattern encoding terminal's grid, pattern slots and mode, saved to NBT.
package appeng.parts.encoding;
import appeng.api.inventories.*;
import appeng.util.inv.*;
import net.minecraft.nbt.*;
/**
 * Keeps no processing input or output slots and no substitution flags, unlike AE2, so only the
 * grid, both pattern slots and the mode are saved.
 */
public class PatternEncodingLogic implements InternalInventoryHost {
    private final Runnable onChange;
    private final AppEngInternalInventory craftingInv = new AppEngInternalInventory(this, 9), blankPatternInv = new AppEngInternalInventory(this, 1), encodedPatternInv = new AppEngInternalInventory(this, 1);
    private EncodingMode mode = EncodingMode.CRAFTING;
    public PatternEncodingLogic(Runnable onChange) { this.onChange = onChange; }
    public EncodingMode getMode() { return mode; }
    public void setMode(EncodingMode mode) { this.mode = mode; saveChanges(); }
    public InternalInventory getCraftingInventory() { return craftingInv; }
    public InternalInventory getBlankPatternInv() { return blankPatternInv; }
    public InternalInventory getEncodedPatternInv() { return encodedPatternInv; }
    public void onChangeInventory(InternalInventory inventory, int slot) { saveChanges(); }
    public void saveChanges() { onChange.run(); }
    public void readFromNBT(CompoundTag tag) {
        mode = tag.m_128441_("mode") ? EncodingMode.valueOf(tag.m_128461_("mode")) : EncodingMode.CRAFTING;
        craftingInv.readFromNBT(tag, "crafting"); blankPatternInv.readFromNBT(tag, "blankPattern"); encodedPatternInv.readFromNBT(tag, "encodedPattern");
    }
    public void writeToNBT(CompoundTag tag) {
        tag.m_128359_("mode", mode.name());
        craftingInv.writeToNBT(tag, "crafting"); blankPatternInv.writeToNBT(tag, "blankPattern"); encodedPatternInv.writeToNBT(tag, "encodedPattern");
    }
}
