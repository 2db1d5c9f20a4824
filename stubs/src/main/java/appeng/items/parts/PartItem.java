// Stand-in for AE2's PartItem: the item that creates a part and puts it on the clicked side of a cable bus.
package appeng.items.parts;
import appeng.api.parts.*;
import appeng.blockentity.networking.*;
import appeng.parts.*;
import java.util.function.*;
import net.minecraft.world.*;
import net.minecraft.world.item.*;
import net.minecraft.world.item.context.*;
public class PartItem<T extends IPart> extends Item implements IPartItem<T> {
    private final Function<IPartItem<T>, T> factory;
    public PartItem(Item.Properties properties, Class<T> partClass, Function<IPartItem<T>, T> factory) { super(properties); this.factory = factory; }
    public T createPart() { return factory.apply(this); }
    public InteractionResult m_6225_(UseOnContext context) {
        if (!(context.m_43725_().m_7702_(context.m_8083_()) instanceof CableBusBlockEntity bus) || bus.getPart(context.m_43719_()) != null) return InteractionResult.PASS;
        bus.addPart(context.m_43719_(), (AEBasePart) createPart());
        context.m_43722_().m_41774_(1);
        return InteractionResult.SUCCESS;
    }
}
