// Stand-in for AE2's SettingToggleButton: cycles a config setting through its valid values; each
// value's icon and tooltip come from the appearances registered for it.
package appeng.client.gui.widgets;

import appeng.api.config.Setting;
import appeng.client.gui.Icon;
import appeng.core.localization.ButtonToolTips;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.function.Predicate;

import net.minecraft.client.gui.components.Button;
import net.minecraft.network.chat.Component;

public class SettingToggleButton<T extends Enum<T>> extends IconButton {
    private static final Map<Enum<?>, Appearance> APPEARANCES = new HashMap<>();
    private final Setting<T> buttonSetting;
    private final IHandler<SettingToggleButton<T>> onPress;
    private final List<T> validValues = new ArrayList<>();
    private T currentValue;

    @FunctionalInterface
    public interface IHandler<T extends SettingToggleButton<?>> {
        void handle(T button, boolean backwards);
    }

    private record Appearance(Icon icon, Component tooltip) {
    }

    public SettingToggleButton(Setting<T> setting, T value, IHandler<SettingToggleButton<T>> onPress) {
        this(setting, value, v -> true, onPress);
    }

    public SettingToggleButton(Setting<T> setting, T value, Predicate<T> isValidValue,
            IHandler<SettingToggleButton<T>> onPress) {
        super(SettingToggleButton::onPress);
        this.buttonSetting = setting;
        this.onPress = onPress;
        this.currentValue = value;
        for (T v : setting.getValues()) if (isValidValue.test(v)) validValues.add(v);
    }

    private static <T extends Enum<T>> void registerApp(Icon icon, Setting<T> setting, T value, ButtonToolTips title,
            Component... lines) {
        var tooltip = title.text();
        for (var line : lines) tooltip.m_130946_("\n").m_7220_(line);
        APPEARANCES.put(value, new Appearance(icon, tooltip));
    }

    private static void onPress(Button button) {
        var toggle = (SettingToggleButton<?>) button;
        toggle.onPress.handle(cast(toggle), false);
    }

    @SuppressWarnings("unchecked")
    private static <B extends SettingToggleButton<?>> B cast(SettingToggleButton<?> button) {
        return (B) button;
    }

    protected Icon getIcon() {
        var appearance = APPEARANCES.get(currentValue);
        return appearance == null ? null : appearance.icon();
    }

    public Component m_6035_() {
        var appearance = APPEARANCES.get(currentValue);
        return appearance == null ? Component.m_237113_(currentValue.name()) : appearance.tooltip();
    }
}
