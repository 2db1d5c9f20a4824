// Stand-in for AE2's PatternEncodingTerminalPart: the terminal part that hosts the pattern encoding menu.
package appeng.parts.encoding;
import appeng.api.parts.*;
import appeng.helpers.*;
import appeng.menu.*;
import appeng.menu.locator.*;
import appeng.menu.me.items.*;
import appeng.parts.*;
import appeng.parts.reporting.*;
import net.minecraft.nbt.*;
import net.minecraft.resources.*;
import net.minecraft.world.*;
import net.minecraft.world.entity.player.*;
import net.minecraft.world.phys.*;
public class PatternEncodingTerminalPart extends ItemTerminalPart implements IPatternTerminalMenuHost {
    private static final IPartModel MODEL = new PartModel(new ResourceLocation("ae2", "part/pattern_encoding_terminal_on"));
    private final PatternEncodingLogic logic = new PatternEncodingLogic(() -> { if (getHost() != null) getHost().markForSave(); });
    public PatternEncodingTerminalPart(IPartItem<?> partItem) { super(partItem); }
    public PatternEncodingLogic getLogic() { return logic; }
    public boolean onPartActivate(Player player, InteractionHand hand, Vec3 position) {
        if (!getLevel().f_46443_) MenuOpener.open(PatternEncodingTermMenu.TYPE, player, MenuLocators.forPart(this));
        return true;
    }
    public void readFromNBT(CompoundTag tag) { super.readFromNBT(tag); logic.readFromNBT(tag); }
    public void writeToNBT(CompoundTag tag) { super.writeToNBT(tag); logic.writeToNBT(tag); }
    /**
     * Always returns the powered-on model, whatever the power or channel state; AE2 chooses among
     * off, on and has-channel models.
     */
    public IPartModel getStaticModels() { return MODEL; }
}
