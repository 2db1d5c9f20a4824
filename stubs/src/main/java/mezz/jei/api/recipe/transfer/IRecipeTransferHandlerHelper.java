// Stand-in for JEI's transfer helper; BASIC builds its errors.
package mezz.jei.api.recipe.transfer;

import java.util.*;
import mezz.jei.api.gui.ingredient.IRecipeSlotView;
import net.minecraft.network.chat.Component;

public interface IRecipeTransferHandlerHelper {
    IRecipeTransferError createInternalError();
    IRecipeTransferError createUserErrorForMissingSlots(Component message, Collection<IRecipeSlotView> missingSlots);

    record Error(IRecipeTransferError.Type getType, Component message, List<IRecipeSlotView> slots) implements IRecipeTransferError {}
    /**
     * JEI has no BASIC constant; plugins get their transfer helper from the transfer registration
     * instead.
     */
    IRecipeTransferHandlerHelper BASIC = new IRecipeTransferHandlerHelper() {
        @Override public IRecipeTransferError createInternalError() { return new Error(IRecipeTransferError.Type.INTERNAL, null, List.of()); }
        @Override public IRecipeTransferError createUserErrorForMissingSlots(Component message, Collection<IRecipeSlotView> slots) {
            return new Error(IRecipeTransferError.Type.USER_FACING, message, List.copyOf(slots));
        }
    };
}
