// Stand-in for AE2's SettingToggleButton: a button for a setting's value, with the icon and tooltip registered for it.
package appeng.client.gui.widgets;
import appeng.api.config.*;
import appeng.client.gui.*;
import appeng.core.localization.*;
import java.util.*;
import java.util.function.*;
import net.minecraft.network.chat.*;
public class SettingToggleButton<T extends Enum<T>> extends IconButton {
    private static final Map<Enum<?>, App> APPEARANCES = new HashMap<>();
    private final Setting<T> buttonSetting;
    private final IHandler<SettingToggleButton<T>> onPress;
    private T currentValue;
    public interface IHandler<T extends SettingToggleButton<?>> { void handle(T button, boolean backwards); }
    private record App(Icon icon, Component tooltip) { }
    @SuppressWarnings("unchecked")
    public SettingToggleButton(Setting<T> setting, T value, Predicate<T> isValidValue, IHandler<SettingToggleButton<T>> onPress) {
        // Backwards is always false here; AE2 passes true for a right click.
        super(b -> ((SettingToggleButton<T>) b).onPress.handle((SettingToggleButton<T>) b, false));
        buttonSetting = setting; this.onPress = onPress; currentValue = value;
    }
    private static <T extends Enum<T>> void registerApp(Icon icon, Setting<T> setting, T value, ButtonToolTips title, Component... lines) {
        var tooltip = title.text();
        for (var line : lines) tooltip.m_130946_("\n").m_7220_(line);
        // Keyed by value alone, with the setting unused; AE2 keys by setting and value.
        APPEARANCES.put(value, new App(icon, tooltip));
    }
    protected Icon getIcon() { return APPEARANCES.containsKey(currentValue) ? APPEARANCES.get(currentValue).icon() : null; }
    public Component m_6035_() { return APPEARANCES.containsKey(currentValue) ? APPEARANCES.get(currentValue).tooltip() : Component.m_237113_(currentValue.name()); }
}
