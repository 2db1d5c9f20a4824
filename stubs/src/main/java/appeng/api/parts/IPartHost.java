// Stand-in for AE2's IPartHost: holds up to one part per side.
package appeng.api.parts;

import net.minecraft.core.Direction;
import net.minecraft.world.level.block.entity.BlockEntity;

public interface IPartHost {
    IPart getPart(Direction side);
    void removePart(Direction side);
    void markForSave();
    BlockEntity getBlockEntity();
}
