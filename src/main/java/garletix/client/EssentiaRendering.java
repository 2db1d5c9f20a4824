/*
 * Binds client screens and the AE2 key renderer during mod setup, and draws essentia keys as
 * tinted aspect icons. setup queues each MenuScreens binding and the EssentiaKey renderer onto the
 * main thread. AE2 then calls drawInGui, drawOnBlockFace and getDisplayName on the registered
 * instance. Both drawing paths split the aspect's packed RGB color into red, green and blue
 * fractions, and both draw nothing when the key has no aspect.
 */
package garletix.client;

import appeng.api.client.AEKeyRenderHandler;
import appeng.api.client.AEKeyRendering;

import com.mojang.blaze3d.systems.RenderSystem;
import com.mojang.blaze3d.vertex.PoseStack;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.gui.screens.MenuScreens;
import net.minecraft.client.renderer.MultiBufferSource;
import net.minecraft.client.renderer.RenderType;
import net.minecraft.client.renderer.texture.OverlayTexture;
import net.minecraft.network.chat.Component;
import net.minecraft.world.inventory.MenuType;
import net.minecraft.world.level.Level;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.ModList;
import net.minecraftforge.fml.common.Mod;
import net.minecraftforge.fml.event.lifecycle.FMLClientSetupEvent;

import tc4revival.aspect.Aspect;
import tc4revival.client.LegacyGui;

import garletix.crafting.ArcaneTerminalMenu;
import garletix.crafting.WorkMenu;
import garletix.essentia.EssentiaKey;
import garletix.essentia.EssentiaKeyType;

/** Client rendering for the modern machine screens and essentia stacks. */
@Mod.EventBusSubscriber(modid = "thaumicenergistics", bus = Mod.EventBusSubscriber.Bus.MOD, value = Dist.CLIENT)
public final class EssentiaRendering implements AEKeyRenderHandler<EssentiaKey> {
    @SubscribeEvent
    public static void setup(FMLClientSetupEvent event) {
        // Screen and key-renderer registration is deferred to the main thread.
        event.enqueueWork(() -> MenuScreens.m_96206_(WorkMenu.GENERATOR.get(),
                (menu, inv, title) -> new GeneratorScreen(menu, inv, title)));
        // One renderer instance serves every EssentiaKey; it holds no fields.
        event.enqueueWork(() -> AEKeyRendering.register(EssentiaKeyType.INSTANCE, EssentiaKey.class,
                new EssentiaRendering()));
        event.enqueueWork(() -> MenuScreens.m_96206_(WorkMenu.TYPE.get(),
                (menu, inv, title) -> new WorkScreen(menu, inv, title)));
        event.enqueueWork(() -> MenuScreens.m_96206_(WorkMenu.INSCRIBER.get(),
                (menu, inv, title) -> new InscriberScreen(menu, inv, title)));
        // ae2wtlib is checked once at setup, so the choice of terminal screen is fixed after that.
        event.enqueueWork(() -> {
            MenuType<ArcaneTerminalMenu> terminal = WorkMenu.TERMINAL.get();
            // Use the universal-terminal screen when ae2wtlib is present.
            if (ModList.get().isLoaded("ae2wtlib"))
                MenuScreens.m_96206_(terminal, (menu, inv, title) -> UniversalArcaneScreen.create(menu, inv, title));
            else
                MenuScreens.m_96206_(terminal, ArcaneTerminalScreen::new);
        });
        event.enqueueWork(() -> MenuScreens.m_96206_(WorkMenu.ASSEMBLER.get(),
                (menu, inv, title) -> new ArcaneAssemblerScreen(menu, inv, title)));
    }

    @Override
    public void drawInGui(Minecraft minecraft, GuiGraphics graphics, int x, int y, EssentiaKey key) {
        // A key without an aspect draws nothing; GUI icons are drawn at 16 pixels.
        var aspect = key.aspect();
        if (aspect != null) drawAspect(graphics, x, y, 16, aspect);
    }

    /** Draws an aspect icon tinted with its color. */
    public static void drawAspect(GuiGraphics graphics, int x, int y, int size, Aspect aspect) {
        graphics.m_280262_();
        int color = aspect.color();
        // For color 0xFF8040 this gives red 1.0, green about 0.5 and blue about 0.25; the top byte
        // is masked off, and alpha is fixed at 1.
        graphics.m_280246_((color >> 16 & 255) / 255f, (color >> 8 & 255) / 255f,
                (color & 255) / 255f, 1.0f);    // tint with the aspect color
        LegacyGui.blit(graphics, aspect.texture(), x, y, size, size, 0, 0, 16, 16, 16, 16);
        // Resetting to white keeps later draws on the same GuiGraphics from inheriting the tint.
        graphics.m_280246_(1.0f, 1.0f, 1.0f, 1.0f);
        RenderSystem.disableBlend();
    }

    /** Draws the aspect icon as a tinted quad on the block face. */
    @Override
    public void drawOnBlockFace(PoseStack poseStack, MultiBufferSource buffers, EssentiaKey key,
                                float scale, int blockLight, Level level) {
        var aspect = key.aspect();
        if (aspect == null) return;

        // Each aspect gets a buffer from a render type built on its own texture.
        var vertices = buffers.m_6299_(RenderType.m_110458_(aspect.texture()));
        var pose = poseStack.m_85850_().m_252922_();
        var normal = poseStack.m_85850_().m_252943_();
        float red = (aspect.color() >> 16 & 255) / 255f;
        float green = (aspect.color() >> 8 & 255) / 255f;
        float blue = (aspect.color() & 255) / 255f;
        // The quad is scale wide and centred on the current origin; a scale of 0.5 spans -0.25 to
        // 0.25 on both axes.
        float half = scale / 2f;

        // Corners run counter-clockwise from the bottom left. v is 1 at the bottom corners and 0
        // at the top, so the texture shows upright. Every vertex carries the aspect tint, the
        // block light and a normal along +Z.
        vertices.m_252986_(pose, -half, -half, 0).m_85950_(red, green, blue, 1).m_7421_(0, 1)
                .m_86008_(OverlayTexture.f_118083_).m_85969_(blockLight)
                .m_252939_(normal, 0, 0, 1).m_5752_();
        vertices.m_252986_(pose, half, -half, 0).m_85950_(red, green, blue, 1).m_7421_(1, 1)
                .m_86008_(OverlayTexture.f_118083_).m_85969_(blockLight)
                .m_252939_(normal, 0, 0, 1).m_5752_();
        vertices.m_252986_(pose, half, half, 0).m_85950_(red, green, blue, 1).m_7421_(1, 0)
                .m_86008_(OverlayTexture.f_118083_).m_85969_(blockLight)
                .m_252939_(normal, 0, 0, 1).m_5752_();
        vertices.m_252986_(pose, -half, half, 0).m_85950_(red, green, blue, 1).m_7421_(0, 0)
                .m_86008_(OverlayTexture.f_118083_).m_85969_(blockLight)
                .m_252939_(normal, 0, 0, 1).m_5752_();
    }

    @Override
    public Component getDisplayName(EssentiaKey key) {
        // Delegates to the key's own display name.
        return key.getDisplayName();
    }
}
