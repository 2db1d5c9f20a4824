// Stand-in for AE2's WrenchHook: sneak-using a wrench on a part host takes off the part on the clicked side
// and gives it (with its extra drops) to the player.
package appeng.hooks;

import appeng.api.parts.PartHelper;
import appeng.core.definitions.AEItems;
import java.util.*;
import net.minecraft.world.*;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.BlockHitResult;

public final class WrenchHook {
    private WrenchHook() {}

    public static InteractionResult onPlayerUseBlock(Player player, Level level, InteractionHand hand, BlockHitResult hit) {
        if (!player.m_6144_() || !player.m_21120_(hand).m_150930_(AEItems.CERTUS_QUARTZ_WRENCH.m_5456_())) return InteractionResult.PASS;
        var host = PartHelper.getPartHost(level, hit.m_82425_());
        var part = host == null ? null : host.getPart(hit.m_82434_());
        if (part == null) return InteractionResult.PASS;
        if (level.f_46443_) return InteractionResult.SUCCESS;
        var drops = new ArrayList<ItemStack>();
        drops.add(new ItemStack(part.getPartItem()));
        part.addAdditionalDrops(drops, true);
        host.removePart(hit.m_82434_());
        host.markForSave();
        for (var drop : drops) player.m_150109_().m_150079_(drop);
        return InteractionResult.SUCCESS;
    }
}
