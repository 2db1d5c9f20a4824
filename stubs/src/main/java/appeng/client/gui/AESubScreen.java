// Stand-in for AE2's AESubScreen: a screen over its parent's menu that can switch back to the parent.
package appeng.client.gui;
import appeng.client.gui.style.*;
import appeng.menu.*;
import net.minecraft.network.chat.*;
public abstract class AESubScreen<M extends AEBaseMenu, P extends AEBaseScreen<M>> extends AEBaseScreen<M> {
    private final P parent;
    public AESubScreen(P parent, String stylePath) {
        super(parent.m_6262_(), parent.m_6262_().getPlayer().m_150109_(), Component.m_237119_(),
                StyleManager.loadStyleDoc(stylePath));
        this.parent = parent;
    }
    protected void returnToParent() { switchToScreen(parent); }
}
