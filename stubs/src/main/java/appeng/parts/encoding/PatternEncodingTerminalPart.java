// Stand-in for AE2's PatternEncodingTerminalPart: the terminal part that hosts the pattern encoding menu.
package appeng.parts.encoding;

import appeng.api.parts.IPartItem;
import appeng.api.parts.IPartModel;
import appeng.helpers.IPatternTerminalMenuHost;
import appeng.menu.MenuOpener;
import appeng.menu.locator.MenuLocators;
import appeng.menu.me.items.PatternEncodingTermMenu;
import appeng.parts.PartModel;
import appeng.parts.reporting.ItemTerminalPart;

import net.minecraft.nbt.CompoundTag;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.phys.Vec3;

public class PatternEncodingTerminalPart extends ItemTerminalPart implements IPatternTerminalMenuHost {
    private static final IPartModel MODEL = new PartModel(new ResourceLocation("ae2", "part/pattern_encoding_terminal_on"));
    private final PatternEncodingLogic logic = new PatternEncodingLogic(() -> {
        if (getHost() != null) getHost().markForSave();
    });

    public PatternEncodingTerminalPart(IPartItem<?> partItem) {
        super(partItem);
    }

    public PatternEncodingLogic getLogic() {
        return logic;
    }

    public boolean onPartActivate(Player player, InteractionHand hand, Vec3 position) {
        if (!getLevel().f_46443_) MenuOpener.open(PatternEncodingTermMenu.TYPE, player, MenuLocators.forPart(this));
        return true;
    }

    public void readFromNBT(CompoundTag tag) {
        super.readFromNBT(tag);
        logic.readFromNBT(tag);
    }

    public void writeToNBT(CompoundTag tag) {
        super.writeToNBT(tag);
        logic.writeToNBT(tag);
    }

    public IPartModel getStaticModels() {
        return MODEL;
    }
}
