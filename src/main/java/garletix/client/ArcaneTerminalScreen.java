/*
 * Crafting terminal screen for the arcane terminal. The style document depends on the host and on
 * whether the menu is wireless. The constructor adds either a swap-armor button (fixed terminal)
 * or a background panel plus an inventory-wand toggle (wireless). drawBG draws extra slot
 * backgrounds and a grid of vis cost icons, which it parses from the menu's visCosts string. A
 * static high-priority mouse listener calls the screen's click handler for craftable repository
 * slots and cancels the event when that handler reports it handled.
 */
package garletix.client;

import appeng.client.gui.Icon;
import appeng.client.gui.me.common.RepoSlot;
import appeng.client.gui.me.items.CraftingTermScreen;
import appeng.client.gui.style.StyleManager;
import appeng.client.gui.widgets.BackgroundPanel;
import appeng.client.gui.widgets.IconButton;
import appeng.menu.SlotSemantic;

import com.mojang.blaze3d.systems.RenderSystem;

import java.util.Locale;

import net.minecraft.Util;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.gui.components.Button;
import net.minecraft.client.gui.components.Tooltip;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.entity.player.Inventory;
import net.minecraft.world.item.Items;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.client.event.ScreenEvent;
import net.minecraftforge.eventbus.api.EventPriority;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;

import tc4revival.aspect.Aspect;
import tc4revival.aspect.TCAspects;
import tc4revival.client.LegacyGui;
import tc4revival.content.TCItems;
import tc4revival.content.WandParts;
import tc4revival.content.WandVis;

import garletix.crafting.ArcaneTerminalMenu;
import garletix.crafting.PortableArcaneHost;

/**
 * AE2 crafting terminal screen for the arcane terminal, showing wand slots and vis costs.
 */
@Mod.EventBusSubscriber(modid = "thaumicenergistics", value = Dist.CLIENT)
public class ArcaneTerminalScreen extends CraftingTermScreen<ArcaneTerminalMenu> {
    /**
     * Returns early unless the screen is this terminal and the pressed button matches the key
     * mapping checked through the client options.
     */
    @SubscribeEvent(priority = EventPriority.HIGHEST)
    public static void handleCraftClick(ScreenEvent.MouseButtonPressed.Pre event) {
        if (!(event.getScreen() instanceof ArcaneTerminalScreen screen)
                || !screen.getMinecraft().f_91066_.f_92097_.m_90830_(event.getButton())) {
            return;
        }
        var mouseX = event.getMouseX();
        var mouseY = event.getMouseY();
        // Only the first active slot whose 16x16 area contains the cursor is considered; the loop
        // breaks after it whether or not anything was handled.
        for (var slot : screen.m_6262_().f_38839_) {
            if (!slot.m_6659_() || !screen.m_6774_(slot.f_40220_, slot.f_40221_, 16, 16, mouseX, mouseY)) {
                continue;
            }
            // The event is canceled only for a craftable RepoSlot and only when m_6375_, called
            // with the event's coordinates and button, returns true.
            if (slot instanceof RepoSlot entry && entry.isCraftable() && screen.m_6375_(mouseX, mouseY, event.getButton())) {
                // The click was already handled by the screen; stop it from being processed again
                event.setCanceled(true);
            }
            break;
        }
    }

    public ArcaneTerminalScreen(ArcaneTerminalMenu menu, Inventory player, Component title) {
        // The style name has to be computed statically from the menu because it is needed as a
        // constructor argument to super.
        super(menu, player, title, StyleManager.loadStyleDoc("/screens/terminals/" + styleName(menu) + ".json"));

        var swap = new Button(0, 0, 8, 8, Component.m_237115_("gui.thaumicenergistics.swap_armor"), b -> menu.swapArmor(), message -> message.get()) {
            @Override
            public void m_87963_(GuiGraphics g, int mouseX, int mouseY, float partialTick) {
                g.m_280168_().m_85836_();
                g.m_280168_().m_252880_(m_252754_(), m_252907_(), 0);
                // Half scale makes the 16-pixel toolbar background and the 16x16 states icon fill
                // the 8x8 button.
                g.m_280168_().m_85841_(0.5f, 0.5f, 1);
                RenderSystem.enableBlend();
                RenderSystem.defaultBlendFunc();
                Icon.TOOLBAR_BUTTON_BACKGROUND.getBlitter().dest(0, 0).blit(g);
                LegacyGui.blit(g, ResourceLocation.parse("thaumicenergistics:textures/gui/states.png"), 0, 0, 0, 0, 16, 16, 256, 256);
                g.m_280168_().m_85849_();
            }
        };
        // The two wireless checks are exclusive: a fixed terminal gets only the swap button, and a
        // wireless one gets only the panel and toggle.
        if (!menu.wireless()) {
            swap.m_257544_(Tooltip.m_257550_(swap.m_6035_()));
            this.widgets.add("swapArmor", swap);
        }
        if (menu.wireless()) {
            this.widgets.add("singularityBackground", new BackgroundPanel(this.getStyle().getImage("singularityBackground")));

            // The wand stack is built once per screen and is used only as the toggle's icon.
            var wand = TCItems.CASTING_WAND.get().create(WandParts.Rod.SILVERWOOD, WandParts.Cap.THAUMIUM, false, false);
            var toggle = new IconButton(b -> menu.inventoryWands(!menu.useInventoryWands)) {
                @Override
                protected Icon getIcon() {
                    return Icon.TOOLBAR_BUTTON_BACKGROUND;
                }

                @Override
                public Component m_6035_() {
                    // The on or off suffix is read from menu.useInventoryWands each time the
                    // message is requested, so the tooltip tracks the current state.
                    return Component.m_237115_("gui.thaumicenergistics.inventory_wands")
                            .m_130946_(" \u00b7 ")
                            .m_7220_(Component.m_237115_(menu.useInventoryWands ? "options.on" : "options.off"));
                }

                @Override
                public void m_87963_(GuiGraphics g, int mouseX, int mouseY, float partialTick) {
                    super.m_87963_(g, mouseX, mouseY, partialTick);
                    // The item is drawn at 75% of the button size, offset by one eighth of the
                    // size on each axis, which centres it. For a 16-pixel button that gives a
                    // 2-pixel offset and a 12-pixel item; for 8 pixels, a 1-pixel offset and a
                    // 6-pixel item.
                    int size = isHalfSize() ? 8 : 16;
                    g.m_280168_().m_85836_();
                    g.m_280168_().m_252880_(m_252754_() + size / 8f, m_252907_() + size / 8f, 0);
                    g.m_280168_().m_85841_(size * 0.75f / 16f, size * 0.75f / 16f, 1);
                    g.m_280480_(wand, 0, 0);
                    // When inventory wands are off, a second item is drawn at 60% of the already
                    // scaled size in the lower corner as a badge.
                    if (!menu.useInventoryWands) {
                        g.m_280168_().m_85841_(0.6f, 0.6f, 1);
                        g.m_280480_(Items.f_42127_.m_7968_(), 11, 11);
                    }
                    g.m_280168_().m_85849_();
                }
            };
            toggle.setDisableBackground(true);
            this.addToLeftToolbar(toggle);
        }
    }

    private static String styleName(ArcaneTerminalMenu menu) {
        // The WirelessControls host gets its own layout; other hosts choose between the portable
        // and fixed layouts by the wireless flag.
        if (menu.getHost() instanceof PortableArcaneHost.WirelessControls) {
            return "thaumicenergistics_wireless_arcane";
        } else {
            return menu.wireless() ? "thaumicenergistics_portable_arcane" : "thaumicenergistics_arcane";
        }
    }

    @Override
    public void drawBG(GuiGraphics g, int offsetX, int offsetY, int mouseX, int mouseY, float partialTick) {
        super.drawBG(g, offsetX, offsetY, mouseX, mouseY, partialTick);
        boolean wtLayout = f_97732_.getHost() instanceof PortableArcaneHost.WirelessControls;
        if (f_97732_.wireless()) {
            drawSlotBackgrounds(g, offsetX, offsetY, ArcaneTerminalMenu.WAND);
            // The wand slot background is drawn for every wireless layout, but the armor and
            // offhand ones only outside the WirelessControls layout.
            if (!wtLayout) {
                drawSlotBackgrounds(g, offsetX, offsetY, ArcaneTerminalMenu.ARMOR);
                drawSlotBackgrounds(g, offsetX, offsetY, ArcaneTerminalMenu.OFFHAND);
            }
        } else if (!f_97732_.wand().m_41619_()) {
            // Casting Wand
            g.m_280509_(offsetX + 116, offsetY + f_97727_ - 153, offsetX + 132, offsetY + f_97727_ - 137, 0xFF8B8B8B);
        }
        if (f_97732_.visCosts.isEmpty()) {
            return;
        }
        g.m_280262_();
        RenderSystem.enableBlend();
        RenderSystem.defaultBlendFunc();

        int i = 0;
        // Entries have the form aspect:amount separated by semicolons. Malformed or unknown
        // entries are skipped without advancing i, so the icon grid stays packed. A non-numeric
        // amount makes Integer.parseInt throw.
        for (var entry : f_97732_.visCosts.split(";")) {
            var values = entry.split(":");
            if (values.length != 2) {
                continue;
            }
            Aspect aspect = TCAspects.catalog().find(values[0]).orElse(null);
            if (aspect == null) {
                continue;
            }
            int amount = Integer.parseInt(values[1]);

            // For example, in the fixed terminal (2 columns), entry i=3 lands in column 1, row 1,
            // at offsetX+154 and offsetY+height-135.
            int cols = wtLayout ? 3 : f_97732_.wireless() ? 6 : 2;
            int x = offsetX + (wtLayout ? 26 : f_97732_.wireless() ? 62 : 136) + i % cols * 18;
            int y = offsetY + f_97727_ - (wtLayout ? 141 : f_97732_.wireless() ? 99 : 153) + i / cols * 18;
            i++;
            // Icons are opaque when the menu reports the vis payable or the wand's stored vis for
            // this aspect covers the amount. Otherwise alpha oscillates between 0.25 and 0.75,
            // driven by the clock value from Util.m_137550_.
            float alpha = f_97732_.canPayVis || WandVis.stored(f_97732_.wand().m_41783_(), aspect) >= amount
                    ? 1
                    : 0.5f + 0.25f * (float) Math.sin(Util.m_137550_() * Math.PI / 1000);
            // The aspect's packed RGB colour is split into its three bytes to tint the white
            // aspect texture.
            g.m_280246_((aspect.color() >> 16 & 255) / 255f, (aspect.color() >> 8 & 255) / 255f, (aspect.color() & 255) / 255f, alpha);
            LegacyGui.blit(g, aspect.texture(), x, y, 0, 0, 16, 16, 16, 16);
            g.m_280246_(1, 1, 1, 1);
            // Amounts are in hundredths: 500 shows as 5 and 250 as 2.5. Locale.ROOT keeps the
            // decimal point independent of the user's locale.
            String number = amount % 100 == 0
                    ? Integer.toString(amount / 100)
                    : String.format(Locale.ROOT, "%.1f", amount / 100f);
            g.m_280168_().m_85836_();
            // The text is drawn at half scale, so its width is halved to right-align it with the
            // icon's right edge. A z of 1 places it above the icon.
            g.m_280168_().m_252880_(x + 16 - this.f_96547_.m_92895_(number) * 0.5f, y + 12, 1);
            g.m_280168_().m_85841_(0.5f, 0.5f, 1);
            g.m_280056_(this.f_96547_, number, 0, 0, 0xFFFFFF, true);
            g.m_280168_().m_85849_();
        }
        RenderSystem.disableBlend();
    }

    private void drawSlotBackgrounds(GuiGraphics graphics, int offsetX, int offsetY, SlotSemantic semantic) {
        for (var slot : f_97732_.getSlots(semantic)) {
            // Each background is placed one pixel up and left of the slot position so it frames
            // the 16-pixel slot.
            Icon.SLOT_BACKGROUND.getBlitter().dest(offsetX + slot.f_40220_ - 1, offsetY + slot.f_40221_ - 1).blit(graphics);
        }
    }
}
