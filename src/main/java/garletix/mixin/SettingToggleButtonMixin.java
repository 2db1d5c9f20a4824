/*
 * Extends AE2's setting toggle button for a type filter value named THAUMICENERGISTICS_ESSENTIA.
 * After a button is constructed, the constructor hook registers that value's appearance
 * (background icon, tooltip and description). Rendering then draws the magic aspect over the
 * button while that value is selected. Buttons for other settings are unaffected.
 */
package garletix.mixin;

import appeng.api.config.Setting;
import appeng.api.config.Settings;
import appeng.api.config.TypeFilter;
import appeng.client.gui.Icon;
import appeng.client.gui.widgets.IconButton;
import appeng.client.gui.widgets.SettingToggleButton;
import appeng.core.localization.ButtonToolTips;

import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.gui.components.Button;
import net.minecraft.network.chat.Component;

import org.spongepowered.asm.mixin.Final;
import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.Shadow;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

import tc4revival.aspect.LegacyAspect;
import tc4revival.aspect.TCAspects;

import garletix.client.EssentiaRendering;

@Mixin(value = SettingToggleButton.class, remap = false)
public abstract class SettingToggleButtonMixin extends IconButton {
    @Shadow
    @Final
    private Setting<?> buttonSetting;

    @Shadow
    private Enum<?> currentValue;

    protected SettingToggleButtonMixin(Button.OnPress onPress) {
        super(onPress);
    }

    /**
     * Bound to the target's private static method, so this body is replaced and the throw only
     * fires if binding fails.
     */
    @Shadow
    private static <T extends Enum<T>> void registerApp(
        Icon offIcon, Setting<T> setting, T val, ButtonToolTips name, Component... desc
    ) {
        throw new AssertionError();
    }

    @Inject(
        method = "<init>(Lappeng/api/config/Setting;Ljava/lang/Enum;Ljava/util/function/Predicate;Lappeng/client/gui/widgets/SettingToggleButton$IHandler;)V",
        at = @At("RETURN")
    )
    private void thaumicenergistics$registerEssentiaAppearance(CallbackInfo ci) {
        // Runs after every button construction, but registers only when the button controls the
        // type filter.
        if (buttonSetting == Settings.TYPE_FILTER) {
            registerApp(
                Icon.TOOLBAR_BUTTON_BACKGROUND,
                Settings.TYPE_FILTER,
                TypeFilter.valueOf("THAUMICENERGISTICS_ESSENTIA"),
                ButtonToolTips.TypeFilter,
                Component.m_237115_("gui.thaumicenergistics.show_essentia")
            );
        }
    }

    @Override
    public void m_87963_(
        GuiGraphics guiGraphics, int mouseX, int mouseY, float partialTicks
    ) {
        // The aspect is drawn after the base rendering so it sits on top of the background icon.
        // It is 8 pixels for half-size buttons and 16 otherwise, placed at the button's top-left
        // corner.
        super.m_87963_(guiGraphics, mouseX, mouseY, partialTicks);
        if (f_93624_
            && buttonSetting == Settings.TYPE_FILTER
            && currentValue
                == TypeFilter.valueOf("THAUMICENERGISTICS_ESSENTIA")) {
            EssentiaRendering.drawAspect(guiGraphics,
                m_252754_(),
                m_252907_(),
                isHalfSize() ? 8 : 16,
                TCAspects.get(LegacyAspect.MAGIC)
            );
        }
    }
}
