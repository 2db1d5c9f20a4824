// Stand-in for AE2's @GuiSync: marks a menu field that the server copies to the client menu.
package appeng.menu.guisync;
import java.lang.annotation.*;
@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.FIELD)
public @interface GuiSync { int value(); }
